package unnamed;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The community's local data center (authority "&lt;package&gt;.datacenter", see ProviderConfig):
 * one SQLite table per path (VideoCard, VideoShow, FollowedVideo, TopUser, SearchHistory, ...),
 * created when first used and given a new column whenever a row brings one. The *View paths join
 * a list table with the video cards of its rows (by puid and pver).
 */
public class CommunityDataProvider extends ContentProvider {
    private static final Map<String, String> VIEWS = new HashMap<>();

    static {
        VIEWS.put("VideoShowView", "VideoShow");
        VIEWS.put("VideoDetailView", "VideoDetail");
        VIEWS.put("UsersVideosView", "UsersVideos");
        VIEWS.put("ActivityVideoView", "ActivityVideo");
        VIEWS.put("LBSVideosView", "LBSVideos");
    }

    /** Columns that readers ask for although no writer fills them (they read as null/0). */
    private static final Map<String, Set<String>> DECLARED = new HashMap<>();

    static {
        DECLARED.put("TopUser", new HashSet<>(java.util.Collections.singleton("followCount")));
        // the detail columns VideoDetailStore.saveVideoDetail writes: a view over a table that gains columns after the
        // view was first read keeps the cached statement's old column names (values then come shifted)
        DECLARED.put("VideoDetail", new HashSet<>(java.util.Arrays.asList("caller", "requestTime", "recommend", "fans", "follows", "followFlag")));
        // every video card column VideoDetailStore.readVideoDetail reads (each list writes only some of them)
        DECLARED.put("VideoCard", new HashSet<>(java.util.Arrays.asList("auid", "nickname", "avatar", "level", "title", "publishTime",
                "coverURL", "s_coverURL", "duration", "width", "height", "vdesc", "createTime", "mapType", "gpsAccurary", "addrdetail",
                "latitude", "longtitude", "activityUID", "likes", "plays", "forwards", "addrbrief", "viewURL", "mp4URL", "perms", "comments",
                "videotag", "followstate", "updatetime", "authentication", "excellentCreator", "videoDownloadInfoList",
                "videoStatisticsInfo", "referredUsers")));
        // the recommended users RecommendFollowsPage stores and RecommendUserStore reads (the page reads the empty
        // table before its first fetch, and that statement would keep its columns)
        DECLARED.put("RecommendUsers", new HashSet<>(java.util.Arrays.asList("owner", "nikename", "profile", "gender", "level",
                "description", "isfllowed", "videolist")));
    }

    private SQLiteOpenHelper helper;
    private final Map<String, Set<String>> columns = new HashMap<>();

    @Override
    public boolean onCreate() {
        ProviderConfig.init(getContext());
        helper = new SQLiteOpenHelper(getContext(), ProviderConfig.getDbName(), null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0).replaceAll("[^A-Za-z0-9_]", "");
    }

    /** Makes sure table exists with the given columns (every table has _id, puid and pver). */
    private synchronized void ensure(SQLiteDatabase db, String table, Set<String> wanted) {
        ensure(db, table, wanted, null);
    }

    /**
     * A column first written with a whole number gets INTEGER affinity, so that selection arguments
     * (always text) still match it ("pageType = ?" with "0").
     */
    private synchronized void ensure(SQLiteDatabase db, String table, Set<String> wanted, ContentValues values) {
        Set<String> have = columns.get(table);
        if (have == null) {
            db.execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (_id INTEGER PRIMARY KEY AUTOINCREMENT, puid, pver)");
            have = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
                while (c.moveToNext()) {
                    have.add(c.getString(1));
                }
            }
            columns.put(table, have);
            if (DECLARED.containsKey(table)) {
                ensure(db, table, DECLARED.get(table));
            }
        }
        if (wanted != null) {
            for (String column : wanted) {
                if (!have.contains(column) && column.matches("[A-Za-z0-9_]+")) {
                    Object first = values != null ? values.get(column) : null;
                    boolean whole = first instanceof Integer || first instanceof Long || first instanceof Short || first instanceof Byte;
                    db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column + "\"" + (whole ? " INTEGER" : ""));
                    have.add(column);
                }
            }
        }
    }

    private void ensureView(SQLiteDatabase db, String view) {
        String base = VIEWS.get(view);
        ensure(db, base, null);
        ensure(db, "VideoCard", null);
        db.execSQL("CREATE VIEW IF NOT EXISTS \"" + view + "\" AS SELECT * FROM \"" + base
                + "\" LEFT JOIN VideoCard USING (puid, pver)");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String name = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            if (VIEWS.containsKey(name)) {
                ensureView(db, name);
            } else {
                ensure(db, name, null);
            }
            return db.query("\"" + name + "\"", projection, selection, selectionArgs, null, null, sortOrder);
        } catch (SQLiteException e) {
            // A filter on a column no row has brought yet matches nothing.
            return new MatrixCursor(projection != null ? projection : new String[]{"_id"});
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        ensure(db, name, values != null ? values.keySet() : null, values);
        long id = db.insert("\"" + name + "\"", "_id", values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String name = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        ensure(db, name, values != null ? values.keySet() : null, values);
        try {
            return db.update("\"" + name + "\"", values, selection, selectionArgs);
        } catch (SQLiteException e) {
            return 0;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String name = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        ensure(db, name, null);
        try {
            return db.delete("\"" + name + "\"", selection, selectionArgs);
        } catch (SQLiteException e) {
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }
}
