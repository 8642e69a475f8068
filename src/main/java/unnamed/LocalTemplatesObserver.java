package unnamed;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Ends a local template load. The lock is released and the flag set on success or error, so
 * getters stop waiting either way.
 */
public final class LocalTemplatesObserver extends DisposableSingleObserver {
    final TemplateCache3 cache;

    @Override
    public final void onSuccess(Object result) {
        TemplateCache3.unlockWrite(cache.localTemplatesLock);
        cache.localTemplatesLoaded = true;
    }

    public LocalTemplatesObserver(TemplateCache3 cache) {
        this.cache = cache;
    }

    @Override
    public final void onError(Throwable error) {
        TemplateCache3.unlockWrite(cache.localTemplatesLock);
        cache.localTemplatesLoaded = true;
    }
}
