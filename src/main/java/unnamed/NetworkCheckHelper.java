package unnamed;

import android.content.Context;

/**
 * Whether the device is online (see NetworkChecker).
 */
public final class NetworkCheckHelper {
    private NetworkCheckHelper() {
    }

    public static boolean checkNetwork(Context context, boolean showToast) {
        return NetworkChecker.isConnected(context, showToast);
    }
}
