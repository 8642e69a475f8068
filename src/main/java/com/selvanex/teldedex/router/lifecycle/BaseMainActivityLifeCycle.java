package com.selvanex.teldedex.router.lifecycle;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A module's hook on the main screen. BizAppLifeCycleManager sets mActivity and calls these while
 * the main activity is created, resumed, paused and destroyed.
 */
public abstract class BaseMainActivityLifeCycle implements IProvider {
    protected Activity mActivity;

    @Override
    public void init(Context context) {
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
