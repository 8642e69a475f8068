/*
 * Maps ClassInfo objects to and from the 18-column table. createTable and dropTable manage the
 * schema, the two bindValues methods fill insert and update statements, and readKey and both
 * readEntity forms turn a cursor row back into an object. All of them use one column order, so
 * property index n, SQL column n, bind position n+1 and cursor offset+n must stay in step. Moving
 * or adding a column means changing every one of them together. The key is the nullable groupId,
 * which is filled from the row id after an insert.
 */
package com.selvanex.teldedex.app.school.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;
import unnamed.ClassInfo;

/**
 * greenDAO DAO for ClassInfo rows (table CLASS_INFO); the class id is kept in the createTime field.
 */
public class DBClassInfoDao extends AbstractDao<ClassInfo, Long> {

    public static final String TABLENAME = "CLASS_INFO";

    /**
     * Each Property gives its index, its Java type, the entity field name, whether it is the
     * primary key, and the SQL column name. ClassId's field name createTime is what links the
     * CLASS_ID column to that entity field.
     */
    public static class Properties {
        /**
         * The key is a boxed Long so that a new entity can have no key yet; hasKey and bindValues
         * test it for null.
         */
        public final static Property GroupId = new Property(0, Long.class, "groupId", true, "_id");
        public final static Property ClassId = new Property(1, long.class, "createTime", false, "CLASS_ID");
        public final static Property UpdateTime = new Property(2, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property SortOrder = new Property(3, int.class, "sortOrder", false, "SORT_ORDER");
        public final static Property ServerId = new Property(4, long.class, "serverId", false, "SERVER_ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property Count = new Property(7, int.class, "count", false, "COUNT");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property IconUrl = new Property(9, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Title = new Property(10, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(11, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Level = new Property(12, int.class, "level", false, "LEVEL");
        public final static Property Code = new Property(13, String.class, "code", false, "CODE");
        public final static Property Extra = new Property(14, String.class, "extra", false, "EXTRA");
        public final static Property Label = new Property(15, String.class, "label", false, "LABEL");
        public final static Property Thumbnail = new Property(16, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Remark = new Property(17, String.class, "remark", false, "REMARK");
    }

    /**
     * Both constructors only pass their arguments on to AbstractDao; the second form also ties the
     * DAO to a DaoSession.
     */
    public DBClassInfoDao(DaoConfig config) {
        super(config);
    }

    public DBClassInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db) {
        createTable(db, false);
    }

    /**
     * With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "CLASS_INFO", so
     * running it on a database that already has the table does nothing. createTable(db) passes
     * false, and that call fails if the table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns and String fields get nullable TEXT. _id is
        // INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when no value is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: groupId
                "\"CLASS_ID\" INTEGER NOT NULL," + // 1: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL," + // 2: updateTime
                "\"SORT_ORDER\" INTEGER NOT NULL," + // 3: sortOrder
                "\"SERVER_ID\" INTEGER NOT NULL," + // 4: serverId
                "\"NAME\" TEXT," + // 5: name
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"COUNT\" INTEGER NOT NULL," + // 7: count
                "\"STATUS\" INTEGER NOT NULL," + // 8: status
                "\"ICON_URL\" TEXT," + // 9: iconUrl
                "\"TITLE\" TEXT," + // 10: title
                "\"SUBTITLE\" TEXT," + // 11: subtitle
                "\"LEVEL\" INTEGER NOT NULL," + // 12: level
                "\"CODE\" TEXT," + // 13: code
                "\"EXTRA\" TEXT," + // 14: extra
                "\"LABEL\" TEXT," + // 15: label
                "\"THUMBNAIL\" TEXT," + // 16: thumbnail
                "\"REMARK\" TEXT);"); // 17: remark
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassInfo entity) {
        // The statement is reused from row to row. Clearing it first means a slot skipped because
        // its field is null is written as NULL, rather than keeping the previous row's value.
        stmt.clearBindings();
        Long groupId = entity.groupId;
        // A null groupId leaves slot 1 unbound, so on insert SQLite picks a new row id, which
        // updateKeyAfterInsert then copies back into the entity.
        if (groupId != null) {
            stmt.bindLong(1, groupId);
        }
        // Bind positions are 1-based, so column index n goes to slot n+1. For example, createTime
        // (property 1) goes to slot 2 and remark (property 17) to slot 18.
        stmt.bindLong(2, entity.createTime);
        stmt.bindLong(3, entity.updateTime);
        // int fields such as sortOrder widen to long for bindLong.
        stmt.bindLong(4, entity.sortOrder);
        stmt.bindLong(5, entity.serverId);
        String name = entity.name;
        // A null string is skipped and ends up as NULL in the row, which readEntity maps back to
        // null.
        if (name != null) {
            stmt.bindString(6, name);
        }
        String description = entity.description;
        if (description != null) {
            stmt.bindString(7, description);
        }
        stmt.bindLong(8, entity.count);
        stmt.bindLong(9, entity.status);
        String iconUrl = entity.iconUrl;
        if (iconUrl != null) {
            stmt.bindString(10, iconUrl);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(11, title);
        }
        String subtitle = entity.subtitle;
        if (subtitle != null) {
            stmt.bindString(12, subtitle);
        }
        stmt.bindLong(13, entity.level);
        String code = entity.code;
        if (code != null) {
            stmt.bindString(14, code);
        }
        String extra = entity.extra;
        if (extra != null) {
            stmt.bindString(15, extra);
        }
        String label = entity.label;
        if (label != null) {
            stmt.bindString(16, label);
        }
        String thumbnail = entity.thumbnail;
        if (thumbnail != null) {
            stmt.bindString(17, thumbnail);
        }
        String remark = entity.remark;
        if (remark != null) {
            stmt.bindString(18, remark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassInfo entity) {
        // This is the same binding as the DatabaseStatement form, for a raw SQLiteStatement; a
        // change to one must be made to the other as well.
        stmt.clearBindings();
        Long groupId = entity.groupId;
        if (groupId != null) {
            stmt.bindLong(1, groupId);
        }
        stmt.bindLong(2, entity.createTime);
        stmt.bindLong(3, entity.updateTime);
        stmt.bindLong(4, entity.sortOrder);
        stmt.bindLong(5, entity.serverId);
        String name = entity.name;
        if (name != null) {
            stmt.bindString(6, name);
        }
        String description = entity.description;
        if (description != null) {
            stmt.bindString(7, description);
        }
        stmt.bindLong(8, entity.count);
        stmt.bindLong(9, entity.status);
        String iconUrl = entity.iconUrl;
        if (iconUrl != null) {
            stmt.bindString(10, iconUrl);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(11, title);
        }
        String subtitle = entity.subtitle;
        if (subtitle != null) {
            stmt.bindString(12, subtitle);
        }
        stmt.bindLong(13, entity.level);
        String code = entity.code;
        if (code != null) {
            stmt.bindString(14, code);
        }
        String extra = entity.extra;
        if (extra != null) {
            stmt.bindString(15, extra);
        }
        String label = entity.label;
        if (label != null) {
            stmt.bindString(16, label);
        }
        String thumbnail = entity.thumbnail;
        if (thumbnail != null) {
            stmt.bindString(17, thumbnail);
        }
        String remark = entity.remark;
        if (remark != null) {
            stmt.bindString(18, remark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block; a NULL _id gives null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClassInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so every read adds it.
        // The arguments follow the ClassInfo constructor order, which must match the column order;
        // string columns and the key are null-checked, and the numeric columns are read directly.
        return new ClassInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getLong(offset + 1),
            cursor.getLong(offset + 2),
            cursor.getInt(offset + 3),
            cursor.getLong(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.getInt(offset + 7),
            cursor.getInt(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.getInt(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    public void readEntity(Cursor cursor, ClassInfo entity, int offset) {
        entity.groupId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // The CLASS_ID column (offset+1) goes into createTime, matching the ClassId property.
        entity.createTime = cursor.getLong(offset + 1);
        entity.updateTime = cursor.getLong(offset + 2);
        entity.sortOrder = cursor.getInt(offset + 3);
        entity.serverId = cursor.getLong(offset + 4);
        entity.name = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.description = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.count = cursor.getInt(offset + 7);
        entity.status = cursor.getInt(offset + 8);
        entity.iconUrl = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.title = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.subtitle = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.level = cursor.getInt(offset + 12);
        entity.code = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.extra = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.label = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.thumbnail = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.remark = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
    }

    @Override
    protected final Long updateKeyAfterInsert(ClassInfo entity, long rowId) {
        entity.groupId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ClassInfo entity) {
        // A null entity gives null instead of failing.
        return entity != null ? entity.groupId : null;
    }

    @Override
    public boolean hasKey(ClassInfo entity) {
        // An entity counts as keyed once groupId is set. Unlike getKey, this method dereferences
        // the entity without a null check.
        return entity.groupId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
