/*
 * Runs the builder's stored negative click listener with the tapped view if one is set, then
 * dismisses through the builder even when none is set.
 */
package unnamed;

import android.view.View;

final class ConfirmNegativeListener implements View.OnClickListener {
    private final ConfirmWithCloseBuilder builder;

    public final void onClick(View v) {
        ConfirmWithCloseBuilder builder = this.builder;
        if (builder.params.negativeListener != null)
            builder.params.negativeListener.onClick(v);
        builder.dismiss();
    }

    public ConfirmNegativeListener(ConfirmWithCloseBuilder builder) {
        this.builder = builder;
    }
}
