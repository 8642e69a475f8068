/*
 * Receives the fetched hot tag list and replaces the rows of the "ActivityHotEvent" provider table
 * with it. It then reads the table back and rebuilds HotEventCache.entries from those rows, so the
 * in-memory list comes from the stored rows rather than straight from the response. Errors are
 * only printed.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.selvanex.teldedex.community.tag.api.model.HotTagInfo;

import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * @FileName:
 * HotEventLoadCallback.java
 * @Discription:
 * 热门活动回调监听
 */
public final class HotEventLoadCallback implements SingleObserver<List<HotTagInfo>> {
    final HotEventCache cache;

    public HotEventLoadCallback(HotEventCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }


    @Override
    public final void onSuccess(List<HotTagInfo> data) {
        List<HotTagInfo> tagInfos = (List) data;
        Uri uri = ProviderConfig.getUri("ActivityHotEvent");
        ContentValues values = new ContentValues();
        ContentResolver contentResolver = AppContextProvider.getAppContext().getContentResolver();
        // All existing rows are deleted first, so afterwards the table holds only this response;
        // an empty list leaves it empty.
        contentResolver.delete(uri, null, null);
        for (int rank = 0; rank < tagInfos.size(); rank++) {
            HotTagInfo tagInfo = tagInfos.get(rank);
            // One ContentValues object is reused for every insert; clearing it keeps columns from
            // the previous tag out of the next row.
            values.clear();
            values.put("orderNo", tagInfo.order);
            values.put("eventTitle", tagInfo.tagText);
            values.put("videoCount", tagInfo.count);
            values.put("activityID", tagInfo.activityId);
            contentResolver.insert(ProviderConfig.getUri("ActivityHotEvent"), values);
        }
        HotEventCache instance = HotEventCache.getInstance();
        Cursor cursor = AppContextProvider.getAppContext().getContentResolver().query(
                ProviderConfig.getUri("ActivityHotEvent"), null, null, null, "orderNo asc");
        if (cursor != null) {
            // The old entries are cleared only when the query returns a cursor; a null cursor
            // leaves the previous list in place.
            instance.entries.clear();
            try {
                while (cursor.moveToNext()) {
                    HotEventCache.HotEvent hotEvent = new HotEventCache.HotEvent();
                    hotEvent.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    hotEvent.title = cursor.getString(cursor.getColumnIndex("eventTitle"));
                    hotEvent.activityId = cursor.getString(cursor.getColumnIndex("activityID"));
                    // rank is not read from any column and is always set to -1 here.
                    hotEvent.rank = -1;
                    instance.entries.add(hotEvent);
                }
            } finally {
                // Closed in finally so that a failing column read still releases the cursor.
                cursor.close();
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
    }
}
