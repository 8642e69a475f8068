/*
 * Shows a bottom dialog after a failed payment with a become-VIP button, a feedback link and a
 * close icon. Clicks on the first two go to the matching FailedListener method, and every click
 * dismisses.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class PayFailedDialog extends ContentDialog {
    private TextView becomeVipButton;
    private ImageView closeView;
    private View rootView;
    private FailedListener listener;
    private TextView feedbackView;

    /**
     * Callbacks for the two actionable views; neither receives the clicked view.
     */
    public interface FailedListener{
        void onFeedback();
        void onBecomeVip();
    }

    public PayFailedDialog(Context context, FailedListener listener){
        super(context);

        widthRatio = 1f;
        this.listener = listener;
    }

    @Override
    public final void initViews() {
        // All three views come from initData, which must run before this.
        becomeVipButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        rootView = contentView;

        feedbackView = rootView.findViewById(R.id.tv_feedback);
        closeView = rootView.findViewById(R.id.iv_close);
        becomeVipButton = rootView.findViewById(R.id.tv_btn_become_vip);
    }

    @Override
    public final void handleClick(View view) {
        // Views are compared by identity, so the close icon falls through both branches and only
        // dismisses. With a null listener, both buttons act as plain close actions.
        if(view.equals(becomeVipButton)){
            if(listener != null){
                listener.onBecomeVip();
            }
        }else if(view.equals(feedbackView)){
            if(listener != null){
                listener.onFeedback();
            }
        }

        dismiss();
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.iap_vip_pay_failed_dialog;
    }

    @Override
    public final int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public final int getWindowAnimations() {
        return R.style.XYBottomDialogAnim;
    }
}
