/*
 * Adds group XYVideoEditor to ARouter's map: five provider routes followed by two activity routes,
 * all keyed by path. The order of the calls does not change any lookup, since each key in this
 * table is distinct.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * Route table of group "XYVideoEditor": each route path and the screen or service it
 * opens (left out while that class is not in the app).
 */
public class ARouter$$Group$$XYVideoEditor implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        RouteTable.add(atlas, "/XYVideoEditor/EditorAppLifeCycle", RouteType.PROVIDER, "unnamed.EditorAppLifeCycle", "/XYVideoEditor/EditorAppLifeCycle", "XYVideoEditor", Integer.MIN_VALUE);
        // MainActLifeCycle names its target by full package. The same path tail exists in group
        // biz_user with another class, and the different first segment keeps the two keys apart.
        RouteTable.add(atlas, "/XYVideoEditor/MainActLifeCycle", RouteType.PROVIDER, "com.selvanex.teldedex.editor.impl.EditorMainActivityLifeCycleImpl", "/XYVideoEditor/MainActLifeCycle", "XYVideoEditor", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/XYVideoEditor/todoInterceptor", RouteType.PROVIDER, "unnamed.TodoCodeInterceptor", "/XYVideoEditor/todoInterceptor", "XYVideoEditor", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/XYVideoEditor/ExportService", RouteType.PROVIDER, "unnamed.ExportServiceImpl", "/XYVideoEditor/ExportService", "XYVideoEditor", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/XYVideoEditor/EditorService", RouteType.PROVIDER, "unnamed.EditorServiceImpl", "/XYVideoEditor/EditorService", "XYVideoEditor", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/XYVideoEditor/BeautExport", RouteType.ACTIVITY, "com.selvanex.teldedex.editor.export.beaut.BeautExportActivity", "/XYVideoEditor/BeautExport", "XYVideoEditor", Integer.MIN_VALUE);
        // LocalAlbum is the only route in this group that passes RouteTable.NEEDS_STORAGE. As an
        // activity route it runs through interceptors, whereas a provider route carrying the same
        // flag would skip them.
        RouteTable.add(atlas, "/XYVideoEditor/LocalAlbum", RouteType.ACTIVITY, "com.selvanex.teldedex.editor.effects.collage.LocalAlbumActivity", "/XYVideoEditor/LocalAlbum", "XYVideoEditor", RouteTable.NEEDS_STORAGE);
    }
}
