/*
 * Maps any incoming value to the current snapshot of the owning LikeManager's cache store,
 * ignoring the input itself.
 */
package unnamed;

import io.reactivex.functions.Function;

public final class CacheMapper implements Function {
    final LikeManager owner;

    public CacheMapper(LikeManager likeManager) {
        this.owner = likeManager;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return owner.cacheRelay.snapshot();
    }
}
