package unnamed;

import android.content.res.Resources;

/**
 * Density-independent pixels to pixels on this screen.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dipToPixelsInt(int dip) {
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }
}
