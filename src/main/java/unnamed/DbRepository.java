/*
 * Opens the community database and exposes two repositories that share one DAO session.
 * DbOpenHelper adds upgrade and downgrade handling on top of the generated helper.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public final class DbRepository {

    final class DbOpenHelper extends CommunityDaoMaster.DevOpenHelper {
        DbOpenHelper(final Context context, final String name) {
            super(context, name);
        }

        @Override
        public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
            DebugLogger.log("onUpgrade SQLiteDatabase SQLiteDatabase");
        }

        @Override
        public final void onUpgrade(final Database db, final int oldVersion, final int newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
            // ifNotExists is true so an upgrade adds any missing table but keeps existing tables
            // and their rows.
            CommunityDaoMaster.createAllTables(db, true);
            DebugLogger.log("onUpgrade Database SQLiteDatabase");
        }

        @Override
        public final void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            DebugLogger.log("onDowngrade Database SQLiteDatabase");
            // The tables must be dropped first because onCreate creates them without IF NOT
            // EXISTS, so a downgrade discards every stored row.
            CommunityDaoMaster.dropAllTables(wrap(db));
            onCreate(db);
        }
    }

    public UserInfoRepo userRepo;
    /**
     * Package-private, because PublishProjectRepository reads it through CommunityDbManager.
     */
    ProjectCommRepo projectRepo;
    private CommunityDaoSession daoSession;
    private DbOpenHelper openHelper;

    public DbRepository() {

        // Opens a writable database on the calling thread, so the first CommunityDbManager.getInstance
        // call does disk work.
        openHelper = new DbOpenHelper(AppContextProvider.getAppContext(), "VM_comm.db");
        daoSession = new CommunityDaoMaster(openHelper.getWritableDb()).newDaoSession();

        // Both repositories take the same session, so they share its identity scope and its
        // database connection.
        userRepo = new UserInfoRepoImpl(daoSession);
        projectRepo = new ProjectCommRepoImpl(daoSession);
    }
}
