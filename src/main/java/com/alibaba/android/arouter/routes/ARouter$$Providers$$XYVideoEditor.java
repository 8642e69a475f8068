/*
 * Registers two editor services in ARouter's provider index; each entry ties an interface name to
 * an implementation class, a path and the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * The services of group "XYVideoEditor", by the interface callers look them up with.
 */
public class ARouter$$Providers$$XYVideoEditor implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // Both paths start with /XYVideoEditor/, the same string that is passed as the group
        // argument.
        RouteTable.add(providers, "com.selvanex.teldedex.router.editor.export.IExportService", RouteType.PROVIDER, "unnamed.ExportServiceImpl", "/XYVideoEditor/ExportService", "XYVideoEditor", Integer.MIN_VALUE);
        // Keep the key equal to the interface's fully qualified name, or a moved or renamed
        // interface will no longer be found.
        RouteTable.add(providers, "com.selvanex.teldedex.router.editor.IEditorService", RouteType.PROVIDER, "unnamed.EditorServiceImpl", "/XYVideoEditor/EditorService", "XYVideoEditor", Integer.MIN_VALUE);
    }
}
