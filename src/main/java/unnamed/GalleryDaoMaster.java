/*
 * greenDAO schema master for version 2 with a single entity DAO, MediaBeenDao: the constructor
 * registers its config, and each session made here is a GallerySession built from that config map.
 * SchemaOpenHelper creates the tables when a new database file is opened, leaving upgrade handling
 * to subclasses.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.bradalio.gallery.db.bean.MediaBeenDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class GalleryDaoMaster extends AbstractDaoMaster {

    public static void createTables(Database db) {
        MediaBeenDao.createTable(db);
    }

    public static void dropTables(Database db) {
        MediaBeenDao.dropTable(db);
    }

    public GallerySession newDaoSession() {
        // Session identity scope keeps loaded entities per session, so repeated loads of one row
        // within it return the same object.
        return new GallerySession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession() {
        return this.newDaoSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return new GallerySession(this.db, type, this.daoConfigMap);
    }


    public GalleryDaoMaster(Database db) {
        // Keep this version equal to the one SchemaOpenHelper passes to its parent and logs in
        // onCreate.
        super(db, 2);
        this.registerDaoClass(MediaBeenDao.class);
    }

    public abstract static class SchemaOpenHelper extends DatabaseOpenHelper {
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 2");
            GalleryDaoMaster.createTables(db);
        }

        public SchemaOpenHelper(Context context, String name) {
            super(context, name, 2);
        }
    }

}
