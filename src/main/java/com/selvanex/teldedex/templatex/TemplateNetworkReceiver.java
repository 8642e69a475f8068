/*
 * Registers a runtime receiver for connectivity changes, called from TemplateManager.init, and
 * logs whether the network is connected on each change broadcast; it takes no other action.
 */
package com.selvanex.teldedex.templatex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import unnamed.NetworkUtils;

public class TemplateNetworkReceiver extends BroadcastReceiver {
    /**
     * A null context or an API level below 24 registers nothing.
     */
    public static void register(Context context) {
        // Connectivity changes are only registered at runtime on API 24 and above
        if (context != null && Build.VERSION.SDK_INT >= 24) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(new TemplateNetworkReceiver(), intentFilter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Skips the sticky broadcast delivered at registration, so only later changes are logged.
        if (isInitialStickyBroadcast()) {
            return;
        }
        boolean isConnected = NetworkUtils.isNetworkConnected(context);
        Log.d("QETemplateMgr", "onReceive isNetworkConnected=" + isConnected);
    }
}
