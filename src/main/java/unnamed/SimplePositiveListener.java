/*
 * Positive-button handler for ConfirmBuilder: runs the stored positive listener when one is set,
 * then dismisses through the builder in either case.
 */
package unnamed;

import android.view.View;

final class SimplePositiveListener implements View.OnClickListener {
    private final ConfirmBuilder builder;

    public final void onClick(View v) {
        ConfirmBuilder builder = this.builder;
        if (builder.params.positiveListener != null)
            builder.params.positiveListener.onClick(v);
        builder.dismiss();
    }

    public SimplePositiveListener(ConfirmBuilder builder) {
        this.builder = builder;
    }
}
