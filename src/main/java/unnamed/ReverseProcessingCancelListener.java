/*
 * Cancels the processing dialog when its cancel button is tapped, which also dismisses it.
 */
package unnamed;

import android.view.View;

final class ReverseProcessingCancelListener implements View.OnClickListener {

    private final ReverseProcessingDialog target;

    public ReverseProcessingCancelListener(ReverseProcessingDialog target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        target.cancel();
    }
}
