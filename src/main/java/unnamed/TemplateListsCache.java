/*
 * Process-wide holder for five template lists: local, feature, downloaded, remote and effect. Each
 * list has its own read-write lock and loaded flag. loadDownloadedTemplates and
 * loadRemoteTemplates clear the flag, take the write lock, fetch on an io thread, then release the
 * lock and set the flag on the main thread whether or not the fetch failed. The getters wait
 * briefly for an unfinished load, release any write hold of the calling thread, and return the
 * list as it stands, which may still be the empty initial one.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.data.TemplateListHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

public class TemplateListsCache {
    /**
     * Double-checked locking in getInstance; volatile lets threads that skip the synchronized
     * block see a fully built instance.
     */
    private static volatile TemplateListsCache instance = null;

    /**
     * Loads replace this reference instead of adding to the list, so a reader gets whichever list
     * was assigned last.
     */
    public volatile List<TemplateInfo> localTemplates = new ArrayList();
    public volatile ReentrantReadWriteLock localTemplatesLock = new ReentrantReadWriteLock();
    public volatile boolean localTemplatesLoaded = false;

    public volatile List<TemplateInfo> featureTemplates = new ArrayList();
    public volatile ReentrantReadWriteLock featureTemplatesLock = new ReentrantReadWriteLock();
    public volatile boolean featureTemplatesLoaded = false;

    public volatile List<TemplateInfo> downloadedTemplates = new ArrayList();
    private volatile ReentrantReadWriteLock downloadedTemplatesLock = new ReentrantReadWriteLock();
    public volatile boolean downloadedTemplatesLoaded = false;

    public volatile List<TemplateInfo> remoteTemplates = new ArrayList();
    private volatile ReentrantReadWriteLock remoteTemplatesLock = new ReentrantReadWriteLock();
    public volatile boolean remoteTemplatesLoaded = false;

    public volatile List<TemplateInfo> effectTemplates = new ArrayList();
    public volatile ReentrantReadWriteLock effectTemplatesLock = new ReentrantReadWriteLock();
    public volatile boolean effectTemplatesLoaded = false;

    private TemplateListsCache() {
    }

    public static TemplateListsCache getInstance() {
        if (instance == null) {
            synchronized (TemplateListsCache.class) {
                if (instance == null) {
                    instance = new TemplateListsCache();
                }
            }
        }
        return instance;
    }

    /**
     * Releases one write hold only if the current thread has one, because getHoldCount counts only
     * the calling thread's holds. Exceptions are swallowed, so a lock with nothing held, or a null
     * lock, is a no-op.
     */
    public static void unlockWrite(ReentrantReadWriteLock lock) {
        try {
            if (lock.writeLock().getHoldCount() > 0) {
                lock.writeLock().unlock();
            }
        } catch (Exception e) {
        }
    }

    // waits up to 40 x 10ms while the write lock is still held
    public static void awaitUnlock(boolean loaded, ReentrantReadWriteLock lock) {
        // When the load is marked done, this returns at once. Otherwise it polls at most 40 times
        // with 10 ms sleeps, so about 400 ms, and stops early once the calling thread holds no
        // write hold or the sleep is interrupted.
        if (!loaded) {
            for (int i = 0; i < 40; i++) {
                try {
                    if (lock.writeLock().getHoldCount() <= 0) {
                        return;
                    }
                    Thread.sleep(10);
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    /**
     * Starts a background fetch of the downloaded list and returns without waiting for it.
     */
    public final void loadDownloadedTemplates(Context context) {
        downloadedTemplatesLoaded = false;
        // The observer releases this lock on the main thread, and unlockWrite frees only holds of
        // the current thread. So the release takes effect only when this method is called on the
        // main thread.
        downloadedTemplatesLock.writeLock().lock();
        // Single.just(TRUE) only triggers the chain, and observeOn(io) moves the map, and with it
        // the fetch, onto an io thread.
        Single.just(Boolean.TRUE).observeOn(Schedulers.io()).map(new Function() {
            @Override
            public final Object apply(Object ignored) throws Exception {
                TemplateListsCache.this.downloadedTemplates = TemplateListHelper.getOnlineTemplateList(context, TemplateThemes.DOWNLOADED);
                return Boolean.TRUE;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver() {
            @Override
            public final void onSuccess(Object result) {
                unlockWrite(downloadedTemplatesLock);
                downloadedTemplatesLoaded = true;
            }

            @Override
            public final void onError(Throwable error) {
                unlockWrite(downloadedTemplatesLock);
                downloadedTemplatesLoaded = true;
            }
        });
    }

    /**
     * Waits for the feature load as described in awaitUnlock, then drops any write hold of this
     * thread, so a thread that both loads and reads doesn't keep the lock.
     */
    public final List<TemplateInfo> getFeatureTemplates() {
        awaitUnlock(this.featureTemplatesLoaded, this.featureTemplatesLock);
        unlockWrite(this.featureTemplatesLock);
        return this.featureTemplates;
    }

    /**
     * Same pattern as loadDownloadedTemplates for the remote list: it takes the lock on the
     * caller's thread and releases it from the main-thread observer.
     */
    public final void loadRemoteTemplates(Context context) {
        remoteTemplatesLoaded = false;
        remoteTemplatesLock.writeLock().lock();
        Single.just(Boolean.TRUE).observeOn(Schedulers.io()).map(new Function() {
            @Override
            public final Object apply(Object ignored) throws Exception {
                TemplateListsCache.this.remoteTemplates = TemplateListHelper.getOnlineTemplateList(context, TemplateThemes.REMOTE);
                return Boolean.TRUE;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver() {
            @Override
            public final void onSuccess(Object result) {
                unlockWrite(remoteTemplatesLock);
                remoteTemplatesLoaded = true;
            }

            @Override
            public final void onError(Throwable error) {
                unlockWrite(remoteTemplatesLock);
                remoteTemplatesLoaded = true;
            }
        });
    }

    /**
     * Same wait, release and return sequence as getFeatureTemplates, applied to the downloaded
     * list.
     */
    public final List<TemplateInfo> getDownloadedTemplates() {
        awaitUnlock(this.downloadedTemplatesLoaded, this.downloadedTemplatesLock);
        unlockWrite(this.downloadedTemplatesLock);
        return this.downloadedTemplates;
    }

    /**
     * Same wait, release and return sequence as getFeatureTemplates, applied to the remote list.
     */
    public final List<TemplateInfo> getRemoteTemplates() {
        awaitUnlock(this.remoteTemplatesLoaded, this.remoteTemplatesLock);
        unlockWrite(this.remoteTemplatesLock);
        return this.remoteTemplates;
    }

    /**
     * Same wait, release and return sequence as getFeatureTemplates, applied to the effect list,
     * whose lock the effect loader classes use.
     */
    public final List<TemplateInfo> getEffectTemplates() {
        awaitUnlock(this.effectTemplatesLoaded, this.effectTemplatesLock);
        unlockWrite(this.effectTemplatesLock);
        return this.effectTemplates;
    }
}
