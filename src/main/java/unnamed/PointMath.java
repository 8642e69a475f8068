/*
 * Stateless 2D helpers for points given as float arrays whose first two elements are x and y.
 */
package unnamed;

public final class PointMath {

    /**
     * 计算两点间角度
     *
     * @param p1 点1坐标
     * @param p2 点2坐标
     * @return 返回角度值
     */
    public static double angleBetween(float[] p1, float[] p2) {
        float x = p1[0],
                y = p1[1];
        float x2 = p2[0],
                y2 = p2[1];
        if (x == x2 && y == y2) {
            return 0.0D;
        }
        // atan2(dx, dy) measures the angle of p1 − p2 from the +y axis toward +x, then maps it
        // into 0–360 degrees; for example, p1 (−1, 0) and p2 (0, 0) give −90, which becomes 270.
        double dradian = Math.atan2(x - x2, y - y2);
        double dangle = dradian * (180.0D / 3.141592653589793D);
        if (dangle < 0.0D) {
            dangle = dangle % -360.0D + 360.0D;
        } else {
            dangle = dangle % 360.0D;
        }
        return dangle;
    }

    public static double distanceBetween(float[] p1, float[] p2) {
        float x = p1[0],
                y = p1[1];
        float x2 = p2[0],
                y2 = p2[1];
        return Math.sqrt(Math.pow(x - x2, 2.0D) + Math.pow(y - y2, 2.0D));
    }
}
