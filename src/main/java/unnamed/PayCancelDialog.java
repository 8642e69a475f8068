/*
 * Shows a bottom dialog with a message from the caller, a become-VIP button and a close icon. The
 * constructor stores the message and listener, initData binds the views and sets the message, and
 * initViews attaches click handling. A become-VIP click calls onConfirm before the dialog closes.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class PayCancelDialog extends ContentDialog {

    private TextView becomeVipButton;
    private ImageView closeView;
    private View rootView;
    private TextView descView;

    private ConfirmListener listener;
    /**
     * Read only in initData, so changing it after the views are bound does not update the text.
     */
    String message;

    public interface ConfirmListener{
        void onConfirm();
    }

    public PayCancelDialog(Context context, String message, ConfirmListener listener){
        super(context);

        widthRatio = 1f;

        this.message = message;
        this.listener = listener;
    }

    @Override
    public final void initViews() {
        // Relies on initData having assigned both views; they are null before it runs.
        becomeVipButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        rootView = contentView;

        descView = rootView.findViewById(R.id.tv_desc);
        closeView = rootView.findViewById(R.id.iv_close);
        becomeVipButton = rootView.findViewById(R.id.tv_btn_become_vip);

        descView.setText(message);
    }

    @Override
    public final void handleClick(View view) {
        // Compared by object identity with the bound button, so a close-icon click only dismisses
        // and never notifies the listener.
        if(view.equals(becomeVipButton)){
            if(listener != null){
                listener.onConfirm();
            }
        }
        dismiss();
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.iap_vip_pay_cancel_dialog;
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
