package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Tracks the frame-cache work so the manager can cancel it; the outcome needs no handling.
 */
public final class FrameCacheSubscriber implements SingleObserver<Boolean> {
    private final ThumbnailManager manager;

    public FrameCacheSubscriber(ThumbnailManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSubscribe(Disposable d) {
        manager.disposables.add(d);
    }

    @Override
    public void onSuccess(Boolean stored) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
