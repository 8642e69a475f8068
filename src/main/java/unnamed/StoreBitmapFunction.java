/*
 * Reactive mapping step that passes the incoming bitmap and the stored flag to the owner's bitmap
 * source for storing. It yields the source's boolean result, or null when there is no source or no
 * bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import io.reactivex.functions.Function;

public final class StoreBitmapFunction implements Function {

    final ThumbnailManager owner;
    final boolean flag;

    @Override
    public final Object apply(Object bitmap) throws Exception {
        Bitmap bitmap0 = (Bitmap)bitmap;
        if (owner.source == null || bitmap == null) {
            return null;
        }
        return owner.source.storeBitmap(flag, bitmap0);
    }

    public StoreBitmapFunction(ThumbnailManager manager, boolean storeFlag) {
        owner = manager;
        flag = storeFlag;
    }
}
