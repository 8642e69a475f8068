package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network of the device.
 */
public final class NetworkInfoUtil {
    private NetworkInfoUtil() {
    }

    /** The connected active network, or null when offline. */
    public static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() ? info : null;
    }

    public static boolean isWifi(Context context) {
        return WifiChecker.isWifi(context);
    }
}
