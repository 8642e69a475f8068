/*
 * Converts dp to whole pixels with the system display metrics; e.g. 10 dp at density 2.0 gives 20,
 * and the int cast drops any fraction.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

public final class SystemDensityUtils {

    /**
     * 根据手机的屏幕的密度(分辨率)将dip(dp)转成为px(像素)
     *
     * @return pixels
     */
    public static final int dpToPx(float dp) {
        Resources resources = Resources.getSystem();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
            resources.getDisplayMetrics());
    }

}
