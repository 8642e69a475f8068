/*
 * Registers three services of the user package in ARouter's provider index under the biz_user
 * group, keyed by interface name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * The services of group "biz_user", by the interface callers look them up with.
 */
public class ARouter$$Providers$$biz_user implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        RouteTable.add(providers, "com.selvanex.teldedex.router.user.IUserService", RouteType.PROVIDER, "unnamed.UserServiceImpl", "/biz_user/UserService", "biz_user", Integer.MIN_VALUE);
        // The path segment AccountAPI and the class AccountApiImpl differ in case; lookups by
        // interface use the key, not the path.
        RouteTable.add(providers, "com.selvanex.teldedex.router.user.IAccountAPI", RouteType.PROVIDER, "unnamed.AccountApiImpl", "/biz_user/AccountAPI", "biz_user", Integer.MIN_VALUE);
        // Each path's first segment, biz_user, matches the group argument.
        RouteTable.add(providers, "com.selvanex.teldedex.router.user.ISnsAuthService", RouteType.PROVIDER, "unnamed.SnsAuthServiceImpl", "/biz_user/SnsAuthService", "biz_user", Integer.MIN_VALUE);
    }
}
