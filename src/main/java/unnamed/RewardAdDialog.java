/*
 * Dialog asking the user to watch a reward ad, with an unlock button and a cancel button. Clicking
 * unlock calls unlockListener with the current mode before dismissing. Every dismissal reports
 * source, the last click action and the mode through AdServiceProxy. updateTexts sets the mode and
 * the texts and must be called after construction, because the views are looked up in init.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvanex.teldedex.router.ad.AdServiceProxy;

public class RewardAdDialog extends Dialog {
    private View cancelButton;
    private TextView descriptionView;
    private TextView funButton;
    /**
     * Called from the unlock button only, before dismiss.
     */
    public UnlockListener unlockListener;
    private View rootView;

    private boolean unlockMode = false;

    /**
     * Sent with every dismissal report.
     */
    public String source = "unknown";
    public String templateId = "-1";

    /**
     * Starts as "close"; the click handler sets it before dismissing, so the dismiss listener
     * reports the button that closed the dialog.
     */
    private String clickAction = "close";

    public interface UnlockListener {
        void onUnlock(boolean isUnlockMode);
    }

    //click event.
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel only dismisses, and dismiss is guarded by isShowing.
            if (v.equals(cancelButton)) {
                clickAction = "close";
                if (isShowing()) {
                    dismiss();
                }
            } else if (v.equals(funButton)) {
                // The action is set before the listener runs and before dismiss, so the dismiss
                // report reads "unlock".
                clickAction = "unlock";
                if (unlockListener != null) {
                    unlockListener.onUnlock(unlockMode);
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        }
    };

    public RewardAdDialog(Context context) {
        super(context, R.style.vivavideo_iap_dialog_com_style);
        rootView = LayoutInflater.from(context).inflate(R.layout.iap_ad_dialog_reward_com_content_layout,null);
        init();
    }
    private void init() {
        setContentView(rootView);
        if(getWindow() != null){
            getWindow().getDecorView();
            // Views are looked up through the decor view rather than the inflated layout, because
            // a subclass's setContentView may install a different layout than rootView.
            rootView = getWindow().getDecorView();
        }

        descriptionView = (TextView) rootView.findViewById(R.id.reward_com_video_ad_description);
        funButton = (TextView) rootView.findViewById(R.id.reward_com_video_ad_fun_button);
        cancelButton = rootView.findViewById(R.id.reward_com_video_ad_cancel_button);



        cancelButton.setOnClickListener(clickListener);
        funButton.setOnClickListener(clickListener);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AdServiceProxy.execute("recordUnlockDialogClick", source, clickAction, unlockMode);
            }
        });
    }

    /**
     * The description depends on the mode; the button text is the same in both modes.
     */
    public final void updateTexts(boolean unlockMode) {
        this.unlockMode = unlockMode;
        int description = unlockMode ?
                R.string.xiaoying_str_reward_video_ad_to_unlock_material_title :
                R.string.xiaoying_str_reward_video_ad_to_luckily_download_title;
        int funButton = R.string.xiaoying_str_reward_video_ad_to_watch;

        descriptionView.setText(description);
        this.funButton.setText(funButton);
    }
}
