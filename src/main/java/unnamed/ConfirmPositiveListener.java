/*
 * Runs the builder's stored positive click listener with the tapped view if one is set, then
 * dismisses through the builder even when none is set.
 */
package unnamed;

import android.view.View;

final class ConfirmPositiveListener implements View.OnClickListener {
    private final ConfirmWithCloseBuilder builder;

    public final void onClick(View v) {
        ConfirmWithCloseBuilder builder = this.builder;
        if (builder.params.positiveListener != null)
            builder.params.positiveListener.onClick(v);
        builder.dismiss();
    }

    public ConfirmPositiveListener(ConfirmWithCloseBuilder builder) {
        this.builder = builder;
    }
}
