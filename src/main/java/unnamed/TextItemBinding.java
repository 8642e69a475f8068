/*
 * Holds a ConstraintLayout root and its tvResolved text view, both found by the caller and passed
 * in.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextItemBinding {
    public final ConstraintLayout root;

    public final AppCompatTextView tvResolved;

    public TextItemBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView) {
        this.root = constraintLayout;
        this.tvResolved = appCompatTextView;
    }
}
