/*
 * Holds one shared Toast in a static field, null until something assigns it.
 */
package unnamed;

import android.widget.Toast;

public final class ToastHolder
{
  public static Toast toast = null;
}
