/*
 * Click listener that dismisses the given rating dialog and does nothing else.
 */
package unnamed;

import android.view.View;

final class RateCancelListener implements View.OnClickListener {
    private final RateBarDialog dialog;

    public RateCancelListener(RateBarDialog rateBarDialog) {
        dialog = rateBarDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
