package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * Route table of group "sns": each route path and the screen or service it
 * opens (left out while that class is not in the app).
 */
public class ARouter$$Group$$sns implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        RouteTable.add(atlas, "/sns/SnapchatShare", RouteType.ACTIVITY, "com.selvanex.teldedex.sns.SnapchatShareActivity", "/sns/SnapchatShare", "sns", Integer.MIN_VALUE);
    }
}
