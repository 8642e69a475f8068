/*
 * Holds one static prepare method that takes a Context and returns nothing; a null context is
 * ignored.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class PickerUtils {
    public static void prepare(Context context) {
        if (context != null) {
            HashMap hashMap = new HashMap();
        }
    }
}
