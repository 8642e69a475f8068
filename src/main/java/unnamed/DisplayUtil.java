/*
 * Static helpers that convert dp to pixels, rounding to the nearest pixel by adding 0.5 before
 * truncation.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

public final class DisplayUtil {
    private static float density = -1.0f;
    public static boolean enabled;
    public static int counter;
    public static float scaleFactor = 1.0f;
    public static Locale locale = Locale.CHINESE;

    public static int dpToPx(Context context, int i) {
        // Density is fetched once from the first non-null context and reused afterwards; at
        // density 3.0, 10 dp gives (int) 30.5 = 30.
        if (density < 0.0f && context != null) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return (int) ((i * density) + 0.5f);
    }

    public static int dpToPx(float f) {
        // This overload ignores device density and scales by scaleFactor, which is 1.0 unless
        // changed.
        return (int) ((scaleFactor * f) + 0.5d);
    }
}
