package unnamed;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextItemBinding {
    public final ConstraintLayout root;

    public final AppCompatTextView text;

    public TextItemBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView) {
        this.root = constraintLayout;
        this.text = appCompatTextView;
    }
}
