/*
 * Holds one process-wide Toast in a static, mutable field.
 */
package unnamed;

import android.widget.Toast;

public final class HoverToastHolder {
    public static Toast toast;
}
