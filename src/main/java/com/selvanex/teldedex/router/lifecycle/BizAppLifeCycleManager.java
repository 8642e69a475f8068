/*
 * Collects each module's start-up hooks once, in the constructor, by resolving every route path in
 * RoutePaths through ARouter and keeping those of the right type, in path order. performOnCreate
 * runs the application hooks' onCreate and registers the activity callbacks, and
 * performOnCreateFinished runs their onCreateFinished, so the constructor and these two are called
 * in that order. The callbacks pass only the main activity's created, resumed, paused and
 * destroyed events on to the main-screen hooks, and they set and clear each hook's mActivity.
 */
package com.selvanex.teldedex.router.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.router.RoutePaths;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the module start-up hooks: the application hooks from performOnCreate and
 * performOnCreateFinished, and the main-screen hooks while the main activity lives.
 */
public class BizAppLifeCycleManager {
    public static final String MAIN_ACTIVITY = "com.selvanex.teldedex.MainActivity";

    private final Application application;
    private final List<BaseApplicationLifeCycle> appLifeCycles = new ArrayList<>();
    private final List<BaseMainActivityLifeCycle> mainLifeCycles = new ArrayList<>();

    public BizAppLifeCycleManager(Application application) {
        this.application = application;
        // Set before any hook is resolved, so a hook's constructor or init can already read
        // BaseApplicationLifeCycle.getApplication().
        BaseApplicationLifeCycle.application = application;
        for (String path : RoutePaths.APP_LIFECYCLES) {
            Object lifeCycle = ARouter.getInstance().build(path).navigation();
            // A path that resolves to nothing or to another type is skipped without error.
            if (lifeCycle instanceof BaseApplicationLifeCycle) {
                appLifeCycles.add((BaseApplicationLifeCycle) lifeCycle);
            }
        }
        for (String path : RoutePaths.MAIN_ACTIVITY_LIFECYCLES) {
            Object lifeCycle = ARouter.getInstance().build(path).navigation();
            if (lifeCycle instanceof BaseMainActivityLifeCycle) {
                mainLifeCycles.add((BaseMainActivityLifeCycle) lifeCycle);
            }
        }
    }

    public void performOnCreate() {
        for (BaseApplicationLifeCycle lifeCycle : appLifeCycles) {
            lifeCycle.onCreate();
        }
        // Registered only after the application hooks ran, so the main-screen hooks see only
        // activity events from this point on.
        application.registerActivityLifecycleCallbacks(new MainActivityCallbacks());
        unnamed.AccountManager.Holder.getInstance();
    }

    public void performOnCreateFinished() {
        for (BaseApplicationLifeCycle lifeCycle : appLifeCycles) {
            lifeCycle.onCreateFinished();
        }
    }

    private class MainActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        private boolean isMain(Activity activity) {
            // Matches the exact class name, so a subclass or a renamed main activity gets no hook
            // calls.
            return MAIN_ACTIVITY.equals(activity.getClass().getName());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (!isMain(activity)) {
                return;
            }
            for (BaseMainActivityLifeCycle lifeCycle : mainLifeCycles) {
                // Each hook gets the activity before its onCreate, so getActivity() already works
                // inside it.
                lifeCycle.mActivity = activity;
                lifeCycle.onCreate();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (isMain(activity)) {
                for (BaseMainActivityLifeCycle lifeCycle : mainLifeCycles) {
                    lifeCycle.onResume();
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (isMain(activity)) {
                for (BaseMainActivityLifeCycle lifeCycle : mainLifeCycles) {
                    lifeCycle.onPause();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (!isMain(activity)) {
                return;
            }
            for (BaseMainActivityLifeCycle lifeCycle : mainLifeCycles) {
                lifeCycle.onDestroy();
                // Cleared after onDestroy, so the hooks let go of the destroyed activity and
                // getActivity() returns null until the next create.
                lifeCycle.mActivity = null;
            }
        }
    }
}
