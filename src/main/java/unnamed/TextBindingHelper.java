package unnamed;

import android.widget.TextView;

/**
 * Sets a bound text, leaving the view alone when the text did not change.
 */
public final class TextBindingHelper {
    private TextBindingHelper() {
    }

    public static void setText(TextView view, String text) {
        CharSequence old = view.getText();
        if (text == null ? old == null || old.length() == 0 : text.contentEquals(old)) {
            return;
        }
        view.setText(text);
    }
}
