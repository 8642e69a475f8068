package com.selvanex.mobile.component.utils.mvp;

/**
 * A controller that drives one view while the view is attached.
 */
public abstract class BaseController<V extends MvpView> {

    private V mvpView;

    public BaseController() {
    }

    public BaseController(V view) {
        this.mvpView = view;
    }

    public void attachView(V view) {
        this.mvpView = view;
    }

    public void detachView() {
        this.mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }
}
