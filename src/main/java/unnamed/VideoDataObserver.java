/*
 * Receives stored video data from an RxJava stream, keeps it in the shared cache and reports to a
 * list callback, using onStart as the signal for missing data or an error.
 */
package unnamed;

import com.selvanex.teldedex.router.community.WhatsAppVideoData;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class VideoDataObserver implements Observer<WhatsAppVideoData> {
    final WhatsAppVideoCache cache;
    final StatusCallbacks.StatusListCallback callback;


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(WhatsAppVideoData o) {
        // Data without a status list is not stored, so an earlier good copy in the cache stays in
        // place.
        if (o != null && o.mWhatsAppStatusList != null) {
            cache.videoData = o;
        }
        if (callback != null) {
            if (o != null && o.mWhatsAppStatusList != null) {
                callback.onSuccess(o.mWhatsAppStatusList);
            } else {
                callback.onStart();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onComplete() {

    }

    public VideoDataObserver(WhatsAppVideoCache cache, StatusCallbacks.StatusListCallback listener) {
        this.cache = cache;
        this.callback = listener;
    }
}
