package unnamed;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

/** Session over the video fetcher's download database. */
public final class FetcherDaoSession extends AbstractDaoSession {
    public FetcherDaoSession(Database db) {
        super(db);
    }
}
