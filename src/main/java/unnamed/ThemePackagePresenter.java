package unnamed;

import io.reactivex.disposables.CompositeDisposable;

public final class ThemePackagePresenter extends MvpPresenter<ThemeGroupListener> {
    public CompositeDisposable disposable;

    // Bind / Unbind
    public final void attachTemplateView(ThemeGroupListener view) {
        super.attachView(view);
    }

    @Override
    public final void detachView() {
        // The view is unbound before subscriptions are disposed. disposable keeps its reference
        // afterwards.
        super.detachView();

        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public final void attachView(ThemeGroupListener view) {
        super.attachView((ThemeGroupListener)view);
    }
}
