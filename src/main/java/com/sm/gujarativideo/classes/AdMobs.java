package com.sm.gujarativideo.classes;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.sm.gujarativideo.R;

/**
 * The app's ads helper. Each screen calls it first, so the ads SDK is started with the app's ads
 * id before a banner asks for an ad.
 */
public class AdMobs {
    public static void adds(Activity activity) {
        MobileAds.initialize(activity, activity.getString(R.string.admob_app_id));
    }
}
