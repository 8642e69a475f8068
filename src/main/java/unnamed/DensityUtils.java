/*
 * Every conversion reads DisplayMetrics from the given context, or from the system resources when
 * the context is null, and rounds with Math.round. The int dp aliases all end in dpToPx.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/sp to pixel conversion, rounded to the nearest pixel.
 */
public final class DensityUtils {
    public static final DensityUtils INSTANCE = new DensityUtils();

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        // For example, 10 dp at density 2.75 is 27.5, which rounds to 28 px.
        return Math.round(dp * metrics(context).density);
    }

    public static int dpToPx(float dp) {
        return dpToPx(null, dp);
    }

    public static int intDpToPx(Context context, int dp) { return dpToPx(context, dp); }
    public static int dp2px(Context context, int dp) { return dpToPx(context, dp); }
    public static int dipToPx(Context context, int dp) { return dpToPx(context, dp); }
    public static int dpToPixel(Context context, int dp) { return dpToPx(context, dp); }
    public static int dipToPixels(Context context, float dp) { return dpToPx(context, dp); }

    public static int spToPx(Context context, float sp) {
        // scaledDensity also carries the user's font scale, so sp sizes grow with larger system
        // text.
        return Math.round(sp * metrics(context).scaledDensity);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }
}
