/*
 * A non-cancelable dialog built from one inflated layout with three buttons. Each button handler
 * first runs an optional caller listener and then dismisses the dialog if it is still showing, so
 * the user closes it through the buttons. Callers can call bindGetItButton or bindNotTipButton
 * again with a listener, which replaces the listener-free handler set in the constructor.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public final class GpVersionDialog extends Dialog {
    private View contentView;
    
    public GpVersionDialog(Context context) {
        super(context);
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.iap_vip_dialog_gp_version_override, null);
        bindGetItButton(null);
        bindCancelButton();
        bindNotTipButton(null);
        setContentView(this.contentView);
        // Back presses and outside touches do not dismiss it.
        setCancelable(false);
    }
    
    public final void bindCancelButton() {
        // Cancel takes no caller listener, so a click just dismisses.
        this.contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                View.OnClickListener onClickListener = null;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                if (GpVersionDialog.this.isShowing()) {
                    GpVersionDialog.this.dismiss();
                }
            }
        });
    }
    
    public final void bindGetItButton(final View.OnClickListener onClickListener) {
        this.contentView.findViewById(R.id.tv_get_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                View.OnClickListener onClickListener2 = onClickListener;
                // The caller's listener runs before dismissal; with null, the click only closes
                // the dialog.
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                }
                if (GpVersionDialog.this.isShowing()) {
                    GpVersionDialog.this.dismiss();
                }
            }
        });
    }
    
    public final void bindNotTipButton(final View.OnClickListener onClickListener) {
        this.contentView.findViewById(R.id.tv_not_tip_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                View.OnClickListener onClickListener2 = onClickListener;
                // Same order as the get-it button: caller listener first, then dismissal.
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                }
                if (GpVersionDialog.this.isShowing()) {
                    GpVersionDialog.this.dismiss();
                }
            }
        });
    }
}
