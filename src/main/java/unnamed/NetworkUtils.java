/*
 * Looks up the active network through ConnectivityManager and reports either whether it is usable
 * or what type it is. With no context it uses the application context. All the boolean checks run
 * through isNetworkAvailable, and they differ only in whether a network that is still connecting
 * counts. Each one-argument alias, including isDownloadAllowed, asks for a fully connected
 * network. A missing service, a missing context or a permission refusal reads as offline.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks. The boolean argument some callers pass asks for a network that is
 * fully connected; without it a network that is still connecting also counts.
 */
public final class NetworkUtils {

    private static NetworkInfo activeInfo(Context context) {
        // A null context falls back to the provider's application context; if that is also null,
        // there is no network.
        Context ctx = context != null ? context : AppContextProvider.getAppContext();
        if (ctx == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context, boolean requireConnected) {
        NetworkInfo info = activeInfo(context);
        if (info == null) {
            return false;
        }
        // For example, a network in the CONNECTING state passes when requireConnected is false and
        // fails when it is true.
        return requireConnected ? info.isConnected() : info.isConnectedOrConnecting();
    }

    public static boolean isNetworkAvailable(Context context) { return isNetworkAvailable(context, true); }
    public static boolean isConnected(Context context) { return isNetworkAvailable(context, true); }
    public static boolean isConnected(Context context, boolean requireConnected) { return isNetworkAvailable(context, requireConnected); }
    public static boolean isNetworkConnected(Context context) { return isNetworkAvailable(context, true); }
    public static boolean isNetworkConnected(Context context, boolean requireConnected) { return isNetworkAvailable(context, requireConnected); }
    public static boolean isAvailable(Context context, boolean requireConnected) { return isNetworkAvailable(context, requireConnected); }
    public static boolean checkNetwork(Context context) { return isNetworkAvailable(context, true); }
    public static boolean checkNetwork(Context context, boolean requireConnected) { return isNetworkAvailable(context, requireConnected); }

    /** Downloads need a connected network. */
    public static boolean isDownloadAllowed(Context context) {
        return isNetworkAvailable(context, true);
    }

    /** "wifi", "mobile", "other" or "none" for the active network of the application. */
    public static String getNetworkType() {
        // Passing null makes activeInfo use the application context, so no caller context is
        // needed.
        NetworkInfo info = activeInfo(null);
        // A network that is only connecting gives "none" here, the same as requireConnected true.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            // Any other connected type, such as Ethernet, gives "other".
            default:
                return "other";
        }
    }
}
