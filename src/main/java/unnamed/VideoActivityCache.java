/*
 * Caches activity videos read from the ActivityVideoView content provider view, behind a lazily
 * created singleton that keeps one synchronized list for each of order types 1, 2 and 5.
 * reloadVideos queries rows sorted by orderNO and turns each row into a VideoDetailInfo through
 * readVideoDetail. It then swaps the matching list's contents under that list's lock, and
 * getVideos hands out the same live list. Static helpers read a stored video count, run a one-off
 * query that bypasses the cache, and write single columns of VideoCard rows. The cached lists do
 * not see those writes until they are reloaded.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoActivityCache {

    /**
     * The lists are never replaced, only cleared and refilled, so a reference returned by
     * getVideos stays valid and sees every reload.
     */
    private List<VideoDetailInfo> orderType2Videos = Collections.synchronizedList(new ArrayList<VideoDetailInfo>());
    private List<VideoDetailInfo> orderType5Videos = Collections.synchronizedList(new ArrayList<VideoDetailInfo>());
    private List<VideoDetailInfo> orderType1Videos = Collections.synchronizedList(new ArrayList<VideoDetailInfo>());

    public static int getActivityVideoCount(Context context, String activityID, int orderType, int activityType) {
        // The key joins the three values with underscores: activity a1 with order 2 and type 0
        // reads ActivityVideoCount_a1_2_0. The stored long is cast down to int.
        return (int) KeyValueStore.getLong(context, "ActivityVideoCount_" + activityID + "_" + String.valueOf(orderType) + "_" + String.valueOf(activityType));
    }

    private VideoActivityCache() {
    }

    public static VideoDetailInfo readVideoDetail(Context context, VideoDetailInfo info, Cursor cursor) {
        // Base video fields come from VideoDetailStore first; the activity-specific columns are
        // then set on the object it returns.
        VideoDetailInfo result = VideoDetailStore.readVideoDetail(context, info, cursor);
        result.label = cursor.getString(cursor.getColumnIndex("lable"));
        result.nOrderType = cursor.getInt(cursor.getColumnIndex("orderType"));
        result.nActivityType = cursor.getInt(cursor.getColumnIndex("activityType"));
        result.nTopFlag = cursor.getInt(cursor.getColumnIndex("topFlag"));
        result.nFlag = cursor.getInt(cursor.getColumnIndex("flag"));

        result.strActivityID = cursor.getString(cursor.getColumnIndex("activityID"));
        result.nOrderNO = cursor.getInt(cursor.getColumnIndex("orderNO"));
        // The traceId column fills traceRec.
        result.traceRec = cursor.getString(cursor.getColumnIndex("traceId"));
        return result;
    }

    public static List<VideoDetailInfo> queryActivityVideos(Context context, String activityId) {
        // Returns null for an empty id or a null cursor, but an empty list when no rows match, so
        // callers must handle both.
        if (TextUtils.isEmpty(activityId))
            return null;
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = ProviderConfig.getUri("ActivityVideoView");
        // Always fixed to order type 2 and activity type 0, and the result is never stored in the
        // cached lists.
        String[] selectionArgs = new String[3];
        selectionArgs[0] = activityId;
        selectionArgs[1] = "2";
        selectionArgs[2] = "0";
        Cursor cursor = contentResolver.query(uri, null, "activityID = ? AND orderType = ? AND activityType = ?", selectionArgs, "orderNO");
        if (cursor == null)
            return null;
        List videos = Collections.synchronizedList(new ArrayList());
        try {
            while (cursor.moveToNext()) {
                videos.add(readVideoDetail(context, new VideoDetailInfo(), cursor));
            }
        } finally {
            // The cursor is closed in finally, so an exception while reading a row still releases
            // it.
            cursor.close();
        }
        return videos;
    }

    public static VideoActivityCache getInstance() {
        // Locks on the class on every call, so only one instance is created even when threads
        // race.
        synchronized (VideoActivityCache.class) {
            if (null == instance) {
                instance = new VideoActivityCache();
            }
            return instance;
        }
    }

    private List<VideoDetailInfo> getOrderType2Videos() {
        // The lock is released on return, so callers that iterate the list must synchronize on it
        // themselves, as Collections.synchronizedList requires.
        synchronized (this.orderType2Videos) {
            return this.orderType2Videos;
        }
    }

    private List<VideoDetailInfo> getOrderType1Videos() {
        synchronized (this.orderType1Videos) {
            return this.orderType1Videos;
        }
    }

    private List<VideoDetailInfo> getOrderType5Videos() {
        synchronized (this.orderType5Videos) {
            return this.orderType5Videos;
        }
    }

    /**
     * Returns the live shared list, not a copy. Order type 1 reads orderType5Videos and type 5
     * reads orderType1Videos, the same pairing reloadVideos writes, so the two methods must change
     * together. Any other type returns null.
     */
    public final List<VideoDetailInfo> getVideos(int orderType) {
        if (orderType == 2) {
            return getOrderType2Videos();
        }
        if (orderType == 1) {
            return getOrderType5Videos();
        }
        if (orderType == 5) {
            return getOrderType1Videos();
        }
        return null;
    }

    public final void reloadVideos(Context context, String activityId, int orderType, int activityType) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = ProviderConfig.getUri("ActivityVideoView");
        Cursor cursor;
        // An empty activityId drops the activityID filter, so matching videos are loaded from
        // every activity.
        if (TextUtils.isEmpty(activityId))
            cursor = contentResolver.query(uri, null, "orderType = ? AND activityType = ?", new String[]{String.valueOf(orderType), String.valueOf(activityType)}, "orderNO");
        else
            cursor = contentResolver.query(uri, null, "activityID = ? AND orderType = ? AND activityType = ?", new String[]{activityId, String.valueOf(orderType), String.valueOf(activityType)}, "orderNO");
        // A null cursor leaves the cached list unchanged.
        if (cursor == null)
            return;
        // Rows are read into a temporary list before any lock is taken, so the provider query
        // never runs while a list's lock is held.
        List videos = Collections.synchronizedList(new ArrayList());
        try {
            while (cursor.moveToNext()) {
                videos.add(readVideoDetail(context, new VideoDetailInfo(), cursor));
            }
        } finally {
            cursor.close();
        }
        // clear and addAll run under the list's own lock, which synchronizedList also uses for its
        // methods, so other synchronized calls never see a half-refilled list. Order types other
        // than 1, 2 and 5 run the query but store nothing.
        if (orderType == 2) {
            synchronized (this.orderType2Videos) {
                this.orderType2Videos.clear();
                this.orderType2Videos.addAll(videos);
            }
        } else if (orderType == 1) {
            synchronized (this.orderType5Videos) {
                this.orderType5Videos.clear();
                this.orderType5Videos.addAll(videos);
            }
        } else if (orderType == 5) {
            synchronized (this.orderType1Videos) {
                this.orderType1Videos.clear();
                this.orderType1Videos.addAll(videos);
            }
        }
    }

    public static void updateLikes(Context context, String puid, String pver, int likes) {
        // Likes are written as a string, and the cached lists keep the old count until
        // reloadVideos runs.
        updateVideoField(context, puid, pver, "likes", String.valueOf(likes));
    }

    public static void updateVideoField(Context context, String puid, String pver, String column, String value) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = ProviderConfig.getUri("VideoCard");
        ContentValues values = new ContentValues();
        values.put(column, value);
        // column is used directly as the ContentValues key, so it must name a real column; rows
        // must match both puid and pver.
        contentResolver.update(uri, values, "puid = ? AND pver = ?", new String[]{puid, pver});
    }

    /**
     * Created lazily by getInstance.
     */
    private static VideoActivityCache instance;
}
