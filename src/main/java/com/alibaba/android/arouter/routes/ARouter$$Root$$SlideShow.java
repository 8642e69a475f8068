/*
 * Adds the SlideShow group to ARouter's root index, pointing at the class that holds that group's
 * route entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$SlideShow implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("SlideShow", ARouter$$Group$$SlideShow.class);
    }
}
