/*
 * Observes one request. On success it replaces MyVideoListCache.cachedModel with the emitted model
 * and notifies the optional callback.
 */
package unnamed;

import com.selvanex.teldedex.community.video.api.model.VideoListDataModel;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

final class VideoListCacheObserver implements SingleObserver {
    final RequestCallback callback;
    final MyVideoListCache manager;

    VideoListCacheObserver(MyVideoListCache manager, RequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onSuccess(Object t) {
        VideoListDataModel videoListDataModel = (VideoListDataModel) t;
        // A null emission is treated as failure: the callback receives the existing cache, which
        // stays unchanged.
        if (videoListDataModel == null) {
            if(callback != null)
                callback.onRequestResult(false, manager.cachedModel);

            return;
        }

        manager.cachedModel = videoListDataModel;
        if(callback != null)
            callback.onRequestResult(true, videoListDataModel);
    }


    /**
     * Any error reports false with the current cached model, and nothing is stored.
     */
    @Override
    public final void onError(Throwable e) {
        if(callback != null)
            callback.onRequestResult(false, manager.cachedModel);
    }
}
