/*
 * Maps an animation fraction to an eased value along a path from (0,0) to (1,1), such as a cubic
 * curve built from two control points. The constructor samples the path once into parallel x and y
 * arrays; getInterpolation then binary-searches the x values and interpolates y linearly.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

final class LegacyPathInterpolator implements Interpolator {

    /**
     * Arc-length step between samples: a straight diagonal of length 1.414 yields (int)(1.414 /
     * 0.002) + 1 = 708 points.
     */
    private static final float PRECISION = 0.002f;

    private final float[] xs;
    private final float[] ys;

    LegacyPathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        this(createCurvePath(controlX1, controlY1, controlX2, controlY2));
    }

    private static Path createCurvePath(float controlX1, float controlY1, float controlX2, float controlY2) {
        Path path = new Path();
        path.moveTo(0.0f, 0.0f);
        path.cubicTo(controlX1, controlY1, controlX2, controlY2, 1.0f, 1.0f);
        return path;
    }

    LegacyPathInterpolator(Path path) {
        PathMeasure pm = new PathMeasure(path, false);

        float pathLength = pm.getLength();
        int numPoints = (int) (pathLength / PRECISION) + 1;
        xs = new float[numPoints];
        ys = new float[numPoints];
        float[] position = new float[2];
        for (int i = 0; i < numPoints; i++) {
            // Samples are spread evenly over the full length, so index 0 is the path start and the
            // last index is its end.
            float distance = (i * pathLength) / (numPoints - 1);
            pm.getPosTan(distance, position, null /* no tangent */);
            xs[i] = position[0];
            ys[i] = position[1];
        }
    }

    @Override
    public final float getInterpolation(float t) {
        // Inputs outside 0 to 1 are clamped to the endpoints.
        if (t <= 0) {
            return 0;
        }
        if (t >= 1) {
            return 1;
        }

        // Do a binary search for the correct x to interpolate between.
        int startIndex = 0;
        int endIndex = xs.length - 1;

        // Requires xs to increase along the path. The loop keeps xs[startIndex] <= t <
        // xs[endIndex] and ends with the two indices adjacent.
        while (endIndex - startIndex > 1) {
            int midIndex = (startIndex + endIndex) / 2;
            if (t < xs[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }

        float xRange = xs[endIndex] - xs[startIndex];
        // Two samples with equal x would divide by zero, so the start y is returned instead.
        if (xRange == 0) {
            return ys[startIndex];
        }

        float tInRange = t - xs[startIndex];
        float fraction = tInRange / xRange;

        float startY = ys[startIndex];
        float endY = ys[endIndex];
        // Example: with xs of 0.400 and 0.402, ys of 0.300 and 0.304 and t of 0.401, the fraction
        // is 0.5 and the result is 0.302.
        return startY + (fraction * (endY - startY));
    }
}
