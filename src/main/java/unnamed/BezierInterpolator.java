package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Ease curve from a cubic Bezier with control points (0.4, 0) and (0.02, 1); x is inverted by
 * stepping t through 4096 samples.
 */
public final class BezierInterpolator implements Interpolator {
    /**
     * 四个控制点
     * 起点和终点为普通坐标系的(0,0)和(1,1)
     */
    private final PointF p1 = new PointF();
    private final PointF p2 = new PointF();

    public BezierInterpolator() {
        p1.x = 0.4f;
        p1.y = 0.0f;
        p2.x = 0.02f;
        p2.y = 1f;
    }

    /**
     * 计算贝塞尔曲线中t时刻的一维值
     *
     * @param t  当前时间[0,1]
     * @param v1 控制点1
     * @param v2 控制点2
     * @return t时刻的贝塞尔一维值
     */
    private static double cubicBezier(double t, double v1, double v2) {
        double invT = 1.0 - t;
        double invT2 = invT * invT;
        double invT3 = invT2 * invT;
        double r1 = invT2 * t * 3;
        double r2 = invT * t * t * 3;
        // Endpoints are 0 and 1. For t=0.5, v1=0.4, v2=0.02: 0.375*0.4 + 0.375*0.02 + 0.125 =
        // 0.2825.
        return invT3 * 0 + r1 * v1 + r2 * v2 + t * t * t * 1;
    }

    @Override
    public float getInterpolation(float input) {
        // The search resumes from the last sample. Inputs of 0 and 1 reset it, and so does an input
        // that the sample before it already reaches.
        if (input == 0.0f || (cursor > 0 && cubicBezier((cursor - 1) / 4096.0, p1.x, p2.x) >= input)) {
            cursor = 0;
        }
        double x = input;
        double t = x;
        // start~end之间迭代新值
        for (int i = cursor; i < 4096; i++) {
            // 0~1
            t = i / 4096.0;
            double x_ = cubicBezier(t, p1.x, p2.x);
            // 不停迭代，直到逼近精度范围内的x值
            if (x_ >= x) {
                cursor = i;
                break;
            }
        }
        // If no sample reaches x, t stays at the last sample, 4095/4096.
        double y = cubicBezier(t, p1.y, p2.y);
        if (input == 1.0f) {
            cursor = 0;
        }
        return (float) y;
    }

    private int cursor = 0;
}
