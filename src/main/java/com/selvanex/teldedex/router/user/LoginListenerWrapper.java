/*
 * Turns local broadcasts for login success, login failure, login cancel and logout success into
 * calls on up to three listeners, passing each listener the intent and its request id. with()
 * registers the wrapper with LocalBroadcastManager at once, and listeners are attached afterwards
 * through the chained setters. A broadcast handled while the matching listener is still null is
 * dropped. Unregistering is tied to the screen: for a LifecycleOwner it happens on ON_DESTROY, and
 * for any other Activity an ActivityLifecycleCallbacks entry waits for that activity's
 * onActivityDestroyed. Each with() call registers a separate receiver, so calling it twice on one
 * screen delivers every broadcast twice.
 */
package com.selvanex.teldedex.router.user;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Gives a screen the login and logout broadcasts as listener calls, with the request id of each,
 * until the screen is destroyed.
 */
public class LoginListenerWrapper extends BroadcastReceiver {
    public static final String ACTION_LOGIN_SUCCESS = "action_login_cb_success";
    public static final String ACTION_LOGIN_FAILED = "action_login_cb_failed";
    public static final String ACTION_LOGIN_CANCEL = "action_login_cb_cancel";
    public static final String ACTION_LOGOUT_SUCCESS = "action_logout_success";
    /**
     * Read as a long extra; onReceive uses -1 when the broadcast does not carry it.
     */
    public static final String EXTRA_REQUEST_ID = "extra_unique_request_id";

    public interface OnLoginSuccessListener {
        void onLoginSuccess(Intent intent, long requestId);
    }

    public interface OnLoginFailedListener {
        void onLoginFailed(Intent intent, long requestId);

        void onLoginCancel(Intent intent, long requestId);
    }

    public interface OnLogoutCallbackListener {
        void onLogoutSuccess(Intent intent, long requestId);
    }

    private OnLoginSuccessListener successListener;
    private OnLoginFailedListener failedListener;
    private OnLogoutCallbackListener logoutListener;

    public static LoginListenerWrapper with(final Activity activity) {
        // An activity that is a LifecycleOwner, such as a FragmentActivity, is cleaned up by the
        // observer in register. For any other activity the owner is null here and the callbacks
        // below do the cleanup.
        final LoginListenerWrapper wrapper = register(activity, activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null);
        if (!(activity instanceof LifecycleOwner)) {
            // The application is captured so that the callback can unregister itself when it
            // fires.
            final Application application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // These callbacks fire for every activity in the app, so the identity check
                    // makes sure only this activity's destruction unregisters the receiver.
                    if (a == activity) {
                        LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(wrapper);
                        // The callback removes itself as well. Otherwise the application would
                        // keep it, and the activity it references, after destruction.
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
        return wrapper;
    }

    public static LoginListenerWrapper with(Fragment fragment) {
        // requireContext throws IllegalStateException if the fragment is not attached. The
        // fragment's own lifecycle is used, so the receiver lives until the fragment is destroyed,
        // not only its view.
        return register(fragment.requireContext(), fragment);
    }

    private static LoginListenerWrapper register(Context context, LifecycleOwner owner) {
        final LoginListenerWrapper wrapper = new LoginListenerWrapper();
        // The application context makes registering and unregistering go to the same process-wide
        // manager.
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOGIN_SUCCESS);
        filter.addAction(ACTION_LOGIN_FAILED);
        filter.addAction(ACTION_LOGIN_CANCEL);
        filter.addAction(ACTION_LOGOUT_SUCCESS);
        manager.registerReceiver(wrapper, filter);
        if (owner != null) {
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // Unregisters the receiver and then drops the observer, so no later lifecycle
                    // event reaches this wrapper.
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        manager.unregisterReceiver(wrapper);
                        source.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
        return wrapper;
    }

    public LoginListenerWrapper setOnLoginSuccessListener(OnLoginSuccessListener listener) {
        successListener = listener;
        return this;
    }

    public LoginListenerWrapper setOnLoginFailedListener(OnLoginFailedListener listener) {
        failedListener = listener;
        return this;
    }

    public LoginListenerWrapper setOnLogoutSuccessListener(OnLogoutCallbackListener listener) {
        logoutListener = listener;
        return this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long requestId = intent.getLongExtra(EXTRA_REQUEST_ID, -1);
        String action = intent.getAction();
        if (ACTION_LOGIN_SUCCESS.equals(action)) {
            if (successListener != null) {
                successListener.onLoginSuccess(intent, requestId);
            }
        } else if (ACTION_LOGIN_FAILED.equals(action)) {
            if (failedListener != null) {
                failedListener.onLoginFailed(intent, requestId);
            }
        } else if (ACTION_LOGIN_CANCEL.equals(action)) {
            if (failedListener != null) {
                failedListener.onLoginCancel(intent, requestId);
            }
        } else if (ACTION_LOGOUT_SUCCESS.equals(action)) {
            if (logoutListener != null) {
                logoutListener.onLogoutSuccess(intent, requestId);
            }
        }
    }
}
