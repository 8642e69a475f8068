/*
 * Opens the upload database file_upload.db as a lazily created singleton. init records the
 * application context and getInstance builds the helper from it, so init must come first.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UploadDbHelper extends SQLiteOpenHelper {

    private static final int VERSION_2 = 2;
    protected static final String TABLE_UPLOAD_TASK = "S3UploadTask";

    public static Context appContext = null;

    /**
     * Returns null until init has stored a context.
     */
    public static UploadDbHelper getInstance() {
        if (instance == null) {
            synchronized (UploadDbHelper.class) {
                if (instance == null && appContext != null) {
                    instance = new UploadDbHelper(appContext);
                }
            }
        }

        return instance;
    }

    private static volatile UploadDbHelper instance = null;

    /**
     * Only the first non-null context is kept; later calls are ignored.
     */
    public static void init(Context context) {
        if (appContext == null) {
            synchronized (UploadDbHelper.class) {
                if (appContext == null && context != null) {
                    appContext = context.getApplicationContext();
                }
            }
        }
    }

    private UploadDbHelper(Context context) {
        super(context, "file_upload.db", null, VERSION_2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        StringBuilder sb = new StringBuilder();
        // Fresh installs at version 2 get cloud_type directly, with create_time as the last
        // column.
        String sql = sb.append("create table if not exists ").append(TABLE_UPLOAD_TASK).append(" (").append("id integer primary key, ").append("task_unique_key varchar not null, ").append("upload_id integer , ").append("cloud_type integer , ").append("create_time long);")
                .toString();
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 tables lack cloud_type; adding it with DEFAULT 5 gives every existing row
        // cloud type 5.
        if (oldVersion < VERSION_2) {
            db.execSQL("ALTER TABLE "+TABLE_UPLOAD_TASK+" ADD COLUMN cloud_type INTEGER DEFAULT 5;");
        }
    }

}
