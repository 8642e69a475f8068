/*
 * Sets up the greenDAO schema at version 4 with two DAOs, for class info and template items. It
 * creates their tables and opens sessions that each get their own DAO instances. DevOpenHelper
 * creates the tables when the database file is first made.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selvanex.teldedex.app.school.db.dao.gen.DBClassInfoDao;
import com.selvanex.teldedex.app.school.db.dao.gen.TemplateItemInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class DaoMaster extends AbstractDaoMaster {
    @Override
    public final AbstractDaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public final DaoSession createSession() {
        // The no-argument form always uses a session-wide identity scope, so repeated loads of one
        // key within a session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public final DaoSession newSession() {
        return createSession();
    }

    public DaoMaster(Database db) {
        // The version passed here and in DevOpenHelper must stay equal; both are 4.
        super(db, 4);
        registerDaoClass(DBClassInfoDao.class);
        registerDaoClass(TemplateItemInfoDao.class);
    }

    public static void createTables(Database db) {
        DBClassInfoDao.createTable(db);
        TemplateItemInfoDao.createTable(db);
    }

    public static void createTables(Database db, boolean ifNotExists) {
        // With ifNotExists false the tables are created unconditionally, which fails if they
        // already exist.
        DBClassInfoDao.createTable(db, ifNotExists);
        TemplateItemInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Left abstract, so a subclass supplies what SQLiteOpenHelper still requires, such as the
     * upgrade step.
     */
    public abstract static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, 4);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 4");
            DaoMaster.createTables(db, false);
        }
    }
}
