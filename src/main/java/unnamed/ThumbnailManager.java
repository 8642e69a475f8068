/*
 * Process-wide holder of the state that the reactive steps and observers share. It keeps the
 * bitmap source they call, the provider of timeline frames, the last cover bitmap delivered and
 * the composite that collects their subscriptions.
 */
package unnamed;

import android.graphics.Bitmap;
import io.reactivex.disposables.CompositeDisposable;

public class ThumbnailManager {

    public static volatile ThumbnailManager instance;

    public ThumbnailBitmapSource source;
    /** Gives the frames the timelines draw; the screen that shows a timeline installs it. */
    public ThumbnailProvider thumbnailProvider;
    Bitmap cachedBitmap;
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Double-checked lazy creation. Locking on the class object lets only one instance be made
     * when first calls race, and the volatile field makes other threads see it fully built.
     */
    public static ThumbnailManager getInstance() {
        Class<ThumbnailManager> cls = ThumbnailManager.class;
        if (instance == null) {
            synchronized (cls) {
                if (instance == null) {
                    instance = new ThumbnailManager();
                }
            }
        }
        return instance;
    }



}
