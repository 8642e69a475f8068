/*
 * A CustomDialog with one line of text and an icon that spins from creation. Clicks on the
 * positive or the negative button call the single listener, and every click dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

public final class ScanDialog extends CustomDialog {
    private TextView contentText;
    public ImageView finishedIcon;
    private ScanDialogListener listener;
    private Animation rotateAnimation;

    public interface ScanDialogListener {
        void onAction();
    }

    public ScanDialog(Context context, ScanDialogListener listener) {
        super(context);
        this.listener = listener;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.xiaoying_com_dialog_scan, null);
        this.finishedIcon = (ImageView) this.contentView.findViewById(R.id.custom_iv_finished);
        this.contentText = (TextView) this.contentView.findViewById(R.id.custom_content);
        // Hands the inflated layout to the dialog frame as its custom content.
        this.dialogFrame.customContent = this.contentView;
        this.contentText.setSingleLine();
        // Long text is cut in the middle with an ellipsis, so its start and end stay visible.
        this.contentText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        this.rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.xiaoying_anim_rotate_loading);
        // A linear interpolator makes the rotation run at constant speed.
        this.rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    public final void setContent(String msg) {
        if (this.contentText != null) {
            this.contentText.setText(msg);
        }
    }

    @Override
    public final void onClick(View view) {
        // Every clicked view must carry a DialogActions.ButtonType tag; a null tag makes the
        // switch throw a NullPointerException.
        switch ((DialogActions.ButtonType) view.getTag()) {
            case POSITIVE:
                if (this.listener != null) {
                    this.listener.onAction();
                    break;
                }
                break;
            case NEGATIVE:
                if (this.listener != null) {
                    this.listener.onAction();
                    break;
                }
                break;
            default:
                break;
        }
        // Runs for every click, whatever the tag, with or without a listener.
        dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once before the dialog is first shown, so the spin starts with it.
        this.finishedIcon.startAnimation(this.rotateAnimation);
    }
}
