/*
 * Receives the result of one video-list request. It stores a non-null model in the shared
 * MyVideoListCache and reports success or failure to an optional RequestCallback.
 */
package unnamed;

import com.selvanex.teldedex.community.video.api.model.VideoListDataModel;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

final class ModelObserver implements SingleObserver {
    final MyVideoListCache manager;
    final RequestCallback callback;

    ModelObserver(MyVideoListCache manager, RequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onSuccess(Object t) {
        VideoListDataModel videoListDataModel = (VideoListDataModel) t;
        // A null model counts as failure: the callback gets the previous cached model, and the
        // cache is left as it was.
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
     * Errors report false together with the unchanged cached model.
     */
    @Override
    public final void onError(Throwable e) {
        if(callback != null)
            callback.onRequestResult(false, manager.cachedModel);
    }
}
