/*
 * Maps TemplateItemInfo objects to and from a 24-column table. The schema methods create and drop
 * the table, the two bindValues forms fill insert and update statements, and readKey and both
 * readEntity forms read rows back. All of them follow one column order, so property index n, SQL
 * column n, bind slot n+1 and cursor offset+n must change together. templateId is a primitive long
 * that is always bound, so the caller supplies the id. A plain insert with an id already in the
 * table therefore violates the primary key instead of getting a new one.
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
import unnamed.TemplateItemInfo;

/**
 * greenDAO DAO for TemplateItemInfo rows (table TEMPLATE_ITEM_INFO), keyed by template id.
 */
public class TemplateItemInfoDao extends AbstractDao<TemplateItemInfo, Long> {

    public static final String TABLENAME = "TEMPLATE_ITEM_INFO";

    /**
     * Each Property carries its index, Java type, entity field name, key flag and SQL column name.
     * Renaming or moving a column needs matching changes here, in the DDL, in both bindValues
     * forms and in both readEntity forms.
     */
    public static class Properties {
        /**
         * templateId is the key. It is a primitive long, so it can never be null and is 0 when
         * unset.
         */
        public final static Property TemplateId = new Property(0, long.class, "templateId", true, "_id");
        public final static Property CreateTime = new Property(1, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(2, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property GroupCode = new Property(3, String.class, "groupCode", false, "GROUP_CODE");
        public final static Property FileSize = new Property(4, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property LastUsed = new Property(5, long.class, "lastUsed", false, "LAST_USED");
        public final static Property CoverUrl = new Property(6, String.class, "coverUrl", false, "COVER_URL");
        public final static Property CreatorId = new Property(7, String.class, "creatorId", false, "CREATOR_ID");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property PreviewUrl = new Property(9, String.class, "previewUrl", false, "PREVIEW_URL");
        public final static Property Width = new Property(10, int.class, "width", false, "WIDTH");
        public final static Property SortIndex = new Property(11, int.class, "sortIndex", false, "SORT_INDEX");
        public final static Property Priority = new Property(12, int.class, "priority", false, "PRIORITY");
        public final static Property IconUrl = new Property(13, String.class, "iconUrl", false, "ICON_URL");
        public final static Property DownloadState = new Property(14, int.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property LocalPath = new Property(15, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property PackageName = new Property(16, String.class, "packageName", false, "PACKAGE_NAME");
        /**
         * isFree is a boolean in Java but is stored as an INTEGER holding 1 or 0.
         */
        public final static Property IsFree = new Property(17, boolean.class, "isFree", false, "IS_FREE");
        public final static Property Description = new Property(18, String.class, "description", false, "DESCRIPTION");
        public final static Property Version = new Property(19, int.class, "version", false, "VERSION");
        public final static Property Author = new Property(20, String.class, "author", false, "AUTHOR");
        /**
         * INDEX is an SQL keyword; the DDL quotes every column name, which is what lets it be used
         * as a column here.
         */
        public final static Property Index = new Property(21, int.class, "index", false, "INDEX");
        public final static Property Code = new Property(22, String.class, "code", false, "CODE");
        public final static Property Url = new Property(23, String.class, "url", false, "URL");
    }

    public TemplateItemInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Both constructors only pass their arguments on to AbstractDao; the second form also gives
     * the DAO its DaoSession.
     */
    public TemplateItemInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db) {
        createTable(db, false);
    }

    /**
     * With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so a second run leaves
     * the existing table as it is. createTable(db) passes false, and that call fails if the table
     * already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY NOT NULL without AUTOINCREMENT, so it takes the bound
        // templateId. Primitive fields get NOT NULL columns and strings get nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_ITEM_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: templateId
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 1: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL," + // 2: updateTime
                "\"GROUP_CODE\" TEXT," + // 3: groupCode
                "\"FILE_SIZE\" INTEGER NOT NULL," + // 4: fileSize
                "\"LAST_USED\" INTEGER NOT NULL," + // 5: lastUsed
                "\"COVER_URL\" TEXT," + // 6: coverUrl
                "\"CREATOR_ID\" TEXT," + // 7: creatorId
                "\"TITLE\" TEXT," + // 8: title
                "\"PREVIEW_URL\" TEXT," + // 9: previewUrl
                "\"WIDTH\" INTEGER NOT NULL," + // 10: width
                "\"SORT_INDEX\" INTEGER NOT NULL," + // 11: sortIndex
                "\"PRIORITY\" INTEGER NOT NULL," + // 12: priority
                "\"ICON_URL\" TEXT," + // 13: iconUrl
                "\"DOWNLOAD_STATE\" INTEGER NOT NULL," + // 14: downloadState
                "\"LOCAL_PATH\" TEXT," + // 15: localPath
                "\"PACKAGE_NAME\" TEXT," + // 16: packageName
                "\"IS_FREE\" INTEGER NOT NULL," + // 17: isFree
                "\"DESCRIPTION\" TEXT," + // 18: description
                "\"VERSION\" INTEGER NOT NULL," + // 19: version
                "\"AUTHOR\" TEXT," + // 20: author
                "\"INDEX\" INTEGER NOT NULL," + // 21: index
                "\"CODE\" TEXT," + // 22: code
                "\"URL\" TEXT);"); // 23: url
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes the drop fail.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPLATE_ITEM_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TemplateItemInfo entity) {
        // Clears the reused statement first, so a slot skipped because its string is null is
        // written as NULL instead of keeping the prior row's value.
        stmt.clearBindings();
        // The key is always bound, even when it is 0, so the row gets exactly this id.
        stmt.bindLong(1, entity.templateId);
        stmt.bindLong(2, entity.createTime);
        stmt.bindLong(3, entity.updateTime);
        String groupCode = entity.groupCode;
        // A null string leaves its slot unbound, so it is stored as NULL and read back as null.
        if (groupCode != null) {
            stmt.bindString(4, groupCode);
        }
        stmt.bindLong(5, entity.fileSize);
        stmt.bindLong(6, entity.lastUsed);
        String coverUrl = entity.coverUrl;
        if (coverUrl != null) {
            stmt.bindString(7, coverUrl);
        }
        String creatorId = entity.creatorId;
        if (creatorId != null) {
            stmt.bindString(8, creatorId);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(9, title);
        }
        String previewUrl = entity.previewUrl;
        if (previewUrl != null) {
            stmt.bindString(10, previewUrl);
        }
        // int fields widen to long for bindLong; for example, width is property 10 and goes to
        // slot 11.
        stmt.bindLong(11, entity.width);
        stmt.bindLong(12, entity.sortIndex);
        stmt.bindLong(13, entity.priority);
        String iconUrl = entity.iconUrl;
        if (iconUrl != null) {
            stmt.bindString(14, iconUrl);
        }
        stmt.bindLong(15, entity.downloadState);
        String localPath = entity.localPath;
        if (localPath != null) {
            stmt.bindString(16, localPath);
        }
        String packageName = entity.packageName;
        if (packageName != null) {
            stmt.bindString(17, packageName);
        }
        // Booleans are written as 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(18, (entity.isFree ? 1L : 0L));
        String description = entity.description;
        if (description != null) {
            stmt.bindString(19, description);
        }
        stmt.bindLong(20, entity.version);
        String author = entity.author;
        if (author != null) {
            stmt.bindString(21, author);
        }
        stmt.bindLong(22, entity.index);
        String code = entity.code;
        if (code != null) {
            stmt.bindString(23, code);
        }
        String url = entity.url;
        if (url != null) {
            stmt.bindString(24, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TemplateItemInfo entity) {
        // This is the same binding as the DatabaseStatement form, for a raw SQLiteStatement; keep
        // the two identical when a column changes.
        stmt.clearBindings();
        stmt.bindLong(1, entity.templateId);
        stmt.bindLong(2, entity.createTime);
        stmt.bindLong(3, entity.updateTime);
        String groupCode = entity.groupCode;
        if (groupCode != null) {
            stmt.bindString(4, groupCode);
        }
        stmt.bindLong(5, entity.fileSize);
        stmt.bindLong(6, entity.lastUsed);
        String coverUrl = entity.coverUrl;
        if (coverUrl != null) {
            stmt.bindString(7, coverUrl);
        }
        String creatorId = entity.creatorId;
        if (creatorId != null) {
            stmt.bindString(8, creatorId);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(9, title);
        }
        String previewUrl = entity.previewUrl;
        if (previewUrl != null) {
            stmt.bindString(10, previewUrl);
        }
        stmt.bindLong(11, entity.width);
        stmt.bindLong(12, entity.sortIndex);
        stmt.bindLong(13, entity.priority);
        String iconUrl = entity.iconUrl;
        if (iconUrl != null) {
            stmt.bindString(14, iconUrl);
        }
        stmt.bindLong(15, entity.downloadState);
        String localPath = entity.localPath;
        if (localPath != null) {
            stmt.bindString(16, localPath);
        }
        String packageName = entity.packageName;
        if (packageName != null) {
            stmt.bindString(17, packageName);
        }
        stmt.bindLong(18, (entity.isFree ? 1L : 0L));
        String description = entity.description;
        if (description != null) {
            stmt.bindString(19, description);
        }
        stmt.bindLong(20, entity.version);
        String author = entity.author;
        if (author != null) {
            stmt.bindString(21, author);
        }
        stmt.bindLong(22, entity.index);
        String code = entity.code;
        if (code != null) {
            stmt.bindString(23, code);
        }
        String url = entity.url;
        if (url != null) {
            stmt.bindString(24, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block. It is read as a plain long with no
        // null check, matching its NOT NULL column.
        return cursor.getLong(offset + 0);
    }

    @Override
    public TemplateItemInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. The arguments follow the
        // TemplateItemInfo constructor order, so that order must match the column order. Column 17
        // is read with getShort and compared with 0, so a stored 1 gives true.
        return new TemplateItemInfo(
            cursor.getLong(offset + 0),
            cursor.getLong(offset + 1),
            cursor.getLong(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getLong(offset + 4),
            cursor.getLong(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.getInt(offset + 10),
            cursor.getInt(offset + 11),
            cursor.getInt(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.getInt(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
            cursor.getShort(offset + 17) != 0,
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
            cursor.getInt(offset + 19),
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
            cursor.getInt(offset + 21),
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }

    /**
     * Fills an existing object in place, using the same offsets as the constructor form; for
     * example, offset+0 goes into templateId.
     */
    @Override
    public void readEntity(Cursor cursor, TemplateItemInfo entity, int offset) {
        entity.templateId = cursor.getLong(offset + 0);
        entity.createTime = cursor.getLong(offset + 1);
        entity.updateTime = cursor.getLong(offset + 2);
        entity.groupCode = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.fileSize = cursor.getLong(offset + 4);
        entity.lastUsed = cursor.getLong(offset + 5);
        entity.coverUrl = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.creatorId = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.title = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.previewUrl = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.width = cursor.getInt(offset + 10);
        entity.sortIndex = cursor.getInt(offset + 11);
        entity.priority = cursor.getInt(offset + 12);
        entity.iconUrl = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.downloadState = cursor.getInt(offset + 14);
        entity.localPath = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.packageName = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        // Any nonzero value reads as true, so a stored 1 gives true and 0 gives false.
        entity.isFree = cursor.getShort(offset + 17) != 0;
        entity.description = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.version = cursor.getInt(offset + 19);
        entity.author = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.index = cursor.getInt(offset + 21);
        entity.code = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        // url is the last column, at offset+23, so one entity's block spans offset to offset+23.
        entity.url = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
    }

    @Override
    protected final Long updateKeyAfterInsert(TemplateItemInfo entity, long rowId) {
        entity.templateId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(TemplateItemInfo entity) {
        // A null entity gives null. Otherwise the primitive id is boxed, so an id that was never
        // set reads as 0, not null.
        return entity != null ? entity.templateId : null;
    }

    @Override
    public boolean hasKey(TemplateItemInfo entity) {
        // This method always throws, since a primitive key has no "no key" state to test; any call
        // to hasKey on this DAO fails with UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
