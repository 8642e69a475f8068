/*
 * Holds a nullable view reference: attachView sets it, detachView clears it, isViewAttached tests
 * it.
 */
package unnamed;

public abstract class MvpPresenter <T extends BaseListener> {
    private T mvpView;

    public void attachView(T mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        this.mvpView = null;
    }

    public T getMvpView() {
        return mvpView;
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }
}
