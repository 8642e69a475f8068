/*
 * Packages database calls as DbRequest objects and sends them as Messages to a DbHandler, which
 * does the SQLite work. The what codes (1 insert, 4 delete, 5 query) must match the switch in
 * DbHandler.handleMessage. Callers get results later through callbacks, not from these methods.
 */
package unnamed;

import android.content.ContentValues;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class DbClient {
	
	/**
	 * Read under the instance lock by isEnabled.
	 */
	private boolean enabled;
	
	private DbHandler handler;
	
    private boolean isEnabled() {
        synchronized (this) {
            return this.enabled;
        }
    }

    /**
     * Returns without sending anything while the client is disabled. All columns are selected, and
     * grouping, having and limit are left unset.
     */
    public final <T extends BaseModel> void query(final Class<T> cls, final String selection, final String[] selectionArgs, final String orderBy, final QueryCallback<T> callback) {
    	if (!isEnabled()) {
    		return;
    	}
    	DbRequest.QueryParams q = new DbRequest.QueryParams();
    	q.columns = null;
    	q.selection = selection;
    	q.selectionArgs = selectionArgs;
    	q.groupBy = null;
    	q.having = null;
    	q.orderBy = orderBy;
    	q.limit = null;
    	
    	DbRequest<T> request = new DbRequest<T>();
    	request.modelClass = cls;
    	request.queryCallback = callback;
    	request.query = q;
    	Message msg = handler.obtainMessage();
    	// 5: query
    	msg.what = 5;
    	msg.obj = request;
    	handler.sendMessage(msg);
    }

    public final <T extends BaseModel> void delete(final Class<T> cls, String whereClause, String[] whereArgs, final DeleteCallback callback) {
    	DbRequest<T> request = new DbRequest<T>();
    	request.modelClass = cls;
    	List<DbRequest.RowRequest<T>> rows = new ArrayList<>();
    	DbRequest.RowRequest<T> rowRequest = new DbRequest.RowRequest<>();
    	rows.add(rowRequest);
    	// An empty clause leaves whereClause null, which SQLiteDatabase.delete treats as matching
    	// every row of the table.
    	if ((!TextUtils.isEmpty(whereClause))) {
    		rowRequest.whereClause = whereClause;
    	}
    	rowRequest.whereArgs = whereArgs;
    	request.rows = rows;
    	request.deleteCallback = callback;
    	
    	Message msg = new Message();
    	// 4: delete
    	msg.what = 4;
    	msg.obj = request;
    	handler.sendMessage(msg);
    }
    
    /**
     * Converts the model to ContentValues on the calling thread. A reflection failure is printed,
     * and the insert is dropped before anything is queued.
     */
    public final <T extends BaseModel> void insert(final Class<T> cls, T model) {
    	if (model == null) {
    		return;
    	}
    	DbRequest<T> request = new DbRequest<T>();
    	request.modelClass = cls;
    	ContentValues values = null;
		try {
			values = model.getContentValues();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		if (values == null) {
			return;
		}
		List<DbRequest.RowRequest<T>> rows = new ArrayList<>();
		DbRequest.RowRequest<T> rowRequest = new DbRequest.RowRequest<>();
		rowRequest.model = model;
		rowRequest.values = values;
		rows.add(rowRequest);
		request.rows = rows;
		// With no change callback, DbHandler posts no notification for this insert.
		request.changeCallback = null;
		
		Message msg = new Message();
		// 1: insert
		msg.what = 1;
		msg.obj = request;
		handler.sendMessage(msg);
    }
	
}
