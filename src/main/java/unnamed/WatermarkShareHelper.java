/*
 * Holds the share watermark switch and builds the dialog offered when sharing. showShareDialog
 * fills a WatermarkDialog's texts and listeners and then shows it: the main button is routed
 * through WatermarkShareClickListener, and the sub button calls the caller's subClickListener.
 * canSkipWatermark decides whether the main path goes on or opens a purchase.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.view.View;

public final class WatermarkShareHelper {
    public static final boolean shareWatermarkEnabled;




    static {
        // Read once when the class loads; the result is true only when the switch equals 1, and
        // later config changes are not seen.
        int shareWatermarkValue = ActivityConfig.AppConfigHolder.get().config.shareWatermarkSwitch;
        int expectedValue = 1;

        shareWatermarkEnabled = shareWatermarkValue == expectedValue;
    }




    public static void showShareDialog(FragmentActivity activity, View.OnClickListener listener, View.OnClickListener subClickListener) {
        WatermarkDialog dialog = new WatermarkDialog(activity);
        int xiaoying_str_share_douyin_subtitle = R.string.xiaoying_str_share_douyin_subtitle;
        String title = activity.getString(xiaoying_str_share_douyin_subtitle);
        dialog.titleText = title;

        int xiaoying_str_share_douyin_remove_watermark = R.string.xiaoying_str_share_douyin_remove_watermark;
        String mainButton = activity.getString(xiaoying_str_share_douyin_remove_watermark);
        dialog.mainButtonText = mainButton;

        int xiaoying_str_share_douyin_stay_watermark = R.string.xiaoying_str_share_douyin_stay_watermark;
        String subButton = activity.getString(xiaoying_str_share_douyin_stay_watermark);
        dialog.subButtonText = subButton;
        // The sub listener is stored as given, and WatermarkSubClickListener dismisses the dialog
        // after calling it.
        dialog.subClickListener = subClickListener;
        WatermarkShareClickListener shareClickListener = new WatermarkShareClickListener(listener, dialog, activity);
        dialog.mainClickListener = shareClickListener;
        dialog.show();
    }

    /**
     * Returns true for VIP users, or when VipStatusHelper.isStatusThree holds for the watermark
     * background id, and false otherwise.
     */
    public static boolean canSkipWatermark() {
        if (VipManager.getInstance().isVip()) {
            return true;
        }

        boolean result = VipStatusHelper.isStatusThree(BackgroundType.WATER_MARK.id);

        if (result) {
            return true;
        }

        return false;
    }
}
