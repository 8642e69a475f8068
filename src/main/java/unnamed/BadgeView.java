package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text input of comments, chat and publishing; tells a listener about keys (such as back)
 * pressed while the soft keyboard is up.
 */
public class BadgeView extends AppCompatEditText {

    public interface SoftKeyBoardKeyEventListener {
        boolean onKey(int keyCode, KeyEvent event);
    }

    private SoftKeyBoardKeyEventListener keyListener;
    private boolean useSystemDefault = true;

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSoftKeyBoardKeyEventListener(SoftKeyBoardKeyEventListener listener) {
        this.keyListener = listener;
    }

    /** With false, the text uses the app's emoji handling rather than the system's defaults. */
    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyListener != null && keyListener.onKey(keyCode, event)) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
