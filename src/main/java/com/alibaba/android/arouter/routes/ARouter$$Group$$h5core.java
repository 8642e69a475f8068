package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * Route table of group "h5core": each route path and the screen or service it
 * opens (left out while that class is not in the app).
 */
public class ARouter$$Group$$h5core implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        RouteTable.add(atlas, "/h5core/H5Page", RouteType.ACTIVITY, "com.bradalio.mobile.h5core.ui.H5Activity", "/h5core/H5Page", "h5core", Integer.MIN_VALUE);
    }
}
