package com.selvanex.teldedex.templatex.thumbnail;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cover images of store templates by ttid (recorded when a store template is installed), so the
 * latest and preset rows show the store cover instead of rendering a thumbnail of the file.
 */
public final class ThumbnailPathCache {
    public static final Map<Long, String> pathMap = new ConcurrentHashMap<>();

    private ThumbnailPathCache() {
    }
}
