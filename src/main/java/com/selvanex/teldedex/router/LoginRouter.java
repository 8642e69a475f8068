/*
 * There are two ways to launch login: with a context and an optional from tag, or with a request
 * page code and a listener. The second navigates without a context. It then registers a local
 * broadcast receiver on the app context that waits for one of three login actions carrying the
 * same code. On a match it unregisters itself and calls the matching listener method once.
 */
package com.selvanex.teldedex.router;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Opens the login screen. The callers that pass a request page code are told the outcome through
 * the login broadcasts that carry the same code.
 */
public class LoginRouter extends BaseRouter {
    public static final String URL_LOGIN = "/biz_user/SettingBindAccount";
    public static final String EXTRA_FROM = "intent_extra_from";
    public static final String EXTRA_REQUEST_PAGE_CODE = "intent_extra_request_page_code";

    public interface OnLoginListener {
        void onLoginSuccess();

        void onLoginFail();

        void onLoginCancel();
    }

    public static void startSettingBindAccountActivity(Context context) {
        startSettingBindAccountActivity(context, null);
    }

    public static void startSettingBindAccountActivity(Context context, String from) {
        getRouterBuilder(URL_LOGIN).withString(EXTRA_FROM, from).navigation(context);
    }

    public static void startSettingBindAccountActivity(final long requestPageCode, final OnLoginListener listener) {
        getRouterBuilder(URL_LOGIN).withLong(EXTRA_REQUEST_PAGE_CODE, requestPageCode).navigation();
        // Without a listener no receiver is registered, so the outcome is not reported to anyone.
        if (listener == null) {
            return;
        }
        Context appContext = unnamed.AppContextProvider.getAppContext();
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(appContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_login_cb_success");
        filter.addAction("action_login_cb_failed");
        filter.addAction("action_login_cb_cancel");
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Broadcasts for other requests are ignored, and a missing extra reads as -1. For
                // example, a caller using code 42 skips a broadcast carrying 7 and stays
                // registered.
                if (intent.getLongExtra(EXTRA_REQUEST_PAGE_CODE, -1) != requestPageCode) {
                    return;
                }
                // Unregistering before the callback makes each listener fire at most once, even if
                // another matching broadcast follows.
                manager.unregisterReceiver(this);
                if ("action_login_cb_success".equals(intent.getAction())) {
                    listener.onLoginSuccess();
                } else if ("action_login_cb_failed".equals(intent.getAction())) {
                    listener.onLoginFail();
                } else {
                    listener.onLoginCancel();
                }
            }
        }, filter);
    }
}
