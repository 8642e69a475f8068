/*
 * Reacts to an RxJava autosave stream: each emitted item, whatever its value, saves the current
 * project through the ProjectSource singleton. Errors and completion are only logged.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class AutoSaveObserver implements Observer {
    final StoryboardPresenter presenter;

    @Override
    public final void onSubscribe(Disposable disposable) {
        DebugLogger.debug("AutoSave onSubscribe");
        // Kept on the presenter so that disposeAutoSave can stop the stream when the view
        // detaches.
        this.presenter.autoSaveDisposable = disposable;
    }

    @Override
    public final void onNext(Object num) {
        DebugLogger.debug("AutoSave onNext autosave run");
        ProjectSource.getInstance().autoSave();
    }

    @Override
    public final void onError(Throwable th) {
        DebugLogger.debug("AutoSave onError autosave run");
    }

    @Override
    public final void onComplete() {
        DebugLogger.debug("AutoSave onComplete autosave run");
    }

    public AutoSaveObserver(StoryboardPresenter presenter) {
        this.presenter = presenter;
    }
}
