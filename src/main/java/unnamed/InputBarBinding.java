package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * a holds root, b etInput, c ivSend, d tvNotice.
 */
public final class InputBarBinding {
    public final ConstraintLayout a;
    public final EditText b;
    public final ImageView c;
    public final TextView d;

    public InputBarBinding(ConstraintLayout root, EditText etInput, ImageView ivSend, TextView tvNotice) {
        this.a = root;
        this.b = etInput;
        this.c = ivSend;
        this.d = tvNotice;
    }
}
