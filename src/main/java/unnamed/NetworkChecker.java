package unnamed;

import android.content.Context;

/**
 * Whether the device is online; with showToast a "network inactive" toast tells the user when
 * it is not.
 */
public final class NetworkChecker {
    private NetworkChecker() {
    }

    public static boolean isConnected(Context context, boolean showToast) {
        boolean connected = context != null && NetworkInfoUtil.getActiveNetwork(context) != null;
        if (!connected && showToast && context != null) {
            ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 0);
        }
        return connected;
    }

    public static boolean isAvailable(Context context, boolean showToast) {
        return isConnected(context, showToast);
    }
}
