/*
 * Finishing handler for a feature-template load. On success and on error alike, it releases the
 * cache's feature write lock if the current thread holds it, then marks the feature list as
 * loaded.
 */
package unnamed;

import io.reactivex.observers.DisposableSingleObserver;

public final class FeatureTemplatesObserver extends DisposableSingleObserver {
    final TemplateListsCache cache;

    @Override
    public final void onSuccess(Object result) {
        TemplateListsCache.unlockWrite(cache.featureTemplatesLock);
        cache.featureTemplatesLoaded = true;
    }

    public FeatureTemplatesObserver(TemplateListsCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onError(Throwable error) {
        // An error is treated as a finished load, so getFeatureTemplates stops waiting; the
        // feature list then keeps its previous contents.
        TemplateListsCache.unlockWrite(cache.featureTemplatesLock);
        cache.featureTemplatesLoaded = true;
    }
}
