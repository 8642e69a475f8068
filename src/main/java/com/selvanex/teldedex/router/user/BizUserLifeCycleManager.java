/*
 * Passes login, logout, token-refresh and zone-failure events to every module hook found through
 * ARouter, as one shared instance for the process. The hooks are looked up on the first event from
 * the route paths in RoutePaths.USER_LIFECYCLES. Any route result that is not a BaseUserLifeCycle
 * is dropped, including null for a missing route, and the list is then reused in path order for
 * every later event.
 */
package com.selvanex.teldedex.router.user;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.router.RoutePaths;
import com.selvanex.teldedex.router.user.model.LoginErrorResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the modules' user hooks (RoutePaths.USER_LIFECYCLES) about login, logout and token
 * refresh.
 */
public class BizUserLifeCycleManager {
    /**
     * volatile makes the double-checked locking in getInstance work: another thread sees either
     * null or a fully built instance.
     */
    private static volatile BizUserLifeCycleManager instance;

    private List<BaseUserLifeCycle> lifeCycles;

    public static BizUserLifeCycleManager getInstance() {
        if (instance == null) {
            synchronized (BizUserLifeCycleManager.class) {
                if (instance == null) {
                    instance = new BizUserLifeCycleManager();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized so that two threads' first events do not both build the list. The list is never
     * rebuilt, so a hook route that only resolves after the first event is not picked up.
     */
    private synchronized List<BaseUserLifeCycle> getLifeCycles() {
        if (lifeCycles == null) {
            lifeCycles = new ArrayList<>();
            for (String path : RoutePaths.USER_LIFECYCLES) {
                Object lifeCycle = ARouter.getInstance().build(path).navigation();
                if (lifeCycle instanceof BaseUserLifeCycle) {
                    lifeCycles.add((BaseUserLifeCycle) lifeCycle);
                }
            }
        }
        return lifeCycles;
    }

    public void performOnLoginSuccess(boolean isNewUser) {
        for (BaseUserLifeCycle lifeCycle : getLifeCycles()) {
            lifeCycle.onLoginSuccess(isNewUser);
        }
    }

    public void performOnLogoutSuccess() {
        for (BaseUserLifeCycle lifeCycle : getLifeCycles()) {
            lifeCycle.onLogoutSuccess();
        }
    }

    public void performanceOnTokenRefreshSuccess() {
        for (BaseUserLifeCycle lifeCycle : getLifeCycles()) {
            lifeCycle.onTokenRefreshSuccess();
        }
    }

    /**
     * The login could not go on (the user's zone was not found): a failed login.
     */
    public void performanceOnUserZoneFailed(LoginErrorResponse error) {
        // The error is not forwarded, so each hook's onLoginFailed gets no code or message.
        for (BaseUserLifeCycle lifeCycle : getLifeCycles()) {
            lifeCycle.onLoginFailed();
        }
    }
}
