/*
 * Main-button handler for the share watermark dialog. When canSkipWatermark is true, it runs the
 * given listener, if any, and then closes the dialog. Otherwise it opens the purchase flow from
 * the host activity and leaves the dialog open.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.view.View;

final class WatermarkShareClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final WatermarkDialog dialog;
    private final FragmentActivity activity;

    public WatermarkShareClickListener(View.OnClickListener listener, WatermarkDialog dialog, FragmentActivity activity) {
        this.listener = listener;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean canSkip = WatermarkShareHelper.canSkipWatermark();

        if (canSkip) {
            View.OnClickListener onClickListener = this.listener;

            if (onClickListener != null) {
                onClickListener.onClick(view);
            }

            this.dialog.dismiss();
        } else {
            AppConfigUtil.getInstance();
            FragmentActivity hostActivity = this.activity;
            String douyinShare = "douyin_share";
            int requestCode = -1;
            String string = "";
            // Purchase is launched with an empty string, a null argument, a fixed source tag and
            // request code -1.
            AppConfigUtil.launchPurchase(hostActivity, string, null, douyinShare, requestCode);
        }
    }
}
