/*
 * Answers the pay module's host questions for this app, mostly by delegating to app helpers while
 * keeping a little state of its own. The constructor hooks activity lifecycle callbacks, so the
 * activity list grows on each create and shrinks on destroy. The pay module reads that list, and
 * topActivityOr uses it to find a page to open links on. Pay state changes fan out through
 * refreshState to the registered listeners and to a local broadcast, while login requests made
 * through addStateListener go to the login page instead of the list. Small key-value settings live
 * in a private preferences file.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvanex.teldedex.module.iap.business.VipMembershipActivity;
import com.selvanex.teldedex.router.AppRouter;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's AdHost for the pay module: the application and its activities, the signed-in user,
 * VIP state from the local inventory (VipManager), login on demand, and web pages for pay links.
 * What the app has no use for keeps NullAdHost's answers (no debug unlock, no restore override).
 */
public class IapHostImpl extends NullAdHost {
    private final Application application;
    /**
     * Oldest first, newest last; the weak references keep this list from holding activities alive.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    /**
     * Guarded by its own monitor in refreshState and addStateListener.
     */
    private final List<IapInputHelper.StateListener> stateListeners = new ArrayList<>();

    public IapHostImpl(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(new WeakReference<>(activity));
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Walks backwards so that removing at i does not shift entries not yet visited; it
                // also drops any reference already cleared.
                for (int i = activities.size() - 1; i >= 0; i--) {
                    Activity a = activities.get(i).get();
                    if (a == null || a == activity) {
                        activities.remove(i);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
        });
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public Context getContext() {
        return application;
    }

    @Override
    public List<WeakReference<Activity>> getActivityStack() {
        // This is the live list, not a copy, so callers see later creates and destroys.
        return activities;
    }

    @Override
    public String getUserId() {
        return UserServiceProxy.getUserId();
    }

    @Override
    public boolean isUserLoggedIn() {
        return UserServiceProxy.isLogin();
    }

    @Override
    public boolean isVipUser() {
        return VipManager.getInstance().isVip();
    }

    @Override
    public boolean isAutoRenew() {
        return VipManager.getInstance().isSubscribed();
    }

    /**
     * These four answers are fixed at true for this app.
     */
    @Override
    public boolean isGooglePlayReady() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isPayEnabled() {
        return true;
    }

    @Override
    public boolean isPayReady() {
        return true;
    }

    @Override
    public boolean isOffline() {
        // Offline is simply the opposite of network availability.
        return !isNetworkAvailable();
    }

    @Override
    public boolean isNetworkAvailable() {
        return AppSystemUtils.isNetworkAvailable(application);
    }

    @Override
    public String getCountryCode() {
        // Taken from the device's default locale, so it follows the locale settings.
        return Locale.getDefault().getCountry();
    }

    @Override
    public String getRegion() {
        return getCountryCode();
    }

    @Override
    public String getVersion() {
        try {
            // The versionName of this package, or null when the package manager cannot find it.
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getStateUpdateAction() {
        // A package "a.b" gives "a.b.iap.STATE_UPDATE", the action that refreshState broadcasts.
        return application.getPackageName() + ".iap.STATE_UPDATE";
    }

    @Override
    public void logMessage(String message) {
        Log.i("IapHost", String.valueOf(message));
    }

    @Override
    public void logError(Throwable error) {
        Log.e("IapHost", "error", error);
    }

    private SharedPreferences prefs() {
        return application.getSharedPreferences("iap_host", Context.MODE_PRIVATE);
    }

    @Override
    public void putString(String key, String value) {
        // apply() writes to disk in the background, so a read right after this one is answered
        // from memory.
        prefs().edit().putString(key, value).apply();
    }

    @Override
    public String getValue(String key) {
        // Null when the key was never stored.
        return prefs().getString(key, null);
    }

    /** Page links are used as given. */
    @Override
    public String getPayText(String key) {
        return key;
    }

    /** A pay link (redeem page, agreement, privilege detail) opens in the web page. */
    @Override
    public void setPayChannel(String url) {
        // Opens on the newest live activity, falling back to the application context when none is
        // left.
        AppRouter.startWebPage(topActivityOr(application), url, "");
    }

    @Override
    public void reportPayEvent(Activity activity, String url, String title) {
        AppRouter.startWebPage(activity, url, title);
    }

    @Override
    public void startPayFlow(Activity activity) {
        VipMembershipActivity.launch(activity, "pay_flow");
    }

    /** The app shows no restore guide: what the button asks for runs at once. */
    @Override
    public void bindPayButton(Activity activity, android.view.View.OnClickListener listener) {
        // Runs the listener immediately with a null view, so listeners must not rely on the
        // clicked view.
        listener.onClick(null);
    }

    @Override
    public void launchPayPage(Activity activity, com.selvanex.teldedex.router.todoCode.TODOParamModel param) {
        VipMembershipActivity.launch(activity, "todo");
    }

    /** The pay state changed (rights loaded): tells the state listeners and broadcasts it. */
    @Override
    public void refreshState() {
        List<IapInputHelper.StateListener> copy;
        synchronized (stateListeners) {
            // The list is copied under the lock and the listeners are called outside it, so a
            // listener can add listeners during its callback without changing the list being
            // iterated.
            copy = new ArrayList<>(stateListeners);
        }
        for (IapInputHelper.StateListener listener : copy) {
            listener.onStateChanged();
        }
        // The broadcast goes out after every listener has returned.
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent(getStateUpdateAction()));
    }

    /**
     * A LoginCallback runs once the user is signed in (at once, or after the login page reports
     * success); other listeners hear every state refresh.
     */
    @Override
    public void addStateListener(final IapInputHelper.StateListener listener) {
        // Login callbacks are never stored, so refreshState never reaches them.
        if (listener instanceof IapInputHelper.LoginCallback) {
            if (UserServiceProxy.isLogin()) {
                ((IapInputHelper.LoginCallback) listener).onLoggedIn();
                return;
            }
            // Failure and cancel do nothing, so in those cases the callback never runs.
            LoginRouter.startSettingBindAccountActivity(System.currentTimeMillis(), new LoginRouter.OnLoginListener() {
                @Override
                public void onLoginSuccess() {
                    ((IapInputHelper.LoginCallback) listener).onLoggedIn();
                }

                @Override
                public void onLoginFail() {
                }

                @Override
                public void onLoginCancel() {
                }
            });
            return;
        }
        synchronized (stateListeners) {
            stateListeners.add(listener);
        }
    }

    private Context topActivityOr(Context fallback) {
        // Searches newest first, skipping cleared references and activities that are already
        // finishing.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return fallback;
    }
}
