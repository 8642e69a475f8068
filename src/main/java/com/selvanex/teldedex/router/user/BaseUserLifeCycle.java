package com.selvanex.teldedex.router.user;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A module's hook on the user's login state, run by BizUserLifeCycleManager.
 */
public abstract class BaseUserLifeCycle implements IProvider {

    @Override
    public void init(Context context) {
    }

    public void onLoginSuccess(boolean isNewUser) {
    }

    public void onLoginFailed() {
    }

    public void onLogoutSuccess() {
    }

    public void onTokenRefreshSuccess() {
    }
}
