package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * Route table of group "TemplateXRouter": each route path and the screen or service it
 * opens (left out while that class is not in the app).
 */
public class ARouter$$Group$$TemplateXRouter implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        RouteTable.add(atlas, "/TemplateXRouter/TemplatePackage", RouteType.ACTIVITY, "com.selvanex.teldedex.templatex.ui.TemplatePackageActivity", "/TemplateXRouter/TemplatePackage", "TemplateXRouter", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/TemplateXRouter/TemplateCenter", RouteType.ACTIVITY, "com.selvanex.teldedex.templatex.ui.TemplateCenterActivity", "/TemplateXRouter/TemplateCenter", "TemplateXRouter", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/TemplateXRouter/TemplateDetail", RouteType.ACTIVITY, "com.selvanex.teldedex.templatex.ui.TemplateDetailActivity", "/TemplateXRouter/TemplateDetail", "TemplateXRouter", Integer.MIN_VALUE);
    }
}
