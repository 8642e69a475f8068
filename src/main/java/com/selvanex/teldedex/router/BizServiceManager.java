package com.selvanex.teldedex.router;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Looks up a module service by its interface; null when no module provides it.
 */
public class BizServiceManager {

    public static <T extends IProvider> T getService(Class<T> service) {
        return ARouter.getInstance().navigation(service);
    }
}
