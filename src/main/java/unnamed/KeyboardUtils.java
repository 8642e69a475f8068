package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Soft keyboard helpers under the names the editor and account pages use; the work is done by
 * KeyboardUtils2.
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void hideKeyboard(Context context, View view) {
        KeyboardUtils2.hideKeyboard(context, view);
    }

    public static void hideSoftInput(View view) {
        KeyboardUtils2.hide(view);
    }

    public static void hide(View view) {
        KeyboardUtils2.hide(view);
    }

    public static void show(View view) {
        KeyboardUtils2.show(view);
    }
}
