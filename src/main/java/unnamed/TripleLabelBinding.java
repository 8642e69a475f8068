/*
 * Holds a ConstraintLayout root and three AppCompatTextView children, btnDraft and two labels,
 * which the caller passes in that order; the constructor only stores them and checks nothing.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TripleLabelBinding {
    public final ConstraintLayout root;

    public final AppCompatTextView btnDraft;

    public final AppCompatTextView secondLabel;

    public final AppCompatTextView thirdLabel;

    public TripleLabelBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2,
            AppCompatTextView appCompatTextView3) {
        this.root = constraintLayout;
        this.btnDraft = appCompatTextView;
        this.secondLabel = appCompatTextView2;
        this.thirdLabel = appCompatTextView3;
    }
}
