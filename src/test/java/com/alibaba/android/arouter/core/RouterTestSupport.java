package com.alibaba.android.arouter.core;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IInterceptor;

import java.util.ConcurrentModificationException;

/**
 * ARouter initialises once per JVM, so its interceptors keep the first test's application while Robolectric
 * creates a new one for each test: they are handed the current one.
 */
public final class RouterTestSupport {
    private RouterTestSupport() {
    }

    public static void bindInterceptors(Context app) {
        try {
            for (IInterceptor interceptor : Warehouse.interceptors) {
                interceptor.init(app);
            }
        } catch (ConcurrentModificationException e) {
            // the first application's interceptors are still being created for it
        }
    }
}
