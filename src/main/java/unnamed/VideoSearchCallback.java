package unnamed;

import android.content.Context;

final class VideoSearchCallback implements RequestCallback<SearchVideoManager.SearchState> {
    final SearchRepository repository;
    final Context context;

    @Override
    public final void onRequestResult(boolean isSuccess, SearchVideoManager.SearchState state) {
        // Runs whatever isSuccess is. The mapping runs on an IO thread and the subscriber on the
        // main thread.
        Observable3.just(Boolean.TRUE).subscribeOn(IoScheduler.io()).observeOn(IoScheduler.io())
                .map(new VideoSearchMapper(this, state)).observeOn(MainThreadScheduler.mainThread())
                .subscribe(new VideoSearchSubscriber(this));
    }

    VideoSearchCallback(SearchRepository repository, Context context) {
        this.repository = repository;
        this.context = context;
    }
}
