/*
 * Sets up user and account services when the main activity is created, and saves cached account
 * state when it pauses. onCreate asks the account service to refresh the token, refreshes
 * verification state for logged-in users in China and registers a feedback config observer. It
 * initialises the login manager on eight-series builds, then reads the cached account states on an
 * IO thread and may clear the current user's info. Each service fetched from BizServiceManager is
 * skipped if it comes back null.
 */
package com.selvanex.teldedex.biz.user;

import androidx.fragment.app.FragmentActivity;

import android.app.Application;

import com.selvanex.mobile.platform.ucenter.UserCenter;
import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.router.lifecycle.BaseMainActivityLifeCycle;
import com.selvanex.teldedex.router.user.IAccountAPI;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.HashMap;

import unnamed.AccountState;
import unnamed.AccountStateCache;
import unnamed.AppInfo;
import unnamed.FeedbackConfigObserver;
import unnamed.LoginManager;
import unnamed.LoginUserStore;
import unnamed.DebugLogger;
import unnamed.ShareAuthCallback;
import unnamed.UserVerifyManager;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserMainActivityLifeCycleImpl extends BaseMainActivityLifeCycle {
    @Override
    public void onCreate() {
        super.onCreate();
        // The user center (account login of the purchase pages) keeps its users in stores that
        // need the application context.
        UserCenter.init(mActivity.getApplicationContext(), null);
        // The signed-in user's token is checked, and refreshed when it is close to expiring, at
        // every start.
        IAccountAPI accountAPI = BizServiceManager.getService(IAccountAPI.class);
        // A missing account service means no token refresh, and startup carries on.
        if (accountAPI != null) {
            accountAPI.refreshUserToken(false);
        }
        // Verification state is refreshed only when both conditions hold: the user is logged in
        // and the app reports being in China.
        if (LoginUserStore.getInstance().isLoggedIn()) {
            if (AppStateModel.getInstance().isInChina()) {
                UserVerifyManager.getInstance().refreshVerifyState();
            }
        }
        IAppService appService = BizServiceManager.getService(IAppService.class);
        // If the app service is absent, no feedback config observer is registered.
        if (appService != null) {
            appService.registerAppConfigObserver(new FeedbackConfigObserver());
        }
        if (AppInfo.getInstance().isEightSeries()) {
            LoginManager loginManager = LoginManager.getInstance();
            // Assumes mActivity is a FragmentActivity; any other activity type throws
            // ClassCastException here.
            Application application = ((FragmentActivity) mActivity).getApplication();
            ShareAuthCallback callback = new ShareAuthCallback() {};
            // The login manager is left uninitialised if getApplication returns null.
            if (application != null) {
                loginManager.init(application, 52).setCallback(callback);
            }
        }
        // subscribeOn moves the cache read off the main thread. No observeOn follows, so onNext
        // runs on the thread the cache emits on, not on the UI thread.
        AccountStateCache.getInstance().getCache().subscribeOn(
                Schedulers.io()).subscribe(new Observer<HashMap<String, AccountState>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(HashMap<String, AccountState> accountStates) {
                String curUid = UserServiceProxy.getUserId();
                // An empty user id skips the check, so nothing is cleared when nobody is signed
                // in.
                if (!TextUtils.isEmpty(curUid)) {
                    AccountState state = accountStates.get(curUid);
                    // Local user info is cleared when status is 3, or when status is 1 and its
                    // timestamp has passed. For example, status 1 with a timestamp one second ago
                    // clears it, while status 1 with a future timestamp keeps it.
                    if (state != null && (3 == state.status || (1 == state.status && System.currentTimeMillis() > state.timestamp))) {
                        DebugLogger.log("xsj : " + System.currentTimeMillis());
                        DebugLogger.log("xsj : " + state.timestamp);
                        UserServiceProxy.clearUserInfo();
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                // Errors are only printed, so a failed cache read leaves the user info untouched.
                error.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The account state cache is written each time the main activity pauses, which keeps its
        // stored copy current.
        AccountStateCache.getInstance().saveData();
    }
}
