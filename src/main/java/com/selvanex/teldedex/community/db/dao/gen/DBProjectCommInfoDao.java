/*
 * Maps ProjectCommInfo objects to rows of the DBProjectCommInfo SQLite table through greenDAO's
 * AbstractDao, keyed by a long row id. createTable and dropTable manage the schema. bindValues
 * writes an object's fields into a prepared statement, and readKey and the readEntity methods
 * rebuild keys or objects from a cursor row. All of them rely on one fixed column order, ordinals
 * 0 to 6, so adding or moving a column means changing Properties, the CREATE statement, both
 * bindValues methods and both readEntity methods together.
 */
package com.selvanex.teldedex.community.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.CommunityDaoSession;
import unnamed.ProjectCommInfo;

/**
 * DAO for table "DBProjectCommInfo".
 */
public class DBProjectCommInfoDao extends AbstractDao<ProjectCommInfo, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, since none of the three
     * strings is built from another.
     */
    public static final String TABLENAME = "DBProjectCommInfo";

    /**
     * Properties of entity ProjectCommInfo.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, which is also the cursor offset
         * used by readEntity and one less than the statement parameter used by bindValues; only id
         * is marked as the primary key.
         */
        public final static Property id = new Property(0, long.class, "_id", true, "_id");
        public final static Property prjId = new Property(1, long.class, "prj_id", false, "prj_id");
        public final static Property gpsAccuracy = new Property(2, int.class, "gps_accuracy", false, "gps_accuracy");
        public final static Property latitude = new Property(3, double.class, "latitude", false, "latitude");
        public final static Property longitude = new Property(4, double.class, "longitude", false, "longitude");
        public final static Property address = new Property(5, String.class, "address", false, "address");
        public final static Property addressDetail = new Property(6, String.class, "addressDetail", false, "addressDetail");
    }


    public DBProjectCommInfoDao(DaoConfig config, CommunityDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only address and addressDetail may be NULL; the other five columns are NOT NULL,
        // matching the primitive fields, and prj_id is UNIQUE, so SQLite rejects a plain insert of
        // a second row with an existing prj_id.
        db.execSQL("CREATE TABLE " + constraint + "\"DBProjectCommInfo\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"prj_id\" INTEGER NOT NULL UNIQUE ," + // 1: prjId
                "\"gps_accuracy\" INTEGER NOT NULL ," + // 2: gpsAccuracy
                "\"latitude\" REAL NOT NULL ," + // 3: latitude
                "\"longitude\" REAL NOT NULL ," + // 4: longitude
                "\"address\" TEXT," + // 5: address
                "\"addressDetail\" TEXT);"); // 6: addressDetail
    }

    /** Drops the underlying database table if it exists. */
    public static void dropTable(Database db) {
        String sql = "DROP TABLE " + "IF EXISTS " + "\"DBProjectCommInfo\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, ProjectCommInfo entity) {
        // Clearing first matters because greenDAO reuses prepared statements: a parameter left
        // unbound is NULL, so without this a null address would keep the previous entity's string.
        stmt.clearBindings();
 
        // Parameters are 1-based, one above the Property ordinal: rowId (ordinal 0) goes to
        // parameter 1 and addressDetail (ordinal 6) to parameter 7; rowId is bound even when it is
        // zero.
        stmt.bindLong(1, entity.rowId);
        stmt.bindLong(2, entity.projectId);
        stmt.bindLong(3, entity.gpsAccuracy);
        stmt.bindDouble(4, entity.latitude);
        stmt.bindDouble(5, entity.longitude);
 
        String address = entity.address;
        // A null address is skipped rather than bound, which leaves the parameter NULL after
        // clearBindings, as the nullable column allows.
        if (address != null) {
            stmt.bindString(6, address);
        }
 
        String addressDetail = entity.addressDetail;
        if (addressDetail != null) {
            stmt.bindString(7, addressDetail);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, ProjectCommInfo entity) {
        // Same binding as the SQLiteStatement overload but through greenDAO's DatabaseStatement
        // wrapper; the two must keep the same parameter order.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.rowId);
        stmt.bindLong(2, entity.projectId);
        stmt.bindLong(3, entity.gpsAccuracy);
        stmt.bindDouble(4, entity.latitude);
        stmt.bindDouble(5, entity.longitude);
 
        String address = entity.address;
        if (address != null) {
            stmt.bindString(6, address);
        }
 
        String addressDetail = entity.addressDetail;
        if (addressDetail != null) {
            stmt.bindString(7, addressDetail);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is the first
        // of them.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProjectCommInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order; for offset 2, latitude is read from
        // cursor column 5. Only the two text columns are checked for NULL and turned into null.
        ProjectCommInfo entity = new ProjectCommInfo( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // prjId
            cursor.getInt(offset + 2), // gpsAccuracy
            cursor.getDouble(offset + 3), // latitude
            cursor.getDouble(offset + 4), // longitude
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // addressDetail
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProjectCommInfo entity, int offset) {
        // Refills an existing instance in place, which greenDAO can do because isEntityUpdateable
        // returns true.
        entity.rowId = cursor.getLong(offset + 0);
        entity.projectId = cursor.getLong(offset + 1);
        entity.gpsAccuracy = cursor.getInt(offset + 2);
        entity.latitude = cursor.getDouble(offset + 3);
        entity.longitude = cursor.getDouble(offset + 4);
        entity.address = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.addressDetail = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(ProjectCommInfo entity, long rowId) {
        // Copies the row id that SQLite assigned on insert back into the entity, so later updates
        // and deletes use that key.
        entity.rowId = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProjectCommInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.rowId;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ProjectCommInfo entity) {
        // Calling hasKey always throws here, so callers cannot use it to test whether a
        // ProjectCommInfo already has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh existing instances through the three-argument
        // readEntity rather than only building new objects.
        return true;
    }
    
}
