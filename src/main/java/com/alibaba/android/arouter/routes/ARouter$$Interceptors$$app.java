package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

/**
 * Route interceptors by priority: the storage permission for routes whose extra has bit 2 set.
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        try {
            interceptors.put(1, Class.forName("unnamed.StoragePermissionInterceptor").asSubclass(IInterceptor.class));
        } catch (ClassNotFoundException e) {
            // the interceptor is not in the app
        }
    }
}
