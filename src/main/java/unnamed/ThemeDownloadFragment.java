/*
 * Theme page backed by the presenter's favorite list, saved as recent themes. It subscribes to
 * EventBus while its view exists. Each TtidHolder event adds that template to the favorites. When
 * the page is visible the list reloads at once; when it is hidden, shouldRefresh marks the list
 * stale so it reloads when the page is shown again. Favorites are saved when the page is hidden or
 * its view is destroyed.
 */
package unnamed;

import com.selvanex.teldedex.editor.preview.fragment.theme.b.model.ThemeDetailModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;

public final class ThemeDownloadFragment extends ThemeDetailFragment {
    /**
     * True until a list has loaded, and set back to true by each downloadTheme call;
     * onHiddenChanged reloads only while it is true.
     */
    private boolean shouldRefresh = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(TtidHolder ttidHolder) {
        if (ttidHolder != null) {
            long ttid = ttidHolder.ttid;
            // Skips the fixed id that ThemeGroupFragment gives its type 1 entry, so that entry
            // never enters the favorites.
            if (ttid != 72057594037927936L) {
                if (isHidden()) {
                    // Results and errors are both ignored; the list is refreshed later, when the
                    // page is shown, because downloadTheme set shouldRefresh.
                    Disposable disposable = downloadTheme(Long.valueOf(ttid)).subscribe(result -> { }, error -> { });
                    disposables.add(disposable);
                } else if (presenter != null) {
                    ThemeListPresenter themeListPresenter = presenter;
                    // Already-listed ids are skipped, so visible repeats cause no reload. A
                    // successful add reloads the favorites on the main thread.
                    if (!themeListPresenter.isFavorite(Long.valueOf(ttid))) {
                        themeListPresenter.addFavorite(Long.valueOf(ttid)).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver() {
                                    @Override
                                    public final void onError(Throwable th) {
                                    }

                                    @Override
                                    public final void onSubscribe(Disposable disposable) {
                                        disposables.add(disposable);
                                    }

                                    @Override
                                    public final void onSuccess(Object obj) {
                                        presenter.loadFavoriteThemes();
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Sets shouldRefresh before the add is subscribed, and falls back to a Single of FALSE when
     * there is no presenter.
     */
    public final Single<Boolean> downloadTheme(Long l) {
        this.shouldRefresh = true;
        return presenter != null ? presenter.addFavorite(l) : Single.just(Boolean.FALSE);
    }

    @Override
    public final void onViewReady() {
        super.onViewReady();
        // Pairs with the unregister in onDestroyView, so each view lifetime registers exactly
        // once.
        EventBus.getDefault().register(this);
        if (presenter != null) {
            presenter.loadFavoriteThemes();
        }
    }

    @Override
    public final void onThemesLoaded(List<ThemeDetailModel> list) {
        super.onThemesLoaded(list);
        // Any completed load, including the one from onViewReady, clears the stale flag.
        this.shouldRefresh = false;
    }

    public final boolean isThemeDownloaded(long j) {
        return presenter != null && presenter.isFavorite(Long.valueOf(j));
    }

    @Override
    public final void onDestroyView() {
        // Saved before super.onDestroyView, which detaches the presenter.
        if (presenter != null) {
            presenter.saveFavorites();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        if (presenter != null) {
            if (z) {
                presenter.saveFavorites();
            } else if (shouldRefresh) {
                presenter.loadFavoriteThemes();
            }
        }
    }
}
