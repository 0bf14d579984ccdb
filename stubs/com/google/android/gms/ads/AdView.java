// Stand-in for the ads SDK's banner view, which no registry serves: a plain view that loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /**
     * Stays true after loadAd; in the SDK only while loading.
     */
    public boolean isLoading() {
        return request != null;
    }
}
