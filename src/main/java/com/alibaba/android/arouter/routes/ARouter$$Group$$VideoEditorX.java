package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * Route table of group "VideoEditorX": each route path and the screen or service it
 * opens (left out while that class is not in the app).
 */
public class ARouter$$Group$$VideoEditorX implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The editor route passes RouteTable.NEEDS_STORAGE as its extra, so navigating to it goes
        // through the storage-permission interceptor. The trim route below passes
        // Integer.MIN_VALUE and does not.
        RouteTable.add(atlas, "/VideoEditorX/VideoEditor", RouteType.ACTIVITY, "com.selvanex.teldedex.editorx.EditorActivity", "/VideoEditorX/VideoEditor", "VideoEditorX", RouteTable.NEEDS_STORAGE);
        RouteTable.add(atlas, "/VideoEditorX/VideoTrimV2", RouteType.ACTIVITY, "com.selvanex.teldedex.editorx.trim.VideoTrimActivityV2", "/VideoEditorX/VideoTrimV2", "VideoEditorX", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoEditorX/EditorXService", RouteType.PROVIDER, "unnamed.EditorXServiceImpl", "/VideoEditorX/EditorXService", "VideoEditorX", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoEditorX/EditorAppLifeCycle", RouteType.PROVIDER, "unnamed.EditorXAppLifeCycle", "/VideoEditorX/EditorAppLifeCycle", "VideoEditorX", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/VideoEditorX/todoInterceptorX", RouteType.PROVIDER, "unnamed.ProjectOpenInterceptor", "/VideoEditorX/todoInterceptorX", "VideoEditorX", Integer.MIN_VALUE);
    }
}
