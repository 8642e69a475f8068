/*
 * Maps animation progress through a cubic Bezier easing curve from (0,0) to (1,1) with control
 * points (0.4,0) and (0.02,1). getInterpolation samples the curve's x at 4096 evenly spaced
 * parameter values, takes the first sample whose x reaches the input, and returns y at that
 * parameter. cachedIndex carries the last hit from one call to the next, so for rising inputs each
 * scan continues forward instead of starting again at 0.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public final class CubicBezierInterpolator implements Interpolator {
    private int cachedIndex;
    private final PointF controlPoint1;
    private final PointF controlPoint2;
    /**
     * 2.4414062E-4 is 1/4096, so indices 0 to 4095 cover t from 0 up to 4095/4096.
     */
    private final float step = 2.4414062E-4f;

    /**
     * Computes one coordinate of a Bezier whose end points are 0 and 1: 3t(1-t)²·p1 + 3t²(1-t)·p2
     * + t³. For example, t = 0.5 with x controls 0.4 and 0.02 gives 0.15 + 0.0075 + 0.125 =
     * 0.2825.
     */
    private static double bezier(double t, double startPoint, double endPoint) {
        return (3.0d * t * (1.0d - t) * (1.0d - t) * startPoint) + (3.0d * t * t * (1.0d - t) * endPoint) + (t * t * t);
    }

    public CubicBezierInterpolator() {
        PointF pointF = new PointF();
        pointF.x = 0.4f;
        pointF.y = 0.0f;
        this.controlPoint1 = pointF;
        PointF pointF2 = new PointF();
        pointF2.x = 0.02f;
        pointF2.y = 1.0f;
        this.controlPoint2 = pointF2;
    }

    public final float getInterpolation(float input) {
        // The scan resumes at cachedIndex. It restarts when the input is exactly 0 or 1, or when
        // the sample before cachedIndex already reaches the input.
        if (((double) input) == 0.0d || (this.cachedIndex > 0 && bezier(((double) (this.cachedIndex - 1)) * this.step, (double) this.controlPoint1.x, (double) this.controlPoint2.x) >= ((double) input))) {
            this.cachedIndex = 0;
        }
        float bezierTimeScale = input;
        int i = this.cachedIndex;
        // If no sample reaches the input, the loop ends with t = 4095/4096 and cachedIndex left
        // unchanged.
        while (i <= 4095) {
            bezierTimeScale = ((float) i) * this.step;
            if (bezier((double) bezierTimeScale, (double) this.controlPoint1.x, (double) this.controlPoint2.x) >= ((double) input)) {
                this.cachedIndex = i;
                break;
            }
            i++;
        }
        // For example, input 0 stops at i = 0, so t = 0 and the result is y = 0.
        double bezierResult = bezier((double) bezierTimeScale, (double) this.controlPoint1.y, (double) this.controlPoint2.y);
        if (((double) input) == 1.0d) {
            this.cachedIndex = 0;
        }
        return (float) bezierResult;
    }
}
