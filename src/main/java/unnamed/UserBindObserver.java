/*
 * Receives the bind-account load that saveAborigineInfo subscribes after a login; its four
 * callbacks are empty, so items, errors and completion are all discarded.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class UserBindObserver implements Observer {
    final SnsServerLoginManager manager;

    @Override
    public final void onNext(Object obj) {
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSubscribe(Disposable handle) {
    }

    UserBindObserver(SnsServerLoginManager manager) {
        this.manager = manager;
    }
}
