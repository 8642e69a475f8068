package unnamed;

import com.selvanex.teldedex.community.video.api.model.VideoListDataModel;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Reports a video page request to the callback: the new cached model, or a failure with the model
 * the manager still holds.
 */
public final class VideoPageObserver implements SingleObserver<VideoListDataModel> {
    private final MyVideoListCache manager;
    private final RequestCallback callback;

    public VideoPageObserver(MyVideoListCache manager, RequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(VideoListDataModel model) {
        if (callback != null) {
            callback.onRequestResult(true, model);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onRequestResult(false, manager.cachedModel);
        }
    }
}
