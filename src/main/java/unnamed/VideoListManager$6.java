package unnamed;

import com.selvanex.teldedex.community.video.api.model.VideoListDataModel;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that makes a delivered list the manager's current list and reports success to the
 * callback.
 */
public final class VideoListManager$6 implements Observer<VideoListDataModel> {
    final VideoListManager manager;
    final RequestCallback callback;

    public VideoListManager$6(VideoListManager videoListManager, RequestCallback requestCallback) {
        this.manager = videoListManager;
        this.callback = requestCallback;
    }

    @Override
    public final void onSubscribe(Disposable disposable2) {
    }

    @Override
    public final void onNext(VideoListDataModel videoListDataModel) {
        VideoListDataModel videoListDataModelData = videoListDataModel;
        this.manager.videoListModel = videoListDataModelData;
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
