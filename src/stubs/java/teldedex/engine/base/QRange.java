// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

import java.io.Serializable;

/** Index 0 is the start position, index 1 the length (ms). */
public class QRange implements Serializable {
    public static final int RANGE_POS = 0;
    public static final int RANGE_LEN = 1;
    private final int[] values = new int[2];

    public QRange() {
    }

    public QRange(int position, int length) {
        values[0] = position;
        values[1] = length;
    }

    public QRange(QRange other) {
        this(other.values[0], other.values[1]);
    }

    public int get(int index) {
        return values[index];
    }

    public int set(int index, int value) {
        values[index] = value;
        return 0;
    }

    @Override
    public String toString() {
        return "QRange(" + values[0] + ", " + values[1] + ")";
    }
}
