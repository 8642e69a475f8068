package teldedex.utils;

/**
 * Mutable integer point. Both equals overloads compare only x and y.
 */
public final class QPoint {
    public int x;
    public int y;

    public QPoint() {
        x = 0;
        y = 0;
    }

    public QPoint(int xpos, int ypos) {
        x = xpos;
        y = ypos;
    }

    /**
     * A null point throws NullPointerException.
     */
    public QPoint(QPoint point) {
        x = point.x;
        y = point.y;
    }

    /**
     * @param xpos, ypos
     * @return true if this point's x equals xpos and its y equals ypos; otherwise, false.
     */
    public final boolean equals(int xpos, int ypos) {
        return x == xpos && y == ypos;
    }

    /**
     * @param o
     * @return true if o is a QPoint with the same x and y; otherwise, false.
     */
    @Override
    public final boolean equals(Object o) {
        if ((o instanceof QPoint)) {
            return x == ((QPoint) o).x && y == ((QPoint) o).y;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }

    /**
     * Uses int arithmetic, so values wrap: negating Integer.MIN_VALUE leaves it unchanged.
     */
    public final void negate() {
        x = -x;
        y = -y;
    }

    /**
     * @param offset_x, offset_y
     */
    public final void offset(int offset_x, int offset_y) {
        x += offset_x;
        y += offset_y;
    }

    /**
     * Sets the point, xpos => this.x, ypos => this.y
     *
     * @param xpos, ypos
     */
    public final void set(int xpos, int ypos) {
        x = xpos;
        y = ypos;
    }
}
