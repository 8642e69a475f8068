package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes the stored reward records one by one; the subscription itself needs no handling.
 */
public abstract class RewardObserver implements Observer<EncourageResourceRecord> {
    @Override
    public void onSubscribe(Disposable d) {
    }
}
