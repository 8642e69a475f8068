/*
 * greenDAO master for schema version 1 with one registered DAO, BGSourceEntityDao. It creates
 * sessions over the shared DAO configs and, through its open-helper base, creates the tables when
 * the database is first made.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selvanex.teldedex.editorx.board.clip.bg.db.BGSourceEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;

public final class BgSourceDaoMaster extends AbstractDaoMaster {
    @Override
    public final AbstractDaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType identityScopeType) {
        return new BgSourceDaoSession(db, identityScopeType, daoConfigMap);
    }

    public BgSourceDaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, 1);
        registerDaoClass(BGSourceEntityDao.class);
    }

    public static void createTables(org.greenrobot.greendao.database.Database db) {
        BGSourceEntityDao.createTable(db);
    }

    /**
     * The no-argument newSession comes here and uses a per-session identity scope.
     */
    public final BgSourceDaoSession openSession() {
        return new BgSourceDaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public final AbstractDaoSession newSession() {
        return openSession();
    }

    /**
     * Abstract, so it is used through a subclass; onCreate logs and builds the version 1 tables on
     * a fresh database.
     */
    public abstract static class BgSourceSchemaHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public BgSourceSchemaHelper(Context context, String name) {
            super(context, name, 1);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            createTables(db);
        }
    }
}
