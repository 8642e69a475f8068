package unnamed;

import android.widget.Toast;

/**
 * A single static Toast reference shared by all callers. Any write replaces it.
 */
public final class ToastHolder2 {
    public static Toast toast;
}
