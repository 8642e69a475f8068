package unnamed;

import android.graphics.Bitmap;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Shows the loaded image in the cover view; a failed load leaves the cover as it is.
 */
public final class SeekFrameSubscriber implements SingleObserver<Bitmap> {
    private final ThumbnailManager manager;
    private final CoverView coverView;

    public SeekFrameSubscriber(ThumbnailManager manager, CoverView coverView) {
        this.manager = manager;
        this.coverView = coverView;
    }

    @Override
    public void onSubscribe(Disposable d) {
        manager.disposables.add(d);
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (coverView != null && coverView.coverImageView != null) {
            coverView.coverImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
