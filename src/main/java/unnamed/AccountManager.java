package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the app's top activity (the last one resumed that is still alive), for flows that start
 * outside a screen. It follows the activities from its first getInstance on; the module
 * lifecycle manager asks for it at app start.
 */
public final class AccountManager implements Application.ActivityLifecycleCallbacks {
    private WeakReference<Activity> top = new WeakReference<>(null);

    public static final class Holder {
        private static AccountManager instance;

        public static synchronized AccountManager getInstance() {
            if (instance == null) {
                instance = new AccountManager();
                Application app = AppContextProvider.getApplication();
                if (app != null) {
                    app.registerActivityLifecycleCallbacks(instance);
                }
            }
            return instance;
        }
    }

    private AccountManager() {
    }

    /** The top activity, or null when none is alive or it is finishing. */
    public Activity getTopActivity() {
        Activity activity = top.get();
        return activity != null && !activity.isFinishing() ? activity : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }
}
