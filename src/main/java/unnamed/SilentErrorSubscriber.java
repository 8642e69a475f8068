/*
 * Observer for fire-and-forget Singles: it ignores successful results and only prints errors.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class SilentErrorSubscriber<T> implements SingleObserver<T> {
    public final void onSubscribe(Disposable d) {
    }

    public final void onSuccess(T t) {
    }

    public final void onError(Throwable th) {
        th.printStackTrace();
    }
}
