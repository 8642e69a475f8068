/*
 * Reads, writes and clears search words stored behind the content provider URI that ProviderConfig
 * returns for "SearchHistory". All three data methods are static and take the caller's Context.
 * getHistory returns the newest entries. saveSearchWord either raises a per-word counter or
 * inserts a new row. clearHistory deletes every row.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selvanex.teldedex.community.search.api.model.SearchHistoryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchHistoryDao
{
    private static SearchHistoryDao instance;

    private SearchHistoryDao() {}

    public static SearchHistoryDao getInstance()
    {
        synchronized (SearchHistoryDao.class)
        {
            if (instance == null) {
                instance = new SearchHistoryDao();
            }
            return instance;
        }
    }

    public static List<SearchHistoryInfo> getHistory(Context context)
    {
        // Sorting by updateTime descending puts the most recently saved words first, so the
        // four-entry cap below keeps the newest ones.
        Cursor cursor = context.getContentResolver().query(ProviderConfig.getUri("SearchHistory"), null, null, null, "updateTime desc");
        // A null cursor yields an empty list, never null.
        if (cursor == null) {
            return new ArrayList<>();
        }
        List<SearchHistoryInfo> history = Collections.synchronizedList(new ArrayList<>());
        try
        {
            // only the four most recent entries
            while ((cursor.moveToNext()) && (history.size() < 4))
            {
                SearchHistoryInfo info = new SearchHistoryInfo();
                info.type = cursor.getInt(cursor.getColumnIndex("type"));
                info.keywords = cursor.getString(cursor.getColumnIndex("words"));
                info.updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
                info.count = cursor.getInt(cursor.getColumnIndex("count"));
                history.add(info);
            }
        }
        catch (Exception e)
        {
            // A read error ends the loop, and the entries read before it are still returned.
            e.printStackTrace();
        }
        finally
        {
            cursor.close();
        }
        return history;
    }

    /**
     * Looks up the stored count for this exact word, then writes type, word and the current time.
     * A word already saved twice is updated to count 3, and an unknown word is inserted with count
     * 1. The lookup and the write are separate provider calls.
     */
    public static void saveSearchWord(Context context, String word)
    {
        int count = 0;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ProviderConfig.getUri("SearchHistory");
        Cursor cursor = resolver.query(uri, new String[] { "count" }, "words= ?", new String[] { word }, null);
        if ((cursor != null) && (cursor.moveToFirst())) {
            count = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        // Every saved word is written with type 17.
        values.put("type", Integer.valueOf(17));
        values.put("words", word);
        values.put("updateTime", Long.valueOf(System.currentTimeMillis()));
        // A missing row and a stored count of 0 both take the insert branch.
        if (count > 0) {
            values.put("count", Integer.valueOf(count + 1));
            resolver.update(uri, values, "words= ?", new String[] { word });
        } else {
            values.put("count", Integer.valueOf(1));
            resolver.insert(uri, values);
        }
    }

    public static void clearHistory(Context context)
    {
        context.getContentResolver().delete(ProviderConfig.getUri("SearchHistory"), null, null);
    }
}
