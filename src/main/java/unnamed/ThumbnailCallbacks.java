/*
 * Callback a thumbnail requester implements: it supplies the total time and clip data, and it
 * hears when a thumbnail is ready.
 */
package unnamed;

import com.selvanex.teldedex.supertimeline.thumbnail.model.TimeLineBeanData;

public final class ThumbnailCallbacks {
    public interface Callback {

        long getTotalTime();

        TimeLineBeanData getTimeLineBeanData();

        void onReady();
    }
}
