/*
 * Base for table access objects: subclasses name the table and map entities to column values, and
 * save writes a row with SQLite replace.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao<T> implements ContentValuesMapper<T> {

    protected SQLiteDatabase db;

    protected abstract String getTableName();

    /**
     * UploadDbHelper.init must have run first, because getInstance returns null without an
     * application context.
     */
    public BaseDao() {
        db = UploadDbHelper.getInstance().getWritableDatabase();
    }

    public final long save(T dao) {
        long id = db.replace(getTableName(), null, toContentValues(dao));
        return id;
    }

    protected final void beginTransaction() {
        db.beginTransaction();
    }

    protected final void endTransaction() {
        db.endTransaction();
    }

    protected final void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

}
