/*
 * Converts dp to pixels using a display density read once from the first non-null context and then
 * cached in a static field.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import kotlin.jvm.internal.Intrinsics;

public final class DensityUtils3 {
    public static final DensityUtils3 INSTANCE = new DensityUtils3();

    /**
     * -1 means the density has not been read yet; a negative value causes a read whenever a
     * context is given.
     */
    private static float density = -1.0f;

    private DensityUtils3() {
    }

    public static int dp2px(Context context, int i) {
        float f = (float) i;
        if (density < 0.0f && context != null) {
            Resources resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
            density = resources.getDisplayMetrics().density;
        }
        // Adding 0.5 before truncation rounds non-negative results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (f * density + 0.5f);
    }
}
