/*
 * Maps MediaBean entities to rows of the Media SQLite table for greenDAO. Properties lists the
 * nine columns by ordinal, and createTable and dropTable manage the schema. The bindValues pair
 * writes an entity into an insert or update statement, and the readEntity pair rebuilds one from a
 * cursor, both using the same column order. The GRange range is stored as JSON text through a
 * single RangeConverter, and after an insert updateKeyAfterInsert writes the new row id back into
 * the entity.
 */
package com.bradalio.gallery.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bradalio.gallery.model.GRange;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.GallerySession;
import unnamed.MediaBean;

public class MediaBeenDao extends AbstractDao<MediaBean, Long> {
    public static final String TABLENAME = "Media";
    /**
     * One converter instance serves every read and write of rangeInFile; a null range is stored as
     * SQL NULL and read back as null without calling it.
     */
    private final MediaBean.RangeConverter converter = new MediaBean.RangeConverter();

    /**
     * Each ordinal equals the column's position in createTable and in cursor rows; the statement
     * bind index is ordinal + 1.
     */
    public static class Properties {
        /**
         * The only primary key; a null id lets SQLite assign one on insert.
         */
        public final static Property idColumn =
                new Property(0, Long.class, "_id", true, "_id");
        public final static Property sourceTypeColumn =
                new Property(1, int.class, "sourceType", false, "sourceType");
        public final static Property durationColumn =
                new Property(2, long.class, "duration", false, "duration");
        public final static Property rotationColumn =
                new Property(3, int.class, "rotation", false, "rotation");
        public final static Property filePathColumn =
                new Property(4, String.class, "filePath", false, "filePath");
        public final static Property rawFilePathColumn =
                new Property(5, String.class, "rawFilepath", false, "rawFilepath");
        public final static Property widthColumn =
                new Property(6, int.class, "width", false, "width");
        public final static Property heightColumn =
                new Property(7, int.class, "height", false, "height");
        public final static Property rangeInFileColumn =
                new Property(8, String.class, "rangeInFile", false, "rangeInFile");
    }

    public MediaBeenDao(DaoConfig config, GallerySession database) {
        super(config, database);
    }

    /**
     * Creates the underlying database table.
     *
     * @param db
     */
    public static void createTable(Database db) {
        StringBuilder builder = new StringBuilder();
        // There is no IF NOT EXISTS clause, so executing this when the Media table already exists
        // makes the statement fail.
        builder.append("CREATE TABLE ").append("");
        builder.append("\"Media\" (");
        // Primitive fields map to NOT NULL columns, while the String and range fields stay
        // nullable to match the null checks in bindValues and readEntity.
        builder.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        builder.append("\"sourceType\" INTEGER NOT NULL ,");
        builder.append("\"duration\" INTEGER NOT NULL ,");
        builder.append("\"rotation\" INTEGER NOT NULL ,");
        builder.append("\"filePath\" TEXT,");
        builder.append("\"rawFilepath\" TEXT,");
        builder.append("\"width\" INTEGER NOT NULL ,");
        builder.append("\"height\" INTEGER NOT NULL ,");
        builder.append("\"rangeInFile\" TEXT);");
        db.execSQL(builder.toString());
    }

    /**
     * Drops the underlying database table.
     *
     * @param db
     */
    public static void dropTable(Database db) {
        StringBuilder sb = new StringBuilder();
        // IF EXISTS makes dropping a missing table a no-op.
        sb.append("DROP TABLE ").append("IF EXISTS ");
        sb.append("\"Media\"");
        db.execSQL(sb.toString());
    }

    @Override
    public void bindValues(SQLiteStatement stmt, MediaBean entity) {
        // Clearing first matters because null fields are simply not bound: without it a reused
        // statement would keep the previous entity's filePath or range instead of writing NULL.
        stmt.clearBindings();
        Long id = entity.id;
        // Leaving index 1 unbound inserts NULL, which lets AUTOINCREMENT pick the id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Indices are 1-based, one above the Property ordinal; for example filePath (ordinal 4)
        // binds at 5.
        stmt.bindLong(2, entity.sourceType);
        stmt.bindLong(3, entity.duration);
        stmt.bindLong(4, entity.rotation);
        String filePath = entity.filePath;
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }
        String rawFilepath = entity.rawFilePath;
        if (rawFilepath != null) {
            stmt.bindString(6, rawFilepath);
        }
        stmt.bindLong(7, entity.width);
        stmt.bindLong(8, entity.height);
        GRange rangeInFile = entity.rangeInFile;
        if (rangeInFile != null) {
            // The range is written as the JSON string produced by the converter.
            stmt.bindString(9, converter.toJson(rangeInFile));
        }
    }

    /**
     * Same binding as the SQLiteStatement version, for greenDAO's Database wrapper; both must
     * change together if a column is added or reordered.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, MediaBean entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.sourceType);
        stmt.bindLong(3, entity.duration);
        stmt.bindLong(4, entity.rotation);
        String filePath = entity.filePath;
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }
        String rawFilepath = entity.rawFilePath;
        if (rawFilepath != null) {
            stmt.bindString(6, rawFilepath);
        }
        stmt.bindLong(7, entity.width);
        stmt.bindLong(8, entity.height);
        GRange rangeInFile = entity.rangeInFile;
        if (rangeInFile != null) {
            stmt.bindString(9, converter.toJson(rangeInFile));
        }
    }

    @Override
    public Long getKey(MediaBean entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MediaBean entity) {
        // Unlike getKey, this dereferences entity directly, so it expects a non-null entity.
        return entity.id != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public MediaBean readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so the same code works when the Media columns start
        // partway into a wider cursor row; with offset 3, height is read from column 10.
        MediaBean entity = new MediaBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // sourceType
                cursor.getLong(offset + 2), // duration
                cursor.getInt(offset + 3), // rotation
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // filePath
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rawFilepath
                cursor.getInt(offset + 6), // width
                cursor.getInt(offset + 7), // height
                cursor.isNull(offset + 8) ? null : converter.fromJson(cursor.getString(offset + 8)) // rangeInFile
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MediaBean entity, int offset) {
        // Fills an existing instance in the same column order, overwriting every field and setting
        // the nullable ones back to null when their column is NULL.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.sourceType = cursor.getInt(offset + 1);
        entity.duration = cursor.getLong(offset + 2);
        entity.rotation = cursor.getInt(offset + 3);
        entity.filePath = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.rawFilePath = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.width = cursor.getInt(offset + 6);
        entity.height = cursor.getInt(offset + 7);
        entity.rangeInFile = cursor.isNull(offset + 8) ? null : converter.fromJson(cursor.getString(offset + 8));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long updateKeyAfterInsert(MediaBean entity, long rowId) {
        // Copies the row id SQLite reported for the insert into the entity and returns it as the
        // key; for example rowId 42 makes entity.id 42.
        entity.id = rowId;
        return rowId;
    }
}
