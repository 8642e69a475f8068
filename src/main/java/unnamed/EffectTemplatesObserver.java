/*
 * Finishing handler for an effect-template load. On success and on error alike, it releases the
 * cache's effect write lock if the current thread holds it, then marks the effect list as loaded.
 */
package unnamed;

import io.reactivex.observers.DisposableSingleObserver;

public final class EffectTemplatesObserver extends DisposableSingleObserver {
    final TemplateListsCache cache;

    @Override
    public final void onSuccess(Object result) {
        // An error is treated as a finished load, so getEffectTemplates stops waiting; the effect
        // list then keeps its previous contents.
        TemplateListsCache.unlockWrite(cache.effectTemplatesLock);
        cache.effectTemplatesLoaded = true;
    }

    public EffectTemplatesObserver(TemplateListsCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onError(Throwable error) {
        TemplateListsCache.unlockWrite(cache.effectTemplatesLock);
        cache.effectTemplatesLoaded = true;
    }
}
