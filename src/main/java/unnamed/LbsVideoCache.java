/*
 * Holds a process-wide list of location-based videos loaded from a content provider. loadLbsVideos
 * reads every row of the "LBSVideosView" URI into VideoDetailInfo objects. It then replaces the
 * shared list's contents only when the read succeeded and produced at least one row.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LbsVideoCache {
    /**
     * Created lazily on the first getInstance call and then reused.
     */
    private static LbsVideoCache instance = null;
    /**
     * Wrapped as a synchronized list. Callers iterating it should lock on the list, as
     * loadLbsVideos does when replacing it.
     */
    public List<VideoDetailInfo> videoList = null;

    private LbsVideoCache() {
        this.videoList = Collections.synchronizedList(new ArrayList());
    }

    public static LbsVideoCache getInstance() {
        if (instance == null) {
            instance = new LbsVideoCache();
        }
        return instance;
    }

    public final void loadLbsVideos(Context context) {
        // A null cursor leaves the cached list unchanged.
        Cursor query = context.getContentResolver().query(ProviderConfig.getUri("LBSVideosView"), null, null, null, null);
        if (query != null) {
            List arrayList = new ArrayList();
            try {
                while (query.moveToNext()) {
                    VideoDetailInfo videoDetailInfo = new VideoDetailInfo();
                    videoDetailInfo.strVideoDistance = query.getString(query.getColumnIndex("vdistance"));
                    // The distance column is set first, then VideoDetailStore.readVideoDetail
                    // fills in the remaining fields from the same cursor row.
                    arrayList.add(VideoDetailStore.readVideoDetail(context, videoDetailInfo, query));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            } finally {
                // The cursor is closed on both the normal path and the early return from the catch
                // block.
                query.close();
            }
            // An empty query keeps the previous contents instead of clearing the cache.
            if (!arrayList.isEmpty()) {
                // The clear and the addAll run under the list's own lock, so other users
                // synchronizing on the list never see it half replaced.
                synchronized (this.videoList) {
                    this.videoList.clear();
                    this.videoList.addAll(arrayList);
                }
                arrayList.clear();
            }
        }
    }
}
