package com.selvanex.teldedex.router.lifecycle;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A module's application start-up hook. BizAppLifeCycleManager finds each one through its route
 * path and runs onCreate, then onCreateFinished, from Application.onCreate.
 */
public abstract class BaseApplicationLifeCycle implements IProvider {
    public static Application application;

    public static Application getApplication() {
        return application;
    }

    @Override
    public void init(Context context) {
    }

    public void onCreate() {
    }

    public void onCreateFinished() {
    }
}
