package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;
import kotlin.jvm.internal.Intrinsics;

/**
 * Utility for dimension conversions.
 */
public final class DimensionUtils {
    /**
     * Convert 4dp to pixels based on current display density.
     */
    public static final int getFourDpPx() {
        Resources res = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(res, "Resources.getSystem()");
        // Unit 1 is COMPLEX_UNIT_DIP, scaled by the system density. At density 2.625, 4dp is 10.5,
        // truncated to 10.
        return (int) TypedValue.applyDimension(1, 4.0F, res.getDisplayMetrics());
    }
}
