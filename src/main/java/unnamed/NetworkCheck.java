package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class NetworkCheck {
    public static boolean isNetworkAllowed(Context context) {
        String networkType = NetworkUtils.getNetworkType();
        // Allowed when the bypass setting is on, otherwise only on wifi.
        return RemoteConfig.getInstance().getBoolean("cloud_bypass", false) || (!TextUtils.isEmpty(networkType) && networkType.equalsIgnoreCase("WIFI"));
    }
}
