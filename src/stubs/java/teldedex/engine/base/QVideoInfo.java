// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

import java.io.Serializable;

/** Values by index: 0 format, 1 fps, 2 bitrate, 3 width, 4 height, 5 duration (ms). */
public class QVideoInfo implements Serializable {
    public static final int FORMAT = 0;
    public static final int FPS = 1;
    public static final int BITRATE = 2;
    public static final int WIDTH = 3;
    public static final int HEIGHT = 4;
    public static final int DURATION = 5;
    private final int[] values = new int[6];

    public QVideoInfo(int width, int height, int duration, int fps) {
        values[WIDTH] = width;
        values[HEIGHT] = height;
        values[DURATION] = duration;
        values[FPS] = fps;
    }

    public int get(int index) {
        return index >= 0 && index < values.length ? values[index] : 0;
    }
}
