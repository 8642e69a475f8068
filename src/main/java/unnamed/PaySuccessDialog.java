/*
 * Shows a bottom dialog after a payment with a close icon and an action button labelled by the
 * caller. The optional title and description set through the public fields replace the layout's
 * texts. An action click calls onBecomeVip before the dialog closes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class PaySuccessDialog extends ContentDialog {
    private TextView becomeVipButton;
    private ImageView closeView;
    private View rootView;
    private SuccessListener listener;

    private TextView titleView;
    /**
     * Must be assigned before initData runs; null or empty leaves the layout's own title.
     */
    public CharSequence title;

    public CharSequence desc;
    private TextView descView;

    public interface SuccessListener {
        void onBecomeVip();
    }

    private String buttonText;

    public PaySuccessDialog(Context context, String buttonText, SuccessListener listener) {
        super(context);

        widthRatio = 1f;

        this.listener = listener;
        this.buttonText = buttonText;
    }

    @Override
    public final void initViews() {
        // Depends on initData having set both views first.
        becomeVipButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        rootView = contentView;

        closeView = rootView.findViewById(R.id.iv_close);
        becomeVipButton = rootView.findViewById(R.id.tv_btn_become_vip);
        becomeVipButton.setText(buttonText);

        if (!TextUtils.isEmpty(title)) {
            // Looked up only when a title is given, so titleView stays null otherwise; no other
            // method reads it.
            titleView = rootView.findViewById(R.id.text_title);
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(desc)) {
            descView = rootView.findViewById(R.id.text_desc);
            descView.setText(desc);
        }

    }

    @Override
    public final void handleClick(View view) {
        // Identity comparison, so the close icon only dismisses.
        if (view.equals(becomeVipButton)) {
            if (listener != null) {
                listener.onBecomeVip();
            }
        }
        dismiss();
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.iap_vip_pay_success_dialog;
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
