package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Soft keyboard helpers under the names the editor and account pages use; the work is done by
 * KeyboardHelper.
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void hideKeyboard(Context context, View view) {
        KeyboardHelper.hideKeyboard(context, view);
    }

    public static void hideSoftInput(View view) {
        KeyboardHelper.hide(view);
    }

    public static void hide(View view) {
        KeyboardHelper.hide(view);
    }

    public static void show(View view) {
        KeyboardHelper.show(view);
    }
}
