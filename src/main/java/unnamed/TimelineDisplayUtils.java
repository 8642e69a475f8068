/*
 * Pixel helpers: converts dp to px with a density cached from the first context, and reads the
 * screen width from the given context's display metrics.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public class TimelineDisplayUtils {
    private static float density = -1.0f;

    public static float dpToPx(Context context, float dp) {
        synchronized (TimelineDisplayUtils.class) {
            // -1 marks the density as unread; for example, a density of 3 turns 16 dp into 48 px.
            if (density < 0.0f) {
                density = context.getResources().getDisplayMetrics().density;
            }

            return density * dp;
        }
    }

    public static int getScreenWidth(Context context){
        synchronized (TimelineDisplayUtils.class){
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return  dm.widthPixels;
        }
    }
}
