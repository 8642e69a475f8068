/*
 * Stores publish tasks in SQLite through one lazily created helper. Each ProjectInfo is kept whole
 * as Gson JSON in the data column, with status, step and progress repeated in their own columns.
 * Reads decode the JSON and then overwrite those three fields from the columns, so the narrow
 * update methods, which change only the columns, take precedence over older values inside the
 * JSON. Rows are keyed by the unique puid column, which holds the project id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of VideoDeleteService's publish tasks: one row per project id, the task kept as
 * JSON beside its status, step and progress columns.
 */
public final class PublishTaskStore extends SQLiteOpenHelper {
    /**
     * Volatile, for the double-checked creation in db.
     */
    private static volatile PublishTaskStore sInstance;
    private static final Gson GSON = new Gson();

    private PublishTaskStore(Context context) {
        // The application context keeps the helper from holding on to an activity.
        super(context.getApplicationContext(), "publish_tasks.db", null, 1);
    }

    private static SQLiteDatabase db(Context context) {
        if (sInstance == null) {
            synchronized (PublishTaskStore.class) {
                if (sInstance == null) {
                    sInstance = new PublishTaskStore(context);
                }
            }
        }
        // Every call goes through getWritableDatabase, which creates the table through onCreate on
        // first use.
        return sInstance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because puid is UNIQUE, an insert with CONFLICT_REPLACE deletes the old row of the same
        // project and inserts a new one with a fresh _id.
        db.execSQL("CREATE TABLE task (_id INTEGER PRIMARY KEY AUTOINCREMENT, puid TEXT UNIQUE,"
                + " status INTEGER, step INTEGER, progress INTEGER, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentValues values(ProjectInfo info) {
        ContentValues v = new ContentValues();
        v.put("puid", info.projectId);
        v.put("status", info.status);
        v.put("step", info.step);
        v.put("progress", info.progress);
        v.put("data", GSON.toJson(info));
        return v;
    }

    private static ProjectInfo read(Cursor c) {
        // The column values are applied after the JSON is decoded, so they replace whatever the
        // JSON held for those fields.
        ProjectInfo info = GSON.fromJson(c.getString(c.getColumnIndexOrThrow("data")), ProjectInfo.class);
        info.status = c.getInt(c.getColumnIndexOrThrow("status"));
        info.step = c.getInt(c.getColumnIndexOrThrow("step"));
        info.progress = c.getInt(c.getColumnIndexOrThrow("progress"));
        return info;
    }

    /** Row id, or -1 when the task was not stored. */
    public static long insertProject(Context context, ProjectInfo info) {
        // Inserting a task whose id is already stored replaces that row. Since listProjects sorts
        // by _id, the task moves to the end of the list.
        return db(context).insertWithOnConflict("task", null, values(info), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static ProjectInfo findProject(Context context, String projectId) {
        // A null id returns null before querying, because a null selection argument cannot be
        // bound.
        if (projectId == null) {
            return null;
        }
        try (Cursor c = db(context).query("task", null, "puid = ?", new String[]{projectId}, null, null, null)) {
            return c.moveToFirst() ? read(c) : null;
        }
    }

    public static List<ProjectInfo> listProjects(Context context) {
        List<ProjectInfo> list = new ArrayList<>();
        // Sorted by _id, which is insertion order, with replaced rows counted as new.
        try (Cursor c = db(context).query("task", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        }
        return list;
    }

    /** Replaces the row of projectId with info (which may carry a new project id). */
    public static boolean updateProject(Context context, String projectId, ProjectInfo info) {
        ContentValues v = values(info);
        // The row is matched by the old id but written with info's puid, so a task can change its
        // id. When no row matches, info is inserted instead, and false means that insert failed
        // too.
        if (db(context).update("task", v, "puid = ?", new String[]{projectId}) > 0) {
            return true;
        }
        return insertProject(context, info) >= 0;
    }

    public static void updateStatus(Context context, String projectId, int status) {
        ContentValues v = new ContentValues();
        v.put("status", status);
        // Only the column changes, and the JSON keeps its old value, which read ignores; an
        // unknown id updates no row.
        db(context).update("task", v, "puid = ?", new String[]{projectId});
    }

    public static void updateProgress(Context context, String projectId, int progress) {
        ContentValues v = new ContentValues();
        v.put("progress", progress);
        db(context).update("task", v, "puid = ?", new String[]{projectId});
    }

    public static void updateProgress(Context context, String projectId, int progress, int step) {
        ContentValues v = new ContentValues();
        v.put("progress", progress);
        v.put("step", step);
        db(context).update("task", v, "puid = ?", new String[]{projectId});
    }

    /** Marks every stored task cancelled (status 2); processQueue can start them again. */
    public static void resetStatuses(Context context) {
        ContentValues v = new ContentValues();
        v.put("status", 2);
        // No where clause, so every row is changed whatever its status, and the JSON is left as it
        // was.
        db(context).update("task", v, null, null);
    }

    public static void deleteProject(Context context, String projectId) {
        db(context).delete("task", "puid = ?", new String[]{projectId});
    }

    public static void deleteAll(Context context) {
        db(context).delete("task", null, null);
    }
}
