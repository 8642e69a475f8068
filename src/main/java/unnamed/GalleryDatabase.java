/*
 * Process-wide holder that opens the gallery_common.db file once and builds the greenDAO session
 * and MediaRepository on top of it. getInstance creates the object under a class lock; init must
 * run before mediaRepository is used, since that field stays null until then. The inner DbHelper
 * wipes and rebuilds tables on upgrade and leaves a newer file untouched on downgrade.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class GalleryDatabase {
    /**
     * Volatile and set last inside the lock, so a thread that reads true also sees the session and
     * repository.
     */
    private volatile boolean initialized;
    private GallerySession daoSession;
    private DbHelper helper;
    MediaRepository mediaRepository;



    /**
     * Once a call has set everything up, later calls return at once without reopening the
     * database; a call made meanwhile waits for it.
     */
    final void init(Context context) {
        if (initialized) {
            return;
        }
        synchronized (this) {
            if (initialized) {
                return;
            }
            this.helper = new DbHelper(context, "gallery_common.db");
            // Opening the file here runs onCreate or onUpgrade when the file is new or older than
            // version 2.
            Database db = this.helper.getWritableDb();
            daoSession = new GalleryDaoMaster(db).newDaoSession();
            mediaRepository = new MediaRepository(daoSession);
            initialized = true;
        }
    }

    private GalleryDatabase() {

    }
    private volatile static GalleryDatabase instance;

    public static GalleryDatabase getInstance() {
        if (instance == null) {
            synchronized (GalleryDatabase.class) {
                if (instance == null) {
                    instance = new GalleryDatabase();
                }
            }
        }
        return instance;
    }


    final class DbHelper extends GalleryDaoMaster.SchemaOpenHelper {

        DbHelper(Context context, String name) {
            super(context, name);
        }

        // Schema changes drop and recreate all tables.
        @Override
        public final void onUpgrade(Database db, int oldVersion, int newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
            GalleryDaoMaster.dropTables(db);
            onCreate(db);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
        }

        /**
         * An empty body replaces the platform default, which throws, so opening a file of newer
         * version keeps its data as is.
         */
        @Override
        public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

}
