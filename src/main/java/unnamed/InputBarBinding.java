package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Input bar of the support chat: text field, gallery (attach) button and send text.
 */
public final class InputBarBinding {
    public final ConstraintLayout root;
    public final EditText etInput;
    public final ImageView ivGallery;
    public final TextView tvSend;

    public InputBarBinding(ConstraintLayout root, EditText etInput, ImageView ivGallery, TextView tvSend) {
        this.root = root;
        this.etInput = etInput;
        this.ivGallery = ivGallery;
        this.tvSend = tvSend;
    }
}
