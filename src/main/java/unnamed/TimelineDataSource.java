/*
 * Supplies a timeline with its typeface, clip mode, clip info and bitmap cache; getBitmapPool
 * returns the same cache.
 */
package unnamed;

import android.graphics.Typeface;

public interface TimelineDataSource {
    Typeface getTypeface();

    BaseTimeline.ClipMode getClipState();

    ThumbnailHelper getClipInfo();

    ResourceBitmapCache getBitmapCache();

    default ResourceBitmapCache getBitmapPool() {
        return getBitmapCache();
    }
}
