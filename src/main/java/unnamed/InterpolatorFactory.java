package unnamed;

import android.graphics.Path;
import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * PathInterpolator exists from API 21. Older devices get LegacyPathInterpolator with the same path or
 * control points.
 */
public final class InterpolatorFactory {

    public static Interpolator createPathInterpolator(Path path) {
        return Build.VERSION.SDK_INT >= 21 ? new PathInterpolator(path) : new LegacyPathInterpolator(path);
    }

    public static Interpolator createBezierInterpolator(float x1, float y1, float x2, float y2) {
        return Build.VERSION.SDK_INT >= 21 ? new PathInterpolator(x1, y1, x2, y2) : new LegacyPathInterpolator(x1, y1, x2, y2);
    }
}
