// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.utils;

import android.graphics.Bitmap;

public class QBitmapFactory {
    public static QBitmap createQBitmapShareWithAndroidBitmap(int width, int height, int colorSpace) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        QBitmap bitmap = new QBitmap(width, height, colorSpace);
        bitmap.shared = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        return bitmap;
    }
}
