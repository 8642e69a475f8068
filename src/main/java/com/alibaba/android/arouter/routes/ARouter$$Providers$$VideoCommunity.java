/*
 * Indexes three VideoCommunity services by interface name. Each entry's path and class repeat a
 * provider line of the VideoCommunity group table, which ARouter loads to complete a lookup by
 * interface.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * The services of group "VideoCommunity", by the interface callers look them up with.
 */
public class ARouter$$Providers$$VideoCommunity implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // The key is the interface's full name, not a path. ARouter keeps all provider entries in
        // one map, so two entries for one interface would leave only one, and each interface must
        // appear once across all provider tables.
        RouteTable.add(providers, "com.selvanex.teldedex.router.community.ICommunityService", RouteType.PROVIDER, "unnamed.CommunityServiceImpl", "/VideoCommunity/CommunityService", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(providers, "com.selvanex.teldedex.router.community.ICommunityAPI", RouteType.PROVIDER, "unnamed.CommunityApiImpl", "/VideoCommunity/CommunityAPI", "VideoCommunity", Integer.MIN_VALUE);
        RouteTable.add(providers, "com.selvanex.teldedex.router.community.im.IIMFuncRouter", RouteType.PROVIDER, "unnamed.IMFuncRouterImpl", "/VideoCommunity/IMFuncRouter", "VideoCommunity", Integer.MIN_VALUE);
    }
}
