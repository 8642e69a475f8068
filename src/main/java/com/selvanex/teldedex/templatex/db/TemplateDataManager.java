/*
 * A process-wide singleton over one SQLite database with tables qe_package and qe_info. init must
 * run with a Context before any DAO call, or db() throws IllegalStateException. Each row holds the
 * whole entity as Gson JSON in json plus copies of the fields that are filtered or sorted on;
 * reads return only the json column, deserialised, so the other columns serve lookup and order
 * alone. Writes are insert-or-replace on the primary key (group_code or template_code), one
 * transaction per batch. Both DAOs are inner classes and reach the database through the outer
 * helper.
 */
package com.selvanex.teldedex.templatex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the template groups and templates fetched from the template server, one table
 * each, the entity kept as JSON next to the columns it is looked up by.
 */
public class TemplateDataManager {

    private static final TemplateDataManager INSTANCE = new TemplateDataManager();
    private static final Gson GSON = new Gson();

    private SQLiteOpenHelper helper;
    private final PackageDao packageDao = new PackageDao();
    private final InfoDao infoDao = new InfoDao();

    public static TemplateDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized with the null check makes repeat calls no-ops; the application context keeps
     * the helper from holding the caller's activity.
     */
    public synchronized void init(Context context) {
        if (helper != null) {
            return;
        }
        // Schema version 1 with an empty onUpgrade: raising the version without filling onUpgrade
        // leaves the tables as they are.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "qe_template.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE qe_package (group_code TEXT PRIMARY KEY, model TEXT, order_no INTEGER, json TEXT)");
                db.execSQL("CREATE TABLE qe_info (template_code TEXT PRIMARY KEY, group_code TEXT, model TEXT, ttid TEXT, order_no INTEGER, json TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * getWritableDatabase opens or creates the file on first use, so the first DAO call after init
     * pays that cost.
     */
    private SQLiteDatabase db() {
        if (helper == null) {
            throw new IllegalStateException("TemplateDataManager.init has not run");
        }
        return helper.getWritableDatabase();
    }

    public PackageDao getPackageDao() {
        return packageDao;
    }

    public InfoDao getInfoDao() {
        return infoDao;
    }

    /**
     * Two separate deletes, not one transaction.
     */
    public void deleteAll() {
        db().delete("qe_package", null, null);
        db().delete("qe_info", null, null);
    }

    /**
     * Expects the JSON in column 0, so every query here asks for the json column only; the cursor
     * is closed even if Gson throws.
     */
    private static <T> List<T> read(Cursor cursor, Class<T> type) {
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(GSON.fromJson(cursor.getString(0), type));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public class PackageDao {

        public void insertOrReplace(List<QETemplatePackage> list) {
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                // A conflict on group_code replaces the row, so a group code seen under a second
                // model keeps only the last model; an empty list commits an empty transaction.
                for (QETemplatePackage p : list) {
                    ContentValues values = new ContentValues();
                    values.put("group_code", p.groupCode);
                    values.put("model", p.model);
                    values.put("order_no", p.orderNo);
                    values.put("json", GSON.toJson(p));
                    db.insertWithOnConflict("qe_package", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        public void deleteByModel(String model) {
            db().delete("qe_package", "model = ?", new String[]{model});
        }

        public List<QETemplatePackage> queryByModel(String model) {
            // Sorted by order_no ascending, which gives the store order that loadGroupedTemplates
            // keeps.
            return read(db().query("qe_package", new String[]{"json"}, "model = ?", new String[]{model}, null, null, "order_no"), QETemplatePackage.class);
        }

        public QETemplatePackage queryByGroupCode(String groupCode) {
            // A null code returns null without querying; otherwise the first matching row, if any.
            if (groupCode == null) {
                return null;
            }
            List<QETemplatePackage> list = read(db().query("qe_package", new String[]{"json"}, "group_code = ?", new String[]{groupCode}, null, null, null), QETemplatePackage.class);
            return list.isEmpty() ? null : list.get(0);
        }
    }

    public class InfoDao {

        public void insertOrReplace(List<QETemplateInfo> list) {
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                for (QETemplateInfo info : list) {
                    ContentValues values = new ContentValues();
                    values.put("template_code", info.templateCode);
                    values.put("group_code", info.groupCode);
                    values.put("model", info.model);
                    values.put("ttid", info.ttid);
                    values.put("order_no", info.orderNo);
                    values.put("json", GSON.toJson(info));
                    db.insertWithOnConflict("qe_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        public QETemplateInfo queryByCode(String templateCode) {
            if (templateCode == null) {
                return null;
            }
            List<QETemplateInfo> list = read(db().query("qe_info", new String[]{"json"}, "template_code = ?", new String[]{templateCode}, null, null, null), QETemplateInfo.class);
            return list.isEmpty() ? null : list.get(0);
        }

        public QETemplateInfo queryByTtid(String ttid) {
            if (ttid == null) {
                return null;
            }
            // NOCASE lets "0x00ff" and "0x00FF" match; only the first matching row is returned.
            List<QETemplateInfo> list = read(db().query("qe_info", new String[]{"json"}, "ttid = ? COLLATE NOCASE", new String[]{ttid}, null, null, null), QETemplateInfo.class);
            return list.isEmpty() ? null : list.get(0);
        }

        public List<QETemplateInfo> queryListByGroupCode(String groupCode) {
            // String.valueOf turns a null groupCode into the text "null", which matches only rows
            // stored with that literal value.
            return read(db().query("qe_info", new String[]{"json"}, "group_code = ?", new String[]{String.valueOf(groupCode)}, null, null, "order_no"), QETemplateInfo.class);
        }

        public List<QETemplateInfo> queryListByModel(String model) {
            return read(db().query("qe_info", new String[]{"json"}, "model = ?", new String[]{model}, null, null, "order_no"), QETemplateInfo.class);
        }
    }
}
