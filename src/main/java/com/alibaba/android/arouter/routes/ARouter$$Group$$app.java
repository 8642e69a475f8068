/*
 * Adds group app to ARouter's map: eleven provider routes and three activity routes, each keyed by
 * its path. Each line passes Integer.MIN_VALUE as the extra, so none is marked for the
 * storage-permission interceptor.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * Route table of group "app": each route path and the screen or service it
 * opens (left out while that class is not in the app).
 */
public class ARouter$$Group$$app implements IRouteGroup {
    /**
     * ARouter calls this when a path beginning with /app is first resolved and the group is not
     * yet loaded. Before that call, none of these fourteen routes can be found by path.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        RouteTable.add(atlas, "/app/AppService", RouteType.PROVIDER, "unnamed.AppServiceImpl", "/app/AppService", "app", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/app/CommonFuncRouter", RouteType.PROVIDER, "unnamed.CommonFuncRouterImpl", "/app/CommonFuncRouter", "app", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/app/SettingRouter", RouteType.PROVIDER, "unnamed.SettingRouterImpl", "/app/SettingRouter", "app", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/app/ReleasePerfService", RouteType.PROVIDER, "unnamed.ReleasePerfServiceImpl", "/app/ReleasePerfService", "app", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/app/IFreezeService", RouteType.PROVIDER, "unnamed.FreezeServiceImpl", "/app/IFreezeService", "app", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/app/AppLifeCycle", RouteType.PROVIDER, "unnamed.AppLifecycle", "/app/AppLifeCycle", "app", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/app/AppLifeCycleInitializer", RouteType.PROVIDER, "unnamed.AppLifeCycleInitializer", "/app/AppLifeCycleInitializer", "app", Integer.MIN_VALUE);
        // This path is an ordinary provider route reached by path. ARouter's interceptors come
        // from the interceptor table, where app registers only the storage one, at priority 1.
        RouteTable.add(atlas, "/app/todoInterceptor", RouteType.PROVIDER, "unnamed.DefaultTodoInterceptor", "/app/todoInterceptor", "app", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/app/ShareResult", RouteType.ACTIVITY, "com.selvanex.teldedex.app.share.ShareResultActivity", "/app/ShareResult", "app", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/app/YoungerModeSetting", RouteType.ACTIVITY, "com.selvanex.teldedex.app.youngermode.XYyoungerSettingActivity", "/app/YoungerModeSetting", "app", Integer.MIN_VALUE);
        // MyStudio points at a class outside the selvanex packages. A group collects paths by
        // their first segment and places no rule on the target's package.
        RouteTable.add(atlas, "/app/MyStudio", RouteType.ACTIVITY, "com.solletor.videomakermaster.MyStudioActivity", "/app/MyStudio", "app", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/app/IDeviceUserService", RouteType.PROVIDER, "unnamed.DeviceUserServiceImpl", "/app/IDeviceUserService", "app", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/app/AdService", RouteType.PROVIDER, "unnamed.AdServiceImpl", "/app/AdService", "app", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/app/TemplateService", RouteType.PROVIDER, "unnamed.TemplateServiceImpl", "/app/TemplateService", "app", Integer.MIN_VALUE);
    }
}
