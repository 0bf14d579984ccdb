/*
 * A single static step that passes the activity and the admob_app_id string resource to
 * MobileAds.initialize and keeps no state.
 */
package com.sm.gujarativideo.classes;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.sm.gujarativideo.R;

/** Called first by each screen: starts the ads SDK with the app's ads id. */
public class AdMobs {
    public static void adds(Activity activity) {
        MobileAds.initialize(activity, activity.getString(R.string.admob_app_id));
    }
}
