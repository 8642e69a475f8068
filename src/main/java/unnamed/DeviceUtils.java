package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Device kind.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** A tablet: the screen's size class is large or bigger. */
    public static boolean isPad() {
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
