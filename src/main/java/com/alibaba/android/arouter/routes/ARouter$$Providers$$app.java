/*
 * Fills ARouter's provider index for the app group with eight services, each keyed by its
 * interface's fully qualified name and pointing at an implementation class and a path under /app/.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * The services of group "app", by the interface callers look them up with.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // Every entry passes RouteType.PROVIDER and Integer.MIN_VALUE the same way; only the key,
        // the implementation class and the path differ.
        RouteTable.add(providers, "com.selvanex.teldedex.router.app.IAppService", RouteType.PROVIDER, "unnamed.AppServiceImpl", "/app/AppService", "app", Integer.MIN_VALUE);
        // The interface sits in the common package, but the route still belongs to the app group,
        // because the group comes from the arguments and path, not the package.
        RouteTable.add(providers, "com.selvanex.teldedex.router.common.ICommonFuncRouter", RouteType.PROVIDER, "unnamed.CommonFuncRouterImpl", "/app/CommonFuncRouter", "app", Integer.MIN_VALUE);
        RouteTable.add(providers, "com.selvanex.teldedex.router.setting.ISettingRouter", RouteType.PROVIDER, "unnamed.SettingRouterImpl", "/app/SettingRouter", "app", Integer.MIN_VALUE);
        RouteTable.add(providers, "com.selvanex.teldedex.router.performance.IReleasePerfService", RouteType.PROVIDER, "unnamed.ReleasePerfServiceImpl", "/app/ReleasePerfService", "app", Integer.MIN_VALUE);
        // Path segments don't all follow the implementation name: this one and the next keep the
        // interface's leading I, as in /app/IFreezeService.
        RouteTable.add(providers, "com.selvanex.teldedex.router.app.IFreezeService", RouteType.PROVIDER, "unnamed.FreezeServiceImpl", "/app/IFreezeService", "app", Integer.MIN_VALUE);
        RouteTable.add(providers, "com.selvanex.teldedex.router.app.device.IDeviceUserService", RouteType.PROVIDER, "unnamed.DeviceUserServiceImpl", "/app/IDeviceUserService", "app", Integer.MIN_VALUE);
        RouteTable.add(providers, "com.selvanex.teldedex.router.ad.IAdService", RouteType.PROVIDER, "unnamed.AdServiceImpl", "/app/AdService", "app", Integer.MIN_VALUE);
        RouteTable.add(providers, "com.selvanex.teldedex.router.template.ITemplateService", RouteType.PROVIDER, "unnamed.TemplateServiceImpl", "/app/TemplateService", "app", Integer.MIN_VALUE);
    }
}
