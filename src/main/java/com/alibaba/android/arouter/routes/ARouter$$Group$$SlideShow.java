/*
 * Adds the group SlideShow routes to ARouter's map: five activity routes and one provider route,
 * each keyed by its path. Each line passes Integer.MIN_VALUE as the extra, which has only bit 31
 * set, so a test for bit 2 finds it clear on each route here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvanex.teldedex.router.RouteTable;

import java.util.Map;

/**
 * Route table of group "SlideShow": each route path and the screen or service it
 * opens (left out while that class is not in the app).
 */
public class ARouter$$Group$$SlideShow implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        RouteTable.add(atlas, "/SlideShow/SlideEditor", RouteType.ACTIVITY, "com.selvanex.teldedex.editor.slideshow.SlideEditorActivity", "/SlideShow/SlideEditor", "SlideShow", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/SlideShow/StoryPreview", RouteType.ACTIVITY, "com.selvanex.teldedex.editor.slideshow.story.StoryPreviewActivity", "/SlideShow/StoryPreview", "SlideShow", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/SlideShow/SlidePublish", RouteType.ACTIVITY, "com.selvanex.teldedex.community.publish.slide.story.SlidePublishActivity", "/SlideShow/SlidePublish", "SlideShow", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/SlideShow/FunnyEdit", RouteType.ACTIVITY, "com.selvanex.teldedex.editor.slideshow.funny.FunnyEditActivity", "/SlideShow/FunnyEdit", "SlideShow", Integer.MIN_VALUE);
        RouteTable.add(atlas, "/SlideShow/FunnyTemplateDetail", RouteType.ACTIVITY, "com.selvanex.teldedex.editor.slideshow.funny.FunnyTemplateDetailActivity", "/SlideShow/FunnyTemplateDetail", "SlideShow", Integer.MIN_VALUE);
        // This provider is also listed under its interface name in the SlideShow provider table,
        // whose entry points back to this same path and class. A lookup by interface is completed
        // from this line, so the two must stay in step.
        RouteTable.add(atlas, "/SlideShow/SlideShowAPI", RouteType.PROVIDER, "unnamed.SlideShowApiImpl", "/SlideShow/SlideShowAPI", "SlideShow", Integer.MIN_VALUE);
    }
}
