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

    /** Takes the request; no ad is ever fetched, so the banner stays as laid out. */
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /** True once a request was made: with no ad to come back, it is never done. */
    public boolean isLoading() {
        return request != null;
    }
}
