/*
 * Negative-button handler for ConfirmBuilder: runs the stored negative listener when one is set,
 * then dismisses through the builder in either case.
 */
package unnamed;

import android.view.View;

final class SimpleNegativeListener implements View.OnClickListener {
    private final ConfirmBuilder builder;

    public final void onClick(View v) {
        ConfirmBuilder builder = this.builder;
        if (builder.params.negativeListener != null)
            builder.params.negativeListener.onClick(v);
        builder.dismiss();
    }

    public SimpleNegativeListener(ConfirmBuilder builder) {
        this.builder = builder;
    }
}
