package unnamed;

import java.util.List;

final class ThemeResultObserver implements ResultObserver {
    final boolean notify;
    final ThemeListPresenter presenter;

    @Override
    public final void onSubscribe(Disposable2 disposable2) {
        this.presenter.disposable.add(disposable2);
    }

    /**
     * Always notifies; used for the favorite list.
     */
    ThemeResultObserver(ThemeListPresenter themeListPresenter) {
        this.presenter = themeListPresenter;
        this.notify = true;
    }

    @Override
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        if (this.presenter.getMvpView() != null && this.notify) {
            ((ThemeListCallback) this.presenter.getMvpView()).onThemeListLoaded(list);
        }
    }

    @Override
    public final void onError(Throwable th) {
        if (this.notify) {
            ((ThemeListCallback) this.presenter.getMvpView()).onThemeListLoaded(null);
        }
    }
}
