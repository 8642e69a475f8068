/*
 * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating; e.g. 10 dp at
 * density 2.75 gives 27.5 + 0.5, truncated to 28.
 */
package unnamed;

import android.content.Context;

import com.selvanex.mobile.engine.config.DeviceConfig;

public final class DeviceDensityUtils {
  private static float cachedDensity = -1.0F;

  public static int dpToPx(float dp) {
    return (int)(dp * DeviceConfig.getDeviceDensity() + 0.5D);
  }

  public static int dpToPx(Context context, float dp) {
    return (int)(scaleByDensity(context, dp) + 0.5F);
  }

  public static int dpToPx(Context context, int value) {
    float dp = scaleByDensity(context, value);
    return (int)(0.5F + dp);
  }

  /**
   * The density is cached from the first non-null context; until then cachedDensity stays -1, so
   * the result is -dp.
   */
  private static float scaleByDensity(Context context, float dp) {
    if (cachedDensity < 0.0F && context != null) {
      cachedDensity = context.getResources().getDisplayMetrics().density;
    }
    return cachedDensity * dp;
  }
}
