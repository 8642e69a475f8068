/*
 * Finishing handler for a local-template load. On success and on error alike, it releases the
 * cache's local write lock if the current thread holds it, then marks the local list as loaded.
 */
package unnamed;

import io.reactivex.observers.DisposableSingleObserver;

public final class LocalTemplatesObserver extends DisposableSingleObserver {
    final TemplateListsCache cache;

    @Override
    public final void onSuccess(Object result) {
        TemplateListsCache.unlockWrite(cache.localTemplatesLock);
        cache.localTemplatesLoaded = true;
    }

    public LocalTemplatesObserver(TemplateListsCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onError(Throwable error) {
        // An error is treated as a finished load, so waiting readers stop polling; the local list
        // then keeps its previous contents.
        TemplateListsCache.unlockWrite(cache.localTemplatesLock);
        cache.localTemplatesLoaded = true;
    }
}
