package unnamed;

import com.selvanex.teldedex.community.video.api.model.VideoListDataModel;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that reports a delivered list without replacing the manager's current list.
 */
public final class VideoListManager$7 implements Observer<VideoListDataModel> {
    final VideoListManager manager;
    final RequestCallback callback;

    public VideoListManager$7(VideoListManager videoListManager, RequestCallback requestCallback) {
        this.manager = videoListManager;
        this.callback = requestCallback;
    }

    @Override
    public final void onSubscribe(Disposable disposable2) {
    }

    @Override
    public final void onNext(VideoListDataModel videoListDataModel) {
        VideoListDataModel videoListDataModelData = videoListDataModel;
        if (this.callback != null) {
            this.callback.onRequestResult(true, videoListDataModelData);
        }
    }

    @Override
    public final void onError(Throwable th) {
        if (this.callback != null) {
            // On error the callback gets null, not an earlier model.
            this.callback.onRequestResult(false, null);
        }
    }

    @Override
    public final void onComplete() {
    }
}
