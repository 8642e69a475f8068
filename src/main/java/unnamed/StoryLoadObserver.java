/*
 * Receives the engine-load result for a story preview presenter and stores the subscription in the
 * presenter. On true, and only while the presenter has a handler, it starts the seek scheduler in
 * the presenter's play mode and posts 24578 so the main-thread handler opens the player. On false,
 * with no handler, or on error, it calls show on the view when one is attached.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** The engine load of a story preview: once it is there the player is opened. */
public final class StoryLoadObserver implements Observer<Boolean> {
    private final StoryPreviewPresenter presenter;

    public StoryLoadObserver(StoryPreviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.progressDisposable = d;
    }

    @Override
    public void onNext(Boolean loaded) {
        if (loaded && presenter.handler != null) {
            presenter.taskScheduler.start(presenter.playMode);
            presenter.handler.sendEmptyMessage(24578);
        } else if (presenter.getMvpView() != null) {
            ((FunnyTemplateView) presenter.getMvpView()).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.getMvpView() != null) {
            ((FunnyTemplateView) presenter.getMvpView()).show();
        }
    }

    @Override
    public void onComplete() {
    }
}
