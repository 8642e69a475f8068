/*
 * Receives the bitmap from a single cover-loading task. On success it stores the bitmap as the
 * owner's cached bitmap and passes it to the key; on failure it passes the key null. The
 * subscription goes into the owner's disposables so it can be disposed with the others.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvanex.teldedex.supertimeline.thumbnail.model.CoverManagerKey;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class  CoverBitmapObserver implements SingleObserver {

    final ThumbnailManager owner;
    final CoverManagerKey key;

    @Override
    public final void onError(Throwable th) {
        CoverManagerKey coverKey = key;
        if (coverKey != null) {
            coverKey.onNewDataGet(null);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        owner.disposables.add(disposable);
    }

    @Override
    public final void onSuccess(Object obj) {
        Bitmap bitmap = (Bitmap)obj;
        // With no key the bitmap is dropped and the owner's cached bitmap keeps its old value.
        if (key != null) {
            owner.cachedBitmap = bitmap;
            key.onNewDataGet(owner.cachedBitmap);
        }
    }

    public CoverBitmapObserver(ThumbnailManager manager, CoverManagerKey coverKey) {
        owner = manager;
        key = coverKey;
    }
}
