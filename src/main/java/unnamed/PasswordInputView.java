package unnamed;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The entered text lives in editText; password and strPassword are public fields, and
 * getStrPassword returns the field as it was last assigned.
 */
public final class PasswordInputView extends RelativeLayout {
    private InputCompleteListener inputCompleteListener;
    public EditText editText;
    public ImageView[] imageViews;
    public StringBuffer password;
    public String strPassword;
    public TextView[] textViews;

    public interface InputCompleteListener {
    }

    public final EditText getEditText() {
        return editText;
    }

    public final String getStrPassword() {
        return strPassword;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public final void setContent(String text) {
        // editText must be assigned before this call, or it throws NullPointerException.
        this.editText.setText(text);
    }

    public final void setInputCompleteListener(final InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    protected PasswordInputView() {
        super(null);
    }
}
