// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.utils;

public class QSize {
    public int mWidth;
    public int mHeight;

    public QSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
