package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * Route table of group "MediaGallery": each route path and the screen or service it
 * opens (left out while that class is not in the app).
 */
public class ARouter$$Group$$MediaGallery implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        RouteTable.add(atlas, "/MediaGallery/OtherAlbum", RouteType.FRAGMENT, "unnamed.OthersGalleryFragment", "/MediaGallery/OtherAlbum", "MediaGallery", Integer.MIN_VALUE);
    }
}
