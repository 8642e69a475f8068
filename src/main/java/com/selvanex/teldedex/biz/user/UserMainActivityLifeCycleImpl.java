package com.selvanex.teldedex.biz.user;

import android.app.Application;
import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.router.lifecycle.BaseMainActivityLifeCycle;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.HashMap;

import unnamed.AccountState;
import unnamed.AccountStateCache;
import unnamed.AppInfo;
import unnamed.Disposable2;
import unnamed.FeedbackConfigObserver;
import unnamed.HostActivity;
import unnamed.IoScheduler;
import unnamed.LoginManager;
import unnamed.LoginUserStore;
import unnamed.Logger2;
import unnamed.Observer4;
import unnamed.ShareAuthCallback;
import unnamed.UserVerifyManager;

/**
 * Runs account housekeeping when the main activity is created, and saves the account state cache
 * when it pauses.
 */
public class UserMainActivityLifeCycleImpl extends BaseMainActivityLifeCycle {
    @Override
    public void onCreate() {
        super.onCreate();
        // The verify state is refreshed only for a logged-in user while the app state reports
        // China.
        if (LoginUserStore.getInstance().isLoggedIn()) {
            if (AppStateModel.getInstance().isInChina()) {
                UserVerifyManager.getInstance().refreshVerifyState();
            }
        }
        IAppService appService = BizServiceManager.getService(IAppService.class);
        if (appService != null) {
            appService.registerAppConfigObserver(new FeedbackConfigObserver());
        }
        if (AppInfo.getInstance().isEightSeries()) {
            LoginManager loginManager = LoginManager.getInstance();
            // Assumes mActivity is a HostActivity; any other activity type throws
            // ClassCastException here.
            Application application = ((HostActivity) mActivity).getApplication();
            ShareAuthCallback callback = new ShareAuthCallback() {};
            // Without an Application the login manager is not initialised and the callback is
            // never set.
            if (application != null) {
                loginManager.init(application, 52).setCallback(callback);
            }
        }
        // The cache is read on the IO scheduler, so onCreate does not wait for it.
        AccountStateCache.getInstance().getCache().subscribeOn(
                IoScheduler.io()).subscribe(new Observer4<HashMap<String, AccountState>>() {
            @Override
            public void onSubscribe(Disposable2 disposable) {

            }

            @Override
            public void onNext(HashMap<String, AccountState> accountStates) {
                String curUid = UserServiceProxy.getUserId();
                // The map is keyed by user id, so with no current id there is nothing to check.
                if (!TextUtils.isEmpty(curUid)) {
                    AccountState state = accountStates.get(curUid);
                    // Status 3 clears the local user info at once. Status 1 clears it only once
                    // the current time has passed state.timestamp.
                    if (state != null && (3 == state.status || (1 == state.status && System.currentTimeMillis() > state.timestamp))) {
                        Logger2.log("xsj : " + System.currentTimeMillis());
                        Logger2.log("xsj : " + state.timestamp);
                        UserServiceProxy.clearUserInfo();
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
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
        // Writes the account state cache each time the main activity pauses.
        AccountStateCache.getInstance().saveData();
    }
}
