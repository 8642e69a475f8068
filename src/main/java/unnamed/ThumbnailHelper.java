/*
 * Static entry points that forward thumbnail lookups and caching requests to the shared
 * TimelineThumbnailManager instance. The nested interfaces describe a callback for a ready bitmap
 * and the request a caller supplies, which gives the timeline data, its total time and a release
 * hook.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvanex.teldedex.supertimeline.thumbnail.model.TimeLineBeanData;

public final class ThumbnailHelper {

    public interface ThumbnailCallback {
        void onThumbnailReady(Bitmap bitmap);
    }

    public interface ThumbnailRequest {
        TimeLineBeanData getTimeLineBeanData();
        long getTotalTime();
        void release();
    }

    public static Bitmap getThumbnail(ThumbnailRequest request, long time) {
        return TimelineThumbnailManager.getInstance().getThumbnail(request, time);
    }

    public static void cacheThumbnail(ThumbnailRequest request, boolean flag) {
        TimelineThumbnailManager.getInstance().cacheThumbnail(request, flag);
    }

}
