/*
 * Receives the mapped video model on the main thread, publishes it to SearchRepository and clears
 * its loading flag.
 */
package unnamed;

import com.selvanex.teldedex.community.search.api.model.SearchVideoListModel;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;

final class VideoSearchSubscriber implements Observer<SearchVideoListModel> {
    final VideoSearchCallback callback;

    @Override
    public final void onNext(SearchVideoListModel videoListModel) {
        // The model is stored before the event is posted, so "search_video" listeners read the new
        // list.
        callback.repository.videoModel = videoListModel;
        callback.repository.videoLoading = false;
        EventBus.getDefault().post(new WordHolder("search_video"));
    }

    VideoSearchSubscriber(VideoSearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    /**
     * The flag is cleared so later searches can run again, but no event is posted and the old
     * videoModel is kept.
     */
    @Override
    public final void onError(Throwable throwable) {
        throwable.printStackTrace();
        callback.repository.videoLoading = false;
    }

    @Override
    public final void onComplete() {
    }
}
