/*
 * Persists template lock rows in a SQLite table and loads them into TemplateLock's in-memory
 * cache. The readable and writable database handles are each opened lazily, under a shared lock
 * with double-checked volatile fields. insertLock writes one row through a given writable
 * database. loadLocks reads back the rows whose code is 1109, 1110 or 16003 and swaps the whole
 * cache to the new map. The store is a singleton reached through Holder.getInstance.
 */
package unnamed;

import androidx.collection.LongSparseArray;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TemplateLockStore {
    /**
     * Volatile, so a handle published inside the synchronized block is seen fully by threads that
     * skip the lock.
     */
    private volatile SQLiteDatabase written, read;
    private final Object dbLock = new Object();
    private final TemplateLockDbHelper dbHelper = new TemplateLockDbHelper(PayManagerFacade.getInstance().getContext());
    private TemplateLockStore() {}
    /**
     * Returns null when opening fails, because the exception is only printed; loadLocks then fails
     * inside its try block and leaves the cache unchanged.
     */
    private SQLiteDatabase getReadDb() {
        SQLiteDatabase database = this.read;
        if (database == null) {
            synchronized (this.dbLock) {
                database = this.read;
                if (database == null) {
                    try {
                        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
                        this.read = readableDatabase;
                        database = readableDatabase;
                    } catch (Exception e) {e.printStackTrace();}
                }
            }
        }
        return database;
    }
    /**
     * REPLACE is keyed on the templateId primary key, so writing the same template again
     * overwrites its previous row.
     */
    public static void insertLock(SQLiteDatabase writableDatabase, long ttid, int lockCode, long groupCode, int groupLockCode, String model) {
        writableDatabase.execSQL("REPLACE INTO template_lock (templateId, lockCode, groupCode, groupLockCode, model) VALUES(?, ?, ?, ?, ?)",
                new Object[]{ttid, lockCode, groupCode, groupLockCode, model});
    }
    /**
     * Unlike the read handle, a failure to open here propagates to the caller.
     */
    public final SQLiteDatabase getWriteDb() {
        SQLiteDatabase database;
        if (this.written == null) {
            synchronized (this.dbLock) {
                if (this.written == null) {
                    SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
                    this.written = writableDatabase;
                    database = writableDatabase;
                } else {
                    database = this.written;
                }
            }
        } else {
            database = this.written;
        }
        return database;
    }
    public final void loadLocks() {
        // Rows with other codes are never loaded, so their templates get no entry and read as -1.
        try (Cursor cursor = getReadDb().query("template_lock", null, "lockCode in (1109,1110,16003)", null, null, null, null)) {
            LongSparseArray<TemplateLock.LockEntry> lockSa = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                long ttid = cursor.getLong(cursor.getColumnIndex("templateId"));
                long groupCode = cursor.getLong(cursor.getColumnIndex("groupCode"));
                int result = cursor.getInt(cursor.getColumnIndex("lockCode"));
                String model = cursor.getString(cursor.getColumnIndex("model"));
                // templateId is the primary key, so each id appears once in the map.
                lockSa.put(ttid, new TemplateLock.LockEntry(ttid, result, groupCode, model));
            }
            // The cache is replaced only after every row is read; an error leaves the previous map
            // in place.
            TemplateLock.setLockCache(lockSa);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger.error("readTemplateLock : error msg = " + e.getMessage());
        }
    }
    public static final class Holder {
        /**
         * Created when Holder is first used, which the JVM does once and thread-safely.
         */
        private static final TemplateLockStore INSTANCE = new TemplateLockStore();
        public static TemplateLockStore getInstance(){return INSTANCE;}
    }
    static final class TemplateLockDbHelper extends SQLiteOpenHelper {
        private TemplateLockDbHelper(final Context context) {
            // The database name and version 1 are fixed; onUpgrade does nothing, so a version bump
            // would leave the existing table as it is.
            super(new DatabaseContext(context), "com.quvideo.iap.template", null, 1);
        }
        @Override
        public final void onCreate(SQLiteDatabase db) {
            // Table creation runs in a transaction that commits only if the statement succeeds.
            db.beginTransaction();
            try {
                db.execSQL("CREATE TABLE template_lock (templateId INTEGER PRIMARY KEY ,lockCode INTEGER NOT NULL ,groupCode INTEGER ,groupLockCode INTEGER ,model TEXT  )");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
