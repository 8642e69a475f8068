/*
 * Stores reward unlock records in a local SQLite table keyed by resource id and reads them back as
 * EncourageResourceRecord objects. One instance per process comes from DbAccessor.getDb, built on
 * the host's context, and the helper creates the table when the database is first opened.
 * findRecord and deleteRecord run on the calling thread, while getAllRecords defers its query
 * until the returned Observable is subscribed.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The encourage_resource table: one row per rewarded resource id with its unlock time, valid days
 * and type.
 */
public final class EncourageResourceDb {
    public final SQLiteOpenHelper openHelper;

    EncourageResourceDb(Context context) {
        // Schema version 1 with an empty onUpgrade, so raising the version alone leaves the
        // existing table unchanged.
        openHelper = new SQLiteOpenHelper(context, "encourage_resource.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS encourage_resource (res_id TEXT PRIMARY KEY, "
                        + "unlock_time INTEGER, valid_duration INTEGER, encourage_type INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public EncourageResourceRecord findRecord(String resId) {
        // res_id is the primary key, so at most one row matches; try-with-resources closes the
        // cursor even when reading throws.
        try (Cursor cursor = openHelper.getReadableDatabase().query("encourage_resource", null, "res_id=?",
                new String[]{resId}, null, null, null)) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    public void deleteRecord(String resId) {
        openHelper.getWritableDatabase().delete("encourage_resource", "res_id=?", new String[]{resId});
    }

    public Observable<List<EncourageResourceRecord>> getAllRecords() {
        // fromCallable runs the query on the subscribing thread or scheduler, and every
        // subscription reads the table afresh; an empty table yields an empty list.
        return Observable.fromCallable(() -> {
            List<EncourageResourceRecord> records = new ArrayList<>();
            try (Cursor cursor = openHelper.getReadableDatabase().query("encourage_resource", null, null, null,
                    null, null, null)) {
                while (cursor.moveToNext()) {
                    records.add(read(cursor));
                }
            }
            return records;
        });
    }

    private static EncourageResourceRecord read(Cursor cursor) {
        // Columns are found by name, so a missing column makes getColumnIndexOrThrow throw
        // IllegalArgumentException.
        return new EncourageResourceRecord(cursor.getString(cursor.getColumnIndexOrThrow("res_id")),
                cursor.getLong(cursor.getColumnIndexOrThrow("unlock_time")),
                cursor.getInt(cursor.getColumnIndexOrThrow("valid_duration")),
                cursor.getInt(cursor.getColumnIndexOrThrow("encourage_type")));
    }

    /** The one database of the process, opened on first use with the host's context. */
    public static final class DbAccessor {
        private static EncourageResourceDb db;

        /**
         * synchronized so that concurrent first calls build just one instance.
         */
        public static synchronized EncourageResourceDb getDb() {
            if (db == null) {
                db = new EncourageResourceDb(HostManager.getInstance().getContext());
            }
            return db;
        }
    }
}
