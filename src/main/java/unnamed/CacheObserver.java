/*
 * Receives a LikeCache from a stream and installs it as the owning LikeManager's cache, making
 * sure its likes map exists afterwards.
 */
package unnamed;

import java.util.HashMap;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class CacheObserver implements Observer {
    final LikeManager owner;

    public CacheObserver(LikeManager likeManager) {
        this.owner = likeManager;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(Object obj) {
        owner.cache = (LikeManager.LikeCache) obj;
        if (owner.cache.likes == null) {
            owner.cache.likes = new HashMap<>();
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        // A failed load still leaves the manager with an empty cache, so later lookups on likes
        // find a map instead of null.
        owner.cache = owner.new LikeCache((byte) 0);
        owner.cache.likes = new HashMap<>();
    }

    @Override
    public final void onComplete() {
    }
}
