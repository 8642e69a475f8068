package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * Dialog to edit one line of text. The listener gets 1 and the text on the positive button, 0 and
 * the text on the negative one.
 */
public class TextInputDialog extends CustomDialog {

    public interface InputListener {
        void onInputResult(int result, CharSequence text);
    }

    private final EditText editText;
    private final InputListener listener;

    public TextInputDialog(Context context, String text, InputListener listener) {
        super(context);
        this.listener = listener;
        editText = new EditText(context);
        editText.setText(text);
        editText.setSingleLine(true);
        Theme.customContent = editText;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onInputResult(v.getTag() == DialogActions.ButtonType.POSITIVE ? 1 : 0, editText.getText());
        }
        super.onClick(v);
    }
}
