package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the "contact support" footer of the help-center list: its title and the new-reply dot.
 */
public final class FaqListFeedbackItemBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView tvTitle;
    public final View viewNewFlag;

    public FaqListFeedbackItemBinding(ConstraintLayout root, AppCompatTextView tvTitle, View viewNewFlag) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.viewNewFlag = viewNewFlag;
    }
}
