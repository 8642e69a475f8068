/*
 * Maps BGSourceEntity objects to rows of the bgsource SQLite table for greenDAO. createTable
 * builds the table; readKey and the two readEntity methods turn cursor columns into keys and
 * entities; the two bindValues methods copy entity fields into insert or update statements. All of
 * them share the same column positions: the Properties ordinals 0 to 5 are the offsets added to
 * the cursor start i, and each ordinal plus one is the statement bind index. The Long id is the
 * key, and greenDAO writes the new row id back through updateKeyAfterInsert.
 */
package com.selvanex.teldedex.editorx.board.clip.bg.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.BGSourceEntity;
import unnamed.BgSourceDaoSession;

public class BGSourceEntityDao extends AbstractDao<BGSourceEntity, Long> {
    public static final String TABLENAME = "bgsource";

    /**
     * Keep these ordinals and column names in the same order as the CREATE TABLE columns, the
     * cursor offsets in readEntity and the bind indexes in bindValues. Adding a column means
     * changing all four places.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "_id", true, "_id");
        public static final Property GroupCode = new Property(1, String.class, "groupCode", false, "groupCode");
        public static final Property Name = new Property(2, String.class, "name", false, "name");
        public static final Property Path = new Property(3, String.class, "path", false, "path");
        public static final Property ThumbUrl = new Property(4, String.class, "thumbUrl", false, "thumbUrl");
        public static final Property DownloadUrl = new Property(5, String.class, "downloadUrl", false, "downloadUrl");
    }

    public BGSourceEntityDao(DaoConfig daoConfig, BgSourceDaoSession bgSourceDaoSession) {
        super(daoConfig, bgSourceDaoSession);
    }

    /**
     * This is a plain CREATE TABLE with no IF NOT EXISTS, so SQLite rejects it when bgsource
     * already exists in the database.
     */
    public static void createTable(Database db) {
        db.execSQL("CREATE TABLE " + ("") + "\"bgsource\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"groupCode\" TEXT,\"name\" TEXT,\"path\" TEXT,\"thumbUrl\" TEXT,\"downloadUrl\" TEXT);");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int i) {
        int idColumn = i + 0;
        if (cursor.isNull(idColumn)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(idColumn));
    }

    @Override
    public BGSourceEntity readEntity(Cursor cursor, int i) {
        String downloadUrl = null;
        Long id = cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0));
        String groupCode = cursor.isNull(i + 1) ? null : cursor.getString(i + 1);
        String name = cursor.isNull(i + 2) ? null : cursor.getString(i + 2);
        String path = cursor.isNull(i + 3) ? null : cursor.getString(i + 3);
        String thumbUrl = cursor.isNull(i + 4) ? null : cursor.getString(i + 4);
        if (!cursor.isNull(i + 5)) {
            downloadUrl = cursor.getString(i + 5);
        }
        return new BGSourceEntity(id, groupCode, name, path, thumbUrl, downloadUrl);
    }

    @Override
    public void readEntity(Cursor cursor, BGSourceEntity entity, int i) {
        int idColumn = i + 0;
        String downloadUrl = null;
        entity.id = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
        int groupCodeColumn = i + 1;
        entity.groupCode = cursor.isNull(groupCodeColumn) ? null : cursor.getString(groupCodeColumn);
        int nameColumn = i + 2;
        entity.name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
        int pathColumn = i + 3;
        entity.path = cursor.isNull(pathColumn) ? null : cursor.getString(pathColumn);
        int thumbUrlColumn = i + 4;
        entity.thumbUrl = cursor.isNull(thumbUrlColumn) ? null : cursor.getString(thumbUrlColumn);
        int downloadUrlColumn = i + 5;
        if (!cursor.isNull(downloadUrlColumn)) {
            downloadUrl = cursor.getString(downloadUrlColumn);
        }
        entity.downloadUrl = downloadUrl;
    }

    @Override
    public Long updateKeyAfterInsert(BGSourceEntity entity, long rowId) {
        entity.id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(BGSourceEntity entity) {
        if (entity != null) {
            return entity.id;
        }
        return null;
    }

    @Override
    public boolean hasKey(BGSourceEntity entity) {
        return entity.id != null;
    }

    @Override
    public void bindValues(SQLiteStatement statement, BGSourceEntity entity) {
        statement.clearBindings();
        Long id = entity.id;
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        String groupCode = entity.groupCode;
        if (groupCode != null) {
            statement.bindString(2, groupCode);
        }
        String name = entity.name;
        if (name != null) {
            statement.bindString(3, name);
        }
        String path = entity.path;
        if (path != null) {
            statement.bindString(4, path);
        }
        String thumbUrl = entity.thumbUrl;
        if (thumbUrl != null) {
            statement.bindString(5, thumbUrl);
        }
        String downloadUrl = entity.downloadUrl;
        if (downloadUrl != null) {
            statement.bindString(6, downloadUrl);
        }
    }

    @Override
    public void bindValues(DatabaseStatement statement, BGSourceEntity entity) {
        statement.clearBindings();
        Long id = entity.id;
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        String groupCode = entity.groupCode;
        if (groupCode != null) {
            statement.bindString(2, groupCode);
        }
        String name = entity.name;
        if (name != null) {
            statement.bindString(3, name);
        }
        String path = entity.path;
        if (path != null) {
            statement.bindString(4, path);
        }
        String thumbUrl = entity.thumbUrl;
        if (thumbUrl != null) {
            statement.bindString(5, thumbUrl);
        }
        String downloadUrl = entity.downloadUrl;
        if (downloadUrl != null) {
            statement.bindString(6, downloadUrl);
        }
    }
}
