/*
 * Adds the six routes of group Explorer to ARouter's route map, each keyed by its own path. Each
 * names its target class as a string together with its route type. ARouter calls loadInto the
 * first time a path starting with /Explorer is resolved, so these entries exist only from then on.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * Route table of group "Explorer": each route path and the screen or service it
 * opens (left out while that class is not in the app).
 */
public class ARouter$$Group$$Explorer implements IRouteGroup {
    /**
     * The key and the path argument are the same string on each line, because ARouter finds a
     * route by the postcard's path.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // RouteTable.NEEDS_STORAGE takes the place of the Integer.MIN_VALUE extra the other lines
        // pass, so this is the route in the group whose extra the storage-permission interceptor
        // checks.
        RouteTable.add(atlas, "/Explorer/FileExplorer", RouteType.ACTIVITY, "com.selvanex.teldedex.explorer.file.FileExplorerActivity", "/Explorer/FileExplorer", "Explorer", RouteTable.NEEDS_STORAGE);
        RouteTable.add(atlas, "/Explorer/MusicNew", RouteType.FRAGMENT, "unnamed.MusicSelectFragment2", "/Explorer/MusicNew", "Explorer", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/Explorer/MusicEffect", RouteType.FRAGMENT, "unnamed.MusicSelectFragment", "/Explorer/MusicEffect", "Explorer", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/Explorer/VideoExtract", RouteType.ACTIVITY, "com.selvanex.teldedex.explorer.extract.ExtractMusicActivity", "/Explorer/VideoExtract", "Explorer", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/Explorer/MusicDirectExtract", RouteType.ACTIVITY, "com.selvanex.teldedex.explorer.extract.MusicDirectExtractActivity", "/Explorer/MusicDirectExtract", "Explorer", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/Explorer/IExplorerAPI", RouteType.PROVIDER, "unnamed.LocalVideoExplorer", "/Explorer/IExplorerAPI", "Explorer", Integer.MIN_VALUE);
    }
}
