package com.selvanex.teldedex.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Base of the module routers: builds the ARouter postcard for a route path (see RoutePaths and
 * the route table in com.alibaba.android.arouter.routes).
 */
public class BaseRouter {

    public static Postcard getRouterBuilder(String path) {
        return ARouter.getInstance().build(path);
    }

    /**
     * The context is not kept: navigation() without one starts from the application.
     */
    public static Postcard getRouterBuilder(Context context, String path) {
        return ARouter.getInstance().build(path);
    }
}
