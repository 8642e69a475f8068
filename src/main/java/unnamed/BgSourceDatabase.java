/*
 * Lazily created singleton that holds the background source session, open helper, repository and
 * an initialized flag. None of these are assigned here, so callers must fill them.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class BgSourceDatabase {

    private static BgSourceDatabase instance;

    public BgSourceDaoSession session;
    public BgSourceOpenHelper helper;
    public BgSourceRepository repository;
    public boolean initialized;

    private BgSourceDatabase() {
    }

    public static synchronized BgSourceDatabase getInstance() {
        if (instance == null) {
            synchronized (BgSourceDatabase.class) {
                if (instance == null) {
                    instance = new BgSourceDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing BgSourceDatabase, such as
     * the one getInstance returns.
     */
    public final class BgSourceOpenHelper extends BgSourceDaoMaster.BgSourceSchemaHelper {
        public BgSourceOpenHelper(Context context, String name) {
            super(context, name);
        }

        /**
         * With an empty body, a downgrade leaves the schema as it is instead of using the
         * framework default, which throws.
         */
        @Override
        public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public final void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
