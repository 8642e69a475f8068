/*
 * Applies the results of SlideEditorPresenter's drag seeks. The subscription joins the presenter's
 * composite disposable when there is one, and each position becomes the playback position and is
 * selected in the editor. Errors and completion are ignored.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Positions reached by the seek tasks of a drag: the editor shows them. */
public final class TaskEventObserver implements Observer<Integer> {
    private final SlideEditorPresenter presenter;

    public TaskEventObserver(SlideEditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.compositeDisposable != null) {
            presenter.compositeDisposable.add(d);
        }
    }

    @Override
    public void onNext(Integer position) {
        presenter.playbackPosition = position;
        presenter.selectNode(position, true);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
