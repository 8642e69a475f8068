/*
 * Holds an editor controller's shared state: context, module id, panel view and a
 * CompositeDisposable of pending RxJava work. The annotated methods run for the matching events of
 * any lifecycle this observer is added to. Subclasses must implement cleanupViews.
 */
package com.selvanex.teldedex.editorx.controller.base;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.selvanex.mobile.component.utils.mvp.BaseController;

import unnamed.ModuleId;
import unnamed.KitPanel;
import unnamed.MvpPanel;
import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseEditorController<T extends MvpPanel, S extends KitPanel> extends BaseController<T> implements LifecycleObserver {
    public Context context;
    public CompositeDisposable disposables;
    protected S controllerView;

    protected ModuleId moduleId;

    public BaseEditorController(Context context, ModuleId pageName, T MvpPanel) {
        super(MvpPanel);
        this.context = context;
        this.moduleId = pageName;
        this.disposables = new CompositeDisposable();
    }

    public T getHost() {
        return getMvpView();
    }

    public void onCreateViews() {
    }

    public abstract void cleanupViews();

    @Override
    public void detachView() {
        super.detachView();
        if (this.disposables != null) {
            // clear disposes pending work but keeps the container usable, so later subscriptions
            // can still be added.
            this.disposables.clear();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onActivityCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        // Cleanup runs only when the pause comes from a finishing activity; other pauses keep the
        // views.
        if (getMvpView().getActivity().isFinishing()) {
            cleanupViews();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onActivityStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        detachView();
    }
}
