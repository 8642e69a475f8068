/*
 * Checks the active network the same way NetworkUtil.isNetworkConnected does. It answers false for
 * a null Context, a missing ConnectivityManager or no active network.
 */
package com.selvanex.mobile.platform.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network.
 */
public final class NetworkHelper {
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // A network that is active but not yet connected also counts as false.
        return info != null && info.isConnected();
    }
}
