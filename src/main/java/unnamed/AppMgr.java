/*
 * Registers activity lifecycle callbacks, at most once, on the application held by AppHolder. They
 * count resumed activities in MainApplication: up on each resume and down on each pause. The other
 * callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities so MainApplication.isForeground() knows whether one is resumed.
 */
public enum AppMgr {
    INSTANCE;

    private boolean inited;

    public void init() {
        Application app = AppHolder.application;
        // If AppHolder.application is not set yet, init returns without marking itself done, so a
        // later call can still register.
        if (inited || app == null) {
            return;
        }
        // Set before registering, so repeated calls never add a second listener, which would count
        // each resume twice.
        inited = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                MainApplication.increaseResumedCount();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                MainApplication.decreaseResumedCount();
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
