/*
 * Sub-button handler: calls the dialog's subClickListener if one is set, then always dismisses the
 * dialog, so the caller's listener runs while the dialog is still open.
 */
package unnamed;

import android.view.View;

final class WatermarkSubClickListener implements View.OnClickListener {
    private final WatermarkDialog dialog;

    public WatermarkSubClickListener(WatermarkDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        WatermarkDialog dialog = this.dialog;
        View.OnClickListener onClickListener = dialog.subClickListener;

        if (onClickListener != null) {
            onClickListener.onClick(view);
        }

        dialog.dismiss();
    }
}
