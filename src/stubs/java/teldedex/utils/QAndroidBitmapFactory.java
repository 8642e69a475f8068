// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class QAndroidBitmapFactory {
    /**
     * Copies the shared bitmap when there is one; otherwise makes a blank ARGB_8888 bitmap with
     * each side at least 1, so a 0x0 QBitmap gives 1x1. The copy is taken before recycle, because
     * recycle drops the shared bitmap.
     */
    public static Bitmap createBitmapFromQBitmap(QBitmap bitmap, boolean recycleSource) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = bitmap.shared != null ? bitmap.shared.copy(Bitmap.Config.ARGB_8888, true)
                : Bitmap.createBitmap(Math.max(1, bitmap.width), Math.max(1, bitmap.height), Bitmap.Config.ARGB_8888);
        if (recycleSource) {
            bitmap.recycle();
        }
        return out;
    }

    /**
     * Draws the shared bitmap at the target's top-left, and the target keeps its own size; when
     * nothing is shared, the target is left unchanged and 0 is still returned.
     */
    public static int transformQBitmapIntoBitmap(QBitmap bitmap, Bitmap target) {
        if (bitmap == null || target == null) {
            return 1;
        }
        if (bitmap.shared != null) {
            new Canvas(target).drawBitmap(bitmap.shared, 0, 0, null);
        }
        return 0;
    }
}
