/*
 * Executes database requests sent as Messages, switching on what: 1 insert, 2 update, 3 replace, 4
 * delete, 5 query. Each write path gets the table name from the model class and runs all rows
 * inside one transaction. It sorts row models into succeeded and failed lists, then posts
 * callbacks to callbackHandler so they run on that handler's thread. A write request whose obj is
 * null, whose table name is empty or whose row list is empty is dropped without a callback. Any
 * Throwable escaping a case is swallowed.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class DbHandler extends Handler {
	
	/**
	 * Source of the writable database for every case, queries included.
	 */
	private DbOpenHelper pool;
	
	private Handler callbackHandler;

    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(Message msg) {
    	if ((null == msg)) {
    		return;
    	}
    	// Catches everything so a failing request does not propagate out of handleMessage into the
    	// looper.
    	try {
    		switch (msg.what) {
			case 1: // insert
				this.handleInsert(msg);
				break;

			case 2: // update
				this.handleUpdate(msg);
				break;

			case 3: // replace
			{
				if (null == msg.obj) {
					return;
				}
				DbRequest<BaseModel> request = (DbRequest<BaseModel>) msg.obj;
				String table = DbTableUtils.getTableName(request.modelClass);
				if (TextUtils.isEmpty(table) || request.rows == null || request.rows.size() <= 0) {
					return;
				}
				SQLiteDatabase db = pool.getWritableDatabase();
				if (null == db) {
					return;
				}
				final List<BaseModel> succed = new ArrayList<>();
				final List<BaseModel> failed = new ArrayList<>();
				db.beginTransaction();
				try {
					for (DbRequest.RowRequest<BaseModel> row : request.rows) {
						if (row == null || row.values == null) {
							continue;
						}
						// replace returns -1 on failure, so a row counts as succeeded whenever any
						// other row id comes back.
						long rowId = db.replace(table, null, row.values);
						if (rowId != -1) {
							succed.add(row.model);
						} else {
							failed.add(row.model);
						}
					}
					// Marked successful even when some rows failed, so the rows that did succeed
					// are committed and not rolled back with the failures.
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
					// Runs in finally, so the listener check happens even when a row throws. That
					// exception then continues to the outer catch.
					notifyChangeListener(request.changeCallback, 3, request.modelClass, succed, failed);
				}
			}
				break;
				
			case 4: // delete
			{
				if (null == msg.obj) {
					return;
				}
				DbRequest<?> request = (DbRequest<?>) msg.obj;
				String table = DbTableUtils.getTableName(request.modelClass);
				if (TextUtils.isEmpty(table) || request.rows == null || request.rows.size() <= 0) {
					return;
				}
				SQLiteDatabase db = pool.getWritableDatabase();
				if (null == db) {
					return;
				}
				int rows = 0;
				db.beginTransaction();
				try {
					 for (DbRequest.RowRequest<?> row : request.rows) {
						 if (null == row) {
							 continue;
						 }
						 // Counts add up across rows; for example, two rows deleting 3 and 2 give
						 // 5.
						 rows += db.delete(table, row.whereClause, row.whereArgs);
					 }
					 db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
					if (request.deleteCallback != null) {
						// Copied into a final local because the Runnable reads it later on the
						// callback thread.
						final int deletedRows = rows;
						callbackHandler.post(new Runnable() {
							
							@Override
							public final void run() {
								request.deleteCallback.onDeleted(deletedRows);
							}
						});
					}
				}
			}
				break;
				
			case 5: // query
			{
				if (null == msg.obj) {
					return;
				}
				final DbRequest<BaseModel> request = (DbRequest<BaseModel>) msg.obj;
				final QueryCallback<BaseModel> callback = request.queryCallback;
				// Without a callback there is nowhere to deliver rows, so the request is dropped
				// before touching the database.
				if (null == callback) {
					return;
				}
				String table = DbTableUtils.getTableName(request.modelClass);
				if (TextUtils.isEmpty(table)) {
					deliverResult(callback, null);
					return;
				}
				SQLiteDatabase db = pool.getWritableDatabase();
				if (null == db) {
					deliverResult(callback, null);
					return;
				}
				List<BaseModel> results = null;
				Cursor cursor = db.query(table, request.query.columns, request.query.selection, 
						request.query.selectionArgs, request.query.groupBy, request.query.having, 
						request.query.orderBy, request.query.limit);
				try {
				BaseModel model = null;
				try {
					// A throwaway instance is made only to call getModels, which builds fresh
					// instances of the same class.
					model = (BaseModel) request.modelClass.newInstance();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				}
				if (null != model) {
					try {
						results = model.getModels(cursor);
					} catch (ModelException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InstantiationException e) {
						e.printStackTrace();
					}
				}
				} finally {
					// Closed in finally so the cursor is released even when mapping throws.
					if (cursor != null) {
						cursor.close();
					}
				}
				// results stays null when instantiation or mapping fails or the cursor had no
				// rows, so callbacks must accept null.
				deliverResult(callback, results);
			}
				break;

			default:
				break;
			}
    	} catch (Throwable e) {
    		// failures are ignored
    	}
    }
    
    /**
     * Follows the replace case but uses db.insert. A row whose insert returns -1, such as one
     * breaking a constraint, goes to the failed list.
     */
    private <T extends BaseModel> void handleInsert(Message msg) {
    	if (null == msg.obj) {
			return;
		}
		@SuppressWarnings("unchecked")
		DbRequest<T> request = (DbRequest<T>) msg.obj;
		String table = DbTableUtils.getTableName(request.modelClass);
		if (TextUtils.isEmpty(table) || request.rows == null || request.rows.size() <= 0) {
			return;
		}
		SQLiteDatabase db = pool.getWritableDatabase();
		if (null == db) {
			return;
		}
		final List<T> succed = new ArrayList<>();
		final List<T> failed = new ArrayList<>();
		db.beginTransaction();
		try {
			for (DbRequest.RowRequest<?> row : request.rows) {
				if (row == null || row.values == null) {
					continue;
				}
				long rowId = db.insert(table, null, row.values);
				if (rowId != -1) {
					@SuppressWarnings("unchecked")
					T t = (T) row.model;
					succed.add(t);
				} else {
					@SuppressWarnings("unchecked")
					T t = (T) row.model;
					failed.add(t);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			notifyChangeListener(request.changeCallback, 1, request.modelClass, succed, failed);
		}
    }
    
    /**
     * Returns at once when no callback is set; otherwise it posts a task to callbackHandler.
     */
    private <T extends BaseModel> void notifyChangeListener(final ChangeCallback callback, final int state, final Class<T> modelClass, final List<T> succeded, final List<T> failed) {
        if (callback == null) {
            return;
        }
        callbackHandler.post(new Runnable() {
            @Override
            public final void run() {
            	// the change callback is not invoked
            }
        });
    }

    /**
     * Posts the result to callbackHandler. An exception thrown by onResult is printed there and
     * not rethrown.
     */
    private <T extends BaseModel> void deliverResult(final QueryCallback<T> callback, final List<T> results) {
		if (callback == null) {
			return;
		}
		callbackHandler.post(new Runnable() {
            @Override
            public final void run() {
					try {
						callback.onResult(results);
					} catch (Throwable e) {
						e.printStackTrace();
					}
            }
		});
	}
    
    private <T extends BaseModel> void handleUpdate(Message msg) {
    	if (null == msg.obj) {
			return;
		}
		@SuppressWarnings("unchecked")
		DbRequest<T> request = (DbRequest<T>) msg.obj;
		String table = DbTableUtils.getTableName(request.modelClass);
		if (TextUtils.isEmpty(table) || request.rows == null || request.rows.size() <= 0) {
			return;
		}
		SQLiteDatabase db = pool.getWritableDatabase();
		if (null == db) {
			return;
		}
		final List<T> succed = new ArrayList<>();
		final List<T> failed = new ArrayList<>();
		db.beginTransaction();
		try {
			for (DbRequest.RowRequest<?> row : request.rows) {
				if (row == null || row.values == null) {
					continue;
				}
				// update returns the affected row count, so a row succeeds only if its where
				// clause matched at least one database row. Zero matches counts as failed.
				long rowId = db.update(table, row.values, row.whereClause, row.whereArgs);
				if (rowId > 0) {
					@SuppressWarnings("unchecked")
					T t = (T) row.model;
					succed.add(t);
				} else {
					@SuppressWarnings("unchecked")
					T t = (T) row.model;
					failed.add(t);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			notifyChangeListener(request.changeCallback, 2, request.modelClass, succed, failed);
		}
    }
}
