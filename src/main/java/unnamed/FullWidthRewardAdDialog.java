/*
 * Variant of the reward dialog that installs a second content layout and shows itself at nearly
 * full width along the bottom of the screen.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public final class FullWidthRewardAdDialog extends RewardAdDialog {
    public FullWidthRewardAdDialog(Context context) {super(context);}
    /**
     * Ignores the passed view and inflates its own layout. The parent calls this from its
     * constructor and then looks views up through the window's decor view, so those lookups search
     * this layout.
     */
    @Override
    public final void setContentView(View view) {super.setContentView(LayoutInflater.from(getContext()).inflate( R.layout.iap_ad_dialog_reward_com_content_layoutv2, null));}
    @Override
    public final void show() {
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            if (layoutParams != null) {
                // Width is 82.9% of the screen width, so 1080px gives 895px; -2 is WRAP_CONTENT
                // for the height.
                layoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.829);
                layoutParams.height = -2;
            }
            getWindow().setAttributes(layoutParams);
            // 80 is Gravity.BOTTOM.
            getWindow().setGravity(80);
        }
        super.show();
    }
}
