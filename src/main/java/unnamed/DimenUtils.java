/*
 * Every conversion goes through toPxFloat, which multiplies dp by the density of the chosen
 * metrics. The int forms round that product with toPx. Overloads without a context pass null, so
 * they read the system metrics, while the others read the given context's metrics.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion. The int results are rounded to the nearest pixel; a context, where
 * given, supplies the display metrics, otherwise the system metrics are used.
 */
public final class DimenUtils {

    /**
     * A null context falls back to Resources.getSystem(), the system resources, so no context is
     * needed at all.
     */
    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static float toPxFloat(Context context, float dp) {
        return dp * metrics(context).density;
    }

    /**
     * Math.round on a float rounds halves upward. At density 2.75, 10 dp gives 27.5 and then 28,
     * while -1.5 dp at density 1 gives -1.
     */
    public static int toPx(Context context, float dp) {
        return Math.round(toPxFloat(context, dp));
    }

    public static int toPx(float dp) { return toPx(null, dp); }
    public static int dpToPx(float dp) { return toPx(null, dp); }
    public static int dpToPx(Context context, float dp) { return toPx(context, dp); }
    public static int dp(float dp) { return toPx(null, dp); }
    public static int dp(Context context, float dp) { return toPx(context, dp); }
    public static int dp2px(float dp) { return toPx(null, dp); }
    public static int dp2px(Context context, float dp) { return toPx(context, dp); }
    public static int dip2px(Context context, float dp) { return toPx(context, dp); }
    public static int dipToPx(float dp) { return toPx(null, dp); }
    public static int dipToPx(Context context, float dp) { return toPx(context, dp); }
    public static int dipToPxFloat(Context context, float dp) { return toPx(context, dp); }
    public static int dpToPixel(float dp) { return toPx(null, dp); }
    public static int dpToPixel(Context context, float dp) { return toPx(context, dp); }
    public static int dpToPixels(Context context, float dp) { return toPx(context, dp); }
    public static int dpToPxInt(float dp) { return toPx(null, dp); }
    public static int dpToPxInt(Context context, float dp) { return toPx(context, dp); }
    public static int dpToPxRound(Context context, float dp) { return toPx(context, dp); }
    public static int dpToPxExact(Context context, float dp) { return toPx(context, dp); }
    public static int dpToPxWithContext(Context context, float dp) { return toPx(context, dp); }
    public static int dpFloatToPx(Context context, float dp) { return toPx(context, dp); }
    /**
     * These float forms return the unrounded product. At density 2.75, 10 dp gives 27.5f.
     */
    public static float dpToPxFloat(float dp) { return toPxFloat(null, dp); }
    public static float dpToPxFloat(Context context, float dp) { return toPxFloat(context, dp); }
    public static float dp2pxFloat(Context context, float dp) { return toPxFloat(context, dp); }
}
