package com.selvanex.teldedex.router;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

/**
 * Fills the route table (com.alibaba.android.arouter.routes). A route's target is named by its
 * class name and the route is left out when that class is not in the app, so the table lists
 * only what the app has.
 */
public final class RouteTable {
    /**
     * Route extra flag: the storage permission is asked for before the route opens
     * (StoragePermissionInterceptor).
     */
    public static final int NEEDS_STORAGE = 2;

    private RouteTable() {
    }

    public static void add(Map<String, RouteMeta> map, String key, RouteType type, String className, String path, String group, int extra) {
        Class<?> target;
        try {
            target = Class.forName(className, false, RouteTable.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return;
        }
        map.put(key, RouteMeta.build(type, target, path, group, null, -1, extra));
    }
}
