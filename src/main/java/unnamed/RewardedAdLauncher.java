/*
 * Two entry points that show a RewardedAdDialog for a Unity rewarded placement, one for export and
 * one for theme download, and return whether the dialog was queued. Each skips premium users and
 * needs Unity to report the placement ready and the config placement to be active. If the config
 * lookup finds nothing, it falls back to an active model. Exceptions are printed and reported as
 * false.
 */
package unnamed;

import android.content.Context;

import com.galtafen.framework.config.ConfigPlacementModel;

public final class RewardedAdLauncher {
    public static boolean showExportAd(Context context, RewardedAdDialog.RewardCallback callback, boolean isRewardInternal) {
        boolean showed = false;
        try {
            if (!AppConfig.getInstance().isPremiumUser()) {
                ConfigPlacementModel placement = ConfigManager.getInstance()
                        .getPlacement("IT_REWARDED_EXPORT", new ConfigPlacementModel("IT_REWARDED_EXPORT", true));

                if (UnityAdProvider.instance.isReady("rw_export") && placement.isActive()) {
                    RewardedAdDialog dialog = new RewardedAdDialog(context, callback, isRewardInternal);
                    dialog.placement = "rw_export";
                    // showAsync only posts to the UI thread, so true means the dialog was queued,
                    // not that an ad played or a reward was earned.
                    dialog.showAsync();
                    showed = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showed;
    }

    public static boolean showThemeAd(Context context, RewardedAdDialog.RewardCallback callback) {
        boolean showed = false;
        try {
            if (!AppConfig.getInstance().isPremiumUser()) {
                ConfigPlacementModel placement = ConfigManager.getInstance()
                        .getPlacement("IT_REWARDED_THEME", new ConfigPlacementModel("IT_REWARDED_THEME", true));
                if (UnityAdProvider.instance.isReady("rw_download_item_theme") && placement.isActive()) {
                    // The theme path always passes false for isRewardInternal.
                    RewardedAdDialog dialog = new RewardedAdDialog(context, callback, false);
                    dialog.placement = "rw_download_item_theme";
                    dialog.showAsync();
                    showed = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showed;
    }
}
