/*
 * Reads the active network through ConnectivityManager. isNetworkConnected uses the Context it is
 * given, while getCurrentNetType uses the one HttpConfig holds. Both go through activeNetwork,
 * which gives null when the Context or the service is missing, so the caller gets false or "none"
 * instead of an exception.
 */
package com.selvanex.mobile.platform.httpevent.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selvanex.mobile.platform.httpevent.HttpConfig;

/**
 * The device's network state, for the HTTP event reports.
 */
public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "mobile", another type name, or "none".
     */
    public static String getCurrentNetType() {
        NetworkInfo info = activeNetwork(HttpConfig.getContext());
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                // Any other connected type is reported by the platform's own type name, such as
                // the one for Ethernet.
                return info.getTypeName();
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }
}
