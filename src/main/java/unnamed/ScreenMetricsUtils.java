/*
 * Caches screen width and density from the context's display metrics on first use and reuses them
 * afterwards, even if a later context differs. A width of 0 and a density of -1 mean not loaded
 * yet. dpToPx rounds to the nearest pixel: 2dp at density 2.75 gives 5.5 + 0.5 = 6.0, cast to 6.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕信息工具类
 */
public final class ScreenMetricsUtils {

    /**
     * 屏幕宽度(单位px)
     */
    private static int screenWidth = 0;

    /**
     * 屏幕高度(单位px)
     */
    private static int screenHeight = 0;

    /**
     * 屏幕充度缓存
     */
    private static float cachedDensity = -1;

    /**
     * 获取屏幕宽度 单位PX
     */
    public static int getScreenWidth(Context context) {
        if (screenWidth != 0) {
            return screenWidth;
        }
        initScreenSize(context);
        return screenWidth;
    }

    /**
     * 根据手机的分辨率从dp的单位转成px(像素)
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * getDensity(context) + 0.5f);
    }

    private static float getDensity(Context context) {
        if (cachedDensity != -1) {
            return cachedDensity;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        cachedDensity = displayMetrics.density;
        return cachedDensity;
    }

    private static void initScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

}
