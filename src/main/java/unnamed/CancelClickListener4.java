package unnamed;

import android.view.View;

/**
 * Cancels the dialog, which dismisses it and runs any cancel listener.
 */
final class CancelClickListener4 implements View.OnClickListener {

    private final ReverseProcessingDialog target;

    public CancelClickListener4(ReverseProcessingDialog target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        target.cancel();
    }
}
