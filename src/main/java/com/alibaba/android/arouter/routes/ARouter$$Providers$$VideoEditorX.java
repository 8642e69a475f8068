/*
 * Registers the editor X service in ARouter's provider index, so a caller holding only the
 * interface can find its implementation.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * The services of group "VideoEditorX", by the interface callers look them up with.
 */
public class ARouter$$Providers$$VideoEditorX implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // The key must stay the interface's fully qualified name, and the path's first segment
        // matches the group argument.
        RouteTable.add(providers, "com.selvanex.teldedex.router.editorx.EditorXService", RouteType.PROVIDER, "unnamed.EditorXServiceImpl", "/VideoEditorX/EditorXService", "VideoEditorX", Integer.MIN_VALUE);
    }
}
