/*
 * Keeps project drafts in one SQLite table whose columns come by reflection from the public
 * instance fields of ProjectEntity. A single shared instance is made either by init, which also
 * installs the change observer, or lazily by getInstance with the engine's context. save and
 * delete write through the helper and then notify the observer, while findBy and findAll read rows
 * newest-modified first. One field list, built at class load, drives table creation, value writing
 * and row reading alike.
 */
package com.selvanex.mobile.engine.project.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The drafts database: one table whose columns are the public fields of ProjectEntity. Values
 * always go in as parameters.
 */
public class ProjectDatabase extends SQLiteOpenHelper {
    private static final String NAME = "engine_projects.db";
    private static final String TABLE = "projects";
    private static final int VERSION = 1;
    /**
     * volatile so that the double-checked read in getInstance sees a fully built instance made on
     * another thread.
     */
    private static volatile ProjectDatabase instance;
    /**
     * Filled once when the class loads; static fields are left out, so only per-row data becomes
     * columns.
     */
    private static final List<Field> COLUMNS = new ArrayList<>();

    static {
        for (Field f : ProjectEntity.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                COLUMNS.add(f);
            }
        }
    }

    private ProjectDBObserver observer;

    private ProjectDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static ProjectDatabase getInstance() {
        if (instance == null) {
            synchronized (ProjectDatabase.class) {
                if (instance == null) {
                    instance = new ProjectDatabase(EngineFacade.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * If getInstance already built the instance, only the observer is replaced; otherwise the
     * application context is used, not the caller's.
     */
    public static void init(Context context, ProjectDBObserver observer) {
        synchronized (ProjectDatabase.class) {
            if (instance == null) {
                instance = new ProjectDatabase(context.getApplicationContext());
            }
            instance.observer = observer;
        }
    }

    public ProjectDao getProjectDao() {
        return ProjectDao.getInstance();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is declared by hand as the autoincrement key and skipped in the loop; String fields
        // become TEXT and every other type (long, int, boolean) becomes INTEGER.
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : COLUMNS) {
            if (!f.getName().equals("_id")) {
                sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
            }
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserts a new row (an _id below 0) or replaces the row with the entity's _id. */
    public synchronized ProjectEntity save(ProjectEntity entity) {
        ContentValues values = toValues(entity);
        SQLiteDatabase db = getWritableDatabase();
        // A new entity keeps its default _id of -1. Dropping _id lets SQLite assign the next key,
        // which insert returns (-1 when the insert fails) and which is stored back on the entity.
        if (entity._id < 0) {
            values.remove("_id");
            entity._id = db.insert(TABLE, null, values);
        } else {
            // With an existing _id, replace removes any row holding that key and writes the new
            // values, inserting when no such row exists.
            db.replace(TABLE, null, values);
        }
        changed();
        return entity;
    }

    public synchronized int delete(long id) {
        // Returns the number of rows removed; the observer is told even when none matched.
        int n = getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
        changed();
        return n;
    }

    public synchronized ProjectEntity findBy(String column, String value) {
        // Only the first row of the ordered result is kept, so among several matches the most
        // recently modified wins; no match gives null.
        List<ProjectEntity> list = query(column + " = ?", new String[]{value});
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<ProjectEntity> findAll() {
        return query(null, null);
    }

    private List<ProjectEntity> query(String where, String[] args) {
        List<ProjectEntity> out = new ArrayList<>();
        // modifyTime is a TEXT column, so the order is by string comparison; _id DESC breaks ties
        // so that later inserts come first.
        try (Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, "modifyTime DESC, _id DESC")) {
            while (c.moveToNext()) {
                out.add(fromCursor(c));
            }
        }
        return out;
    }

    private void changed() {
        if (observer != null) {
            observer.onChange();
        }
    }

    private static ContentValues toValues(ProjectEntity entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : COLUMNS) {
                Object v = f.get(entity);
                // Boolean is stored as 1 or 0, and every other non-string value is taken as a
                // Number and stored as a long, matching the INTEGER columns.
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof String) {
                    values.put(f.getName(), (String) v);
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else {
                    values.put(f.getName(), ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static ProjectEntity fromCursor(Cursor c) {
        ProjectEntity entity = new ProjectEntity();
        try {
            for (Field f : COLUMNS) {
                int i = c.getColumnIndex(f.getName());
                // A column missing from the table or holding NULL leaves the field at its default,
                // so _id stays -1 and ints stay 0.
                if (i < 0 || c.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == String.class) {
                    f.set(entity, c.getString(i));
                } else if (t == long.class) {
                    f.setLong(entity, c.getLong(i));
                } else if (t == boolean.class) {
                    f.setBoolean(entity, c.getInt(i) != 0);
                } else {
                    f.setInt(entity, c.getInt(i));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return entity;
    }
}
