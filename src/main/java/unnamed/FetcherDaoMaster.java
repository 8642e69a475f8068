/*
 * Defines the fetcher download schema for greenDAO: createAllTables builds the one table, and
 * every session opened on it is a FetcherDaoSession over the same database.
 */
package unnamed;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Schema of the video fetcher's download database (video_fetcher_download.db): one table of fetched videos. */
public final class FetcherDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db) {
        // IF NOT EXISTS lets this run on a database that already has the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS fetcher_download (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " url TEXT NOT NULL, path TEXT NOT NULL, state INTEGER NOT NULL, time INTEGER NOT NULL)");
    }

    public FetcherDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
    }

    @Override
    public FetcherDaoSession newSession() {
        return new FetcherDaoSession(db);
    }

    @Override
    public FetcherDaoSession newSession(IdentityScopeType type) {
        // The identity scope type is ignored; this gives the same session as newSession().
        return newSession();
    }
}
