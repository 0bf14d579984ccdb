/*
 * Seeds the static network flag once when the application is created; NetworkStatusIndicator
 * updates it on later broadcasts.
 */
package com.sm.gujarativideo.classes;

import android.app.Application;

public class myApplication extends Application {
    public static  boolean bNetworkStatus=false;
    @Override
    public void onCreate() {
        super.onCreate();
        bNetworkStatus = NetworkUtil.isConnected(getApplicationContext());
    }
}
