/*
 * Classifies the device's current connection into one of the NetworkType codes by querying
 * ConnectivityManager. Wi-Fi and Ethernet both count as WIFI. Mobile connections are sorted by
 * radio subtype into LTE, THREE_G or TWO_G. Any other case, including no connection, gives
 * UNKNOWN. getNetworkType refreshes currentType and reads it under the instance lock, and a
 * BroadcastReceiver field also runs the same refresh whenever it receives a broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Detects the type of the active network.
 */
public final class NetworkMonitor {
    /**
     * Network type.
     */
    public static final class NetworkType {
        public static final int WIFI = 1;
        public static final int LTE = 2;
        public static final int THREE_G = 3;
        public static final int TWO_G = 4;
        public static final int UNKNOWN = 5;

        // hide constructor
        protected NetworkType() {
        }

        private static final int[] VALUES = {
                WIFI,
                LTE,
                THREE_G,
                TWO_G,
                UNKNOWN
        };
    }

    /**
     * Starts as UNKNOWN and is written only at the end of updateNetworkType, so it holds the
     * result of the most recent refresh.
     */
    private int currentType = NetworkType.UNKNOWN;

    /**
     * Refreshes the network type when a broadcast is received.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            updateNetworkType();
        }
    };

    private Context appContext;

    /**
     * Constructor of Network Detector.
     * @param context The context.
     */
    public NetworkMonitor(Context context) {
        // Keeps the application context rather than the one passed in, so a long-lived monitor
        // does not hold on to an Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Get current active network information.
     * @return current active network information.
     */
    private NetworkInfo getActiveNetworkInfo2() {
        synchronized (this) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returns null when there is no active network, and updateNetworkType treats that case
            // as UNKNOWN.
            return connectivityManager.getActiveNetworkInfo();
        }
    }

    /**
     * Update network type stored in networkType with this class.
     */
    final void updateNetworkType() {
        // UNKNOWN is the fallback: it stays when there is no connection, when the type is neither
        // Wi-Fi, Ethernet nor mobile, or when the mobile subtype is not listed below.
        int networkType = NetworkType.UNKNOWN;
        NetworkInfo network = getActiveNetworkInfo2();
        if (network != null && network.isConnected()) {
            int type = network.getType();
            int subtype = network.getSubtype();
            if (type == ConnectivityManager.TYPE_WIFI
                    || type == ConnectivityManager.TYPE_ETHERNET) {
                networkType = NetworkType.WIFI;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                // For example, subtype NETWORK_TYPE_HSPAP gives THREE_G and NETWORK_TYPE_EDGE
                // gives TWO_G. A subtype missing from these cases reaches default and leaves
                // UNKNOWN.
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = NetworkType.LTE;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        networkType = NetworkType.THREE_G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        networkType = NetworkType.TWO_G;
                        break;
                    default:
                        // Do nothing. It is already set.
                        break;
                }
            }
        }
        // currentType is assigned once, after the classification is complete, so readers see
        // either the old value or the new one.
        currentType = networkType;
    }

    /**
     * Get current network type.
     * @return The network type mentioned in {@link NetworkType}.
     */
    public final int getNetworkType() {
        synchronized (this) {
            // Refreshes before reading, so each call reflects the connection at that moment. The
            // nested lock taken in getActiveNetworkInfo2 is the same reentrant monitor.
            updateNetworkType();
            return currentType;
        }
    }
}
