/*
 * Sets up the greenDAO schema, version 2, for two entity tables: user info and project community
 * info. The constructor registers both DAO classes, which fills the master's daoConfigMap, and
 * every session created here copies its configurations from that map. DevOpenHelper builds the
 * tables on a new database. The static create and drop helpers are also called by DbRepository's
 * upgrade and downgrade handlers.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selvanex.teldedex.community.db.dao.gen.DBProjectCommInfoDao;
import com.selvanex.teldedex.community.db.dao.gen.DBUserInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class CommunityDaoMaster extends AbstractDaoMaster {
    public static abstract class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(final Context context, final String name) {
            // The helper's schema version 2 must match the version CommunityDaoMaster passes to super
            // below.
            super(context, name, 2);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 2");
            // ifNotExists is false because onCreate only runs for a database that has no schema
            // yet, so plain table creation is used.
            createAllTables(db, false);
        }
    }

    public static void dropAllTables(Database db) {
        DBUserInfoDao.dropTable(db);
        DBProjectCommInfoDao.dropTable(db);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        DBUserInfoDao.createTable(db, ifNotExists);
        DBProjectCommInfoDao.createTable(db, ifNotExists);
    }

    public CommunityDaoMaster(Database db) {
        super(db, 2);
        // Both registrations are required: CommunityDaoSession looks up each DAO class in
        // daoConfigMap and calls clone on the result, so a class that was never registered would
        // fail there with a NullPointerException.
        registerDaoClass(DBUserInfoDao.class);
        registerDaoClass(DBProjectCommInfoDao.class);
    }

    public CommunityDaoSession newDaoSession() {
        return new CommunityDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession() {
        return newDaoSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return new CommunityDaoSession(db, type, daoConfigMap);
    }
}
