/*
 * On every broadcast it receives, it rechecks connectivity and stores the result in the static
 * flag shared through myApplication.
 */
package com.sm.gujarativideo.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStatusIndicator extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        myApplication.bNetworkStatus = NetworkUtil.isConnected(context);
    }
}
