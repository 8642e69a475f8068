package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * The services of group "iap", by the interface callers look them up with.
 */
public class ARouter$$Providers$$iap implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        RouteTable.add(providers, "com.selvanex.teldedex.router.iap.IIapService", RouteType.PROVIDER, "unnamed.IapServiceImpl", "/iap/IapService", "iap", Integer.MIN_VALUE);
    }
}
