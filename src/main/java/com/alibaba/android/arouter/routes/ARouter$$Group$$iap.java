package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * Route table of group "iap": each route path and the screen or service it
 * opens (left out while that class is not in the app).
 */
public class ARouter$$Group$$iap implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        RouteTable.add(atlas, "/iap/VipManager", RouteType.ACTIVITY, "com.selvanex.teldedex.module.iap.business.VipManagerActivity", "/iap/VipManager", "iap", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/iap/VipSubscribeCancelConfirm", RouteType.ACTIVITY, "com.selvanex.teldedex.module.iap.business.VipSubscribeCancelConfirmActivity", "/iap/VipSubscribeCancelConfirm", "iap", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/iap/IapService", RouteType.PROVIDER, "unnamed.IapServiceImpl", "/iap/IapService", "iap", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/iap/VipExchange", RouteType.ACTIVITY, "com.selvanex.teldedex.module.iap.business.exchange.VipExchangeActivity", "/iap/VipExchange", "iap", Integer.MIN_VALUE);
    }
}
