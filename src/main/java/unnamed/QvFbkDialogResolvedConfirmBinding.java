/*
 * Keeps the dialog's root and its two buttons as fields, so callers find them in the inflated view
 * once and need not search the view tree again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Views of the "is your problem solved?" confirm dialog (layout qv_fbk_dialog_resolved_confirm).
 */
public final class QvFbkDialogResolvedConfirmBinding {
    public final View root;
    public final TextView tvNegative;
    public final TextView tvPositive;

    private QvFbkDialogResolvedConfirmBinding(View root, TextView tvNegative, TextView tvPositive) {
        this.root = root;
        this.tvNegative = tvNegative;
        this.tvPositive = tvPositive;
    }

    /**
     * A missing id leaves that field null; bind does not check it.
     */
    public static QvFbkDialogResolvedConfirmBinding bind(View view) {
        return new QvFbkDialogResolvedConfirmBinding(view, view.findViewById(R.id.tvNegative), view.findViewById(R.id.tvPositive));
    }
}
