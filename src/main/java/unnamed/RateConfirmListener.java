/*
 * Click listener for the rating dialog's positive button: it runs the dialog's clickListener if
 * one is set, then always dismisses the dialog.
 */
package unnamed;

import android.view.View;

final class RateConfirmListener implements View.OnClickListener {
    private final RateBarDialog dialog;

    public RateConfirmListener(RateBarDialog rateBarDialog) {
        dialog = rateBarDialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.clickListener != null) {
            dialog.clickListener.onClick(view);
        }
        dialog.dismiss();
    }
}
