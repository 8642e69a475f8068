/*
 * Subscribes to a single result only to register the subscription with the owner's disposables. It
 * ignores both the success value and any error, so the work runs only for its side effects.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class DisposableOnlyObserver implements SingleObserver {

    final ThumbnailManager owner;

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        owner.disposables.add(disposable);
    }

    @Override
    public final void onSuccess(Object obj) {
    }

    public DisposableOnlyObserver(ThumbnailManager manager) {
        owner = manager;
    }

}
