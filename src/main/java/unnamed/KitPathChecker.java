/*
 * Reports whether a path is non-empty and contains a "/.kit/" segment; a null or empty path gives
 * false.
 */
package unnamed;

import android.text.TextUtils;

public final class KitPathChecker {
    public static boolean isKitPath(String path) {
        boolean result;
        if (!TextUtils.isEmpty(path) && path.contains("/.kit/")) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }
}
