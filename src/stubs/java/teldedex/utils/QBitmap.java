// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.utils;

/** An engine-side bitmap; the stand-in holds only its size and the Android bitmap it shares. */
public class QBitmap {
    final int width;
    final int height;
    final int colorSpace;
    android.graphics.Bitmap shared;
    private boolean recycled;

    QBitmap(int width, int height, int colorSpace) {
        this.width = width;
        this.height = height;
        this.colorSpace = colorSpace;
    }

    public void recycle() {
        recycled = true;
        shared = null;
    }
}
