/*
 * Converts dip to pixels with display metrics read from the first non-null context and kept in a
 * public static field, so every later call reuses that object whatever context it passes.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class CachedDisplayMetricsUtils {
    public static DisplayMetrics displayMetrics;

    private static float dipToPixelFloat(Context context, float dip) {
        if (context == null) {
            return 0f;
        }

        DisplayMetrics displayMetrics = loadDisplayMetrics(context);
        return displayMetrics.density * dip;
    }

    public static int dipToPixel(Context context, int dip) {
        float px = dipToPixelFloat(context, dip);
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: at density 2.75,
        // 3 dip is 8.25, plus 0.5 is 8.75, truncated to 8.
        return (int) (px + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics4(Context context) {
        if (context == null) {
            // This empty object is not cached, so a later call with a real context still fills the
            // cache.
            return new DisplayMetrics();
        }

        DisplayMetrics displayMetrics = loadDisplayMetrics(context);
        return displayMetrics;
    }

    private static DisplayMetrics loadDisplayMetrics(Context context) {
        if (displayMetrics == null) {
            DisplayMetrics displayMetrics = null;
            if (context == null) {
                displayMetrics = new DisplayMetrics();
            } else {
                displayMetrics = context.getResources().getDisplayMetrics();
            }

            CachedDisplayMetricsUtils.displayMetrics = displayMetrics;
        }

        return displayMetrics;
    }
}
