/*
 * Reads notch presence and size through a vendor utility class loaded by reflection, reads the
 * status bar height resource, and adds the notch height to the display height in getFullHeight.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Method;

/**
 * 屏幕工具类 —— 刘海屏适配。
 *
 * 华为刘海屏适配需要通过反射调用系统 API：
 *   - com.huawei.android.util.HwNotchSizeUtil.hasNotchInScreen() → 判断是否有刘海
 *   - com.huawei.android.util.HwNotchSizeUtil.getNotchSize()     → 获取刘海尺寸
 *
 * 在不支持的设备上，反射会抛异常，catch 住后返回默认值。
 */
public final class ScreenUtils {

    /**
     * 判断当前设备是否有刘海（华为）。
     *
     * 通过反射调用 HwNotchSizeUtil.hasNotchInScreen()。
     * 如果类不存在或反射调用失败，返回 false。
     */
    public static boolean hasNotch(Context ctx) {
        try {
            ClassLoader loader = ctx.getClassLoader();
            Class<?> clazz = loader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method = clazz.getMethod("hasNotchInScreen");
            // The receiver is ignored for a static method; a null or non-Boolean result throws and
            // is caught, giving false.
            return (Boolean) method.invoke(clazz);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 获取刘海尺寸（返回数组 [width, height]）。
     *
     * 通过反射调用 HwNotchSizeUtil.getNotchSize()。
     * 失败时返回 [0, 0]。
     */
    public static int[] getNotchSize(Context ctx) {
        try {
            ClassLoader loader = ctx.getClassLoader();
            Class<?> clazz = loader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method = clazz.getMethod("getNotchSize");
            return (int[]) method.invoke(clazz);
        } catch (Throwable e) {
            return new int[]{0, 0};
        }
    }

    /**
     * 获取状态栏高度（px）。
     *
     * 通过系统资源 ID "status_bar_height" 获取。
     */
    public static int getStatusBarHeight(Context ctx) {
        Resources res = ctx.getResources();
        int resId = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, which yields a height of 0.
        return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
    }

    /**
     * 获取全面屏高度（显示高度 + 刘海高度）。
     */
    public static int getFullHeight(Context ctx) {
        // getNotchSize is called only when hasNotch is true; its fallback [0, 0] adds nothing.
        int notchOffset = hasNotch(ctx) ? getNotchSize(ctx)[1] : 0;
        return ctx.getResources().getDisplayMetrics().heightPixels + notchOffset;
    }
}
