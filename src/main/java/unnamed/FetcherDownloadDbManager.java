/*
 * Keeps one shared instance whose public fields hold the fetcher database's context, open helper,
 * session and repository; this class sets none of them, so callers must fill them in before use.
 */
package unnamed;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/** Holds the video fetcher's download database; AppServiceImpl opens it on the first launch of the fetcher. */
public final class FetcherDownloadDbManager {
    private static final FetcherDownloadDbManager INSTANCE = new FetcherDownloadDbManager();

    public boolean initialized;
    public Context context;
    public OpenHelper openHelper;
    public FetcherDaoSession daoSession;
    public FetcherDownloadRepository repository;

    public static FetcherDownloadDbManager getInstance() {
        return INSTANCE;
    }

    public class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Uses FetcherDaoMaster's schema version, so the two stay in step.
            super(context, name, FetcherDaoMaster.SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs when the database file is first created, building the download table.
            FetcherDaoMaster.createAllTables(db);
        }
    }
}
