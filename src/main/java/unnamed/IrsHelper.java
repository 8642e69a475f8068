/*
 * True only when the remote flag enable_irs_all (default false) is set, the user isn't premium,
 * and the ad unit id is non-empty.
 */
package unnamed;

import android.text.TextUtils;

public final class IrsHelper {

    public static boolean isIrsEnabled() {
        if (RemoteConfig.getInstance().getBoolean("enable_irs_all", false)
                && !AppConfig.getInstance().isPremium()
                && !TextUtils.isEmpty(AppConfig.getInstance().getAdUnitId())) {
            return true;
        }
        return false;
    }
}
