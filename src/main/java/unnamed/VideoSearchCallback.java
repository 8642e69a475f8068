/*
 * Receives the finished video search state and moves it off the caller's thread: VideoSearchMapper
 * builds the list model on an IO thread, and VideoSearchSubscriber then stores it on the Android
 * main thread.
 */
package unnamed;

import android.content.Context;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

final class VideoSearchCallback implements RequestCallback<SearchVideoManager.SearchState> {
    final SearchRepository repository;
    final Context context;

    @Override
    public final void onRequestResult(boolean isSuccess, SearchVideoManager.SearchState state) {
        Observable.just(Boolean.TRUE).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map(new VideoSearchMapper(this, state)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoSearchSubscriber(this));
    }

    VideoSearchCallback(SearchRepository repository, Context context) {
        this.repository = repository;
        this.context = context;
    }
}
