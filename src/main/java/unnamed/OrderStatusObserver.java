package unnamed;

import io.reactivex.Observer;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * Result observer with onSuccess/onError: for a Single its one value, for an Observable each value
 * arrives at onSuccess.
 */
public abstract class OrderStatusObserver<T> extends DisposableSingleObserver<T> implements Observer<T> {
    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onComplete() {
    }
}
