package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class NetworkCheck {
    public static boolean isNetworkAllowed(Context context) {
        String networkType = NetworkUtils2.getNetworkType(context);
        // Allowed when the bypass setting is on, otherwise only on a network type of exactly
        // "WIFI".
        return ((AppServices.Provider) null).get().getCloudBypassSetting() || (!TextUtils.isEmpty(networkType) && networkType.equals("WIFI"));
    }
}
