/*
 * Reads the density and the pixel width from the context's display metrics. dpToPx and toPixels
 * return the unrounded float, so 10 dp at density 3 gives 30.0f. The context must not be null.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp to pixel conversion.
 */
public final class DisplayUtils3 {
    private DisplayUtils3() {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(Context context, float dp) {
        return dp * getDensity(context);
    }

    public static float toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
