/*
 * Registers the h5core group, so ARouter can load ARouter$$Group$$h5core when a path under
 * /h5core/ is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$h5core implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("h5core", ARouter$$Group$$h5core.class);
    }
}
