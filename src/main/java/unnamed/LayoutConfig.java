/*
 * Keeps process-wide layout and selection settings in static fields and derives the usable screen
 * height from them.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class LayoutConfig {
    public static boolean enabled;
    public static int maxSelectCount;
    public static ArrayList<String> selectedPaths;
    public static int bottomOffset;
    public static int topOffset;

    /**
     * Returns 0 for a null context. Otherwise it returns screen height minus bottomOffset, e.g.
     * 2400 − 120 = 2280 pixels; topOffset is not subtracted.
     */
    public static int getAvailableHeight(Context context) {
        return context == null ? 0
                : CachedDisplayMetricsUtils.getDisplayMetrics4(context).heightPixels - bottomOffset;
    }
}
