/*
 * Stores and lists fetcher downloads with plain SQL on the session's database: add inserts a row
 * in the downloading state and returns its row id, setState moves that row to another state such
 * as done or failed, and getAll reads every row back.
 */
package unnamed;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import java.util.ArrayList;
import java.util.List;

/** The fetched videos: link, file and state of each download, newest first. */
public final class FetcherDownloadRepository {
    /**
     * Values of the state column; new rows start at STATE_DOWNLOADING.
     */
    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_DONE = 1;
    public static final int STATE_FAILED = 2;

    public static final class Item {
        public long id;
        public String url;
        public String path;
        public int state;
    }

    private final Database db;

    public FetcherDownloadRepository(FetcherDaoSession session) {
        db = session.getDatabase();
    }

    public long add(String url, String path) {
        DatabaseStatement statement = db.compileStatement("INSERT INTO fetcher_download (url, path, state, time) VALUES (?, ?, ?, ?)");
        try {
            statement.bindString(1, url);
            statement.bindString(2, path);
            statement.bindLong(3, STATE_DOWNLOADING);
            statement.bindLong(4, System.currentTimeMillis());
            return statement.executeInsert();
        } finally {
            // Closed in finally so the statement is released even when the insert throws.
            statement.close();
        }
    }

    public void setState(long id, int state) {
        // An id with no row changes nothing and reports no error.
        db.execSQL("UPDATE fetcher_download SET state = ? WHERE _id = ?", new Object[]{state, id});
    }

    public List<Item> getAll() {
        List<Item> items = new ArrayList<>();
        // _id is AUTOINCREMENT, so sorting it descending puts the newest insert first; for
        // example, rows 1, 2 and 3 come back as 3, 2, 1.
        Cursor cursor = db.rawQuery("SELECT _id, url, path, state FROM fetcher_download ORDER BY _id DESC", null);
        try {
            while (cursor.moveToNext()) {
                Item item = new Item();
                item.id = cursor.getLong(0);
                item.url = cursor.getString(1);
                item.path = cursor.getString(2);
                item.state = cursor.getInt(3);
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
