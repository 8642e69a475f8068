/*
 * Singleton that routes calls by source id to a loader, creating each loader lazily and reusing it
 * afterwards. Id 28 maps to a LocalMediaLoader and 31 to an InstagramMediaLoader; any other id
 * yields null, and the public methods then do nothing. Every call also does nothing while listener
 * is unset, and each start call reattaches the listener.
 */
package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.common.MSize;

public final class MediaLoaderManager {
    public MediaLoadListener listener;
    private InstagramMediaLoader feedLoader = null;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MediaLoaderManager instance;
    private LocalMediaLoader defaultLoader = null;

    private MediaLoader getLoader(int sourceId) {
        MediaLoader loader = null;
        switch (sourceId) {
            case 28:
                if (this.defaultLoader == null) {
                    this.defaultLoader = new LocalMediaLoader();
                }
                loader = this.defaultLoader;
                break;
            case 31:
                if (this.feedLoader == null) {
                    this.feedLoader = new InstagramMediaLoader();
                }
                loader = this.feedLoader;
                break;
            default:
                break;
        }

        return loader;
    }

    private MediaLoaderManager() {
    }

    public static MediaLoaderManager getInstance() {
        if (instance == null) {
            synchronized (MediaLoaderManager.class) {
                if (instance == null) {
                    instance = new MediaLoaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only publishes the local loader's current list; load is never called.
     */
    public final void startDefault(Activity activity, MSize size) {
        MediaLoader loader = getLoader(28);
        if (!(loader == null || this.listener == null)) {
            loader.setListener(this.listener);
            loader.publish(activity, size);
        }
    }

    public final void startSource(int sourceId, Activity activity, String id, MSize size) {
        MediaLoader loader = getLoader(sourceId);
        if (!(loader == null || this.listener == null)) {
            loader.setListener(this.listener);
            loader.load(activity, id, size);
        }
    }

    /**
     * Requires a listener like the start calls, though the loader is still created here if it did
     * not exist.
     */
    public final void pause(int sourceId) {
        MediaLoader loader = getLoader(sourceId);
        if (!(loader == null || this.listener == null)) {
            loader.pause();
        }
    }
}
