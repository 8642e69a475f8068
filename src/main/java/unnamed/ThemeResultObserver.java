/*
 * Main-thread observer for loadFavoriteThemes. notify is always true, so whenever a view is
 * attached it receives the favorite models, or null on error.
 */
package unnamed;

import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

final class ThemeResultObserver implements SingleObserver {
    final boolean notify;
    final ThemeListPresenter presenter;

    @Override
    public final void onSubscribe(Disposable disposable2) {
        // Adding the subscription to the presenter's composite lets detachView cancel a pending
        // favorite load.
        this.presenter.disposable.add(disposable2);
    }

    ThemeResultObserver(ThemeListPresenter themeListPresenter) {
        this.presenter = themeListPresenter;
        this.notify = true;
    }

    @Override
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        // An empty favorite list arrives here as an empty list, which the view can tell apart from
        // the null sent on error.
        if (this.presenter.getMvpView() != null && this.notify) {
            ((ThemeListCallback) this.presenter.getMvpView()).onThemesLoaded(list);
        }
    }

    @Override
    public final void onError(Throwable th) {
        if (this.presenter.getMvpView() != null && this.notify) {
            ((ThemeListCallback) this.presenter.getMvpView()).onThemesLoaded(null);
        }
    }
}
