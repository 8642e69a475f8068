/*
 * Runs one SQL statement, returning false and printing the stack trace if execSQL throws,
 * otherwise true.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/*
 * SQL Executor
 */
public abstract class SqlExecutor {

	protected static boolean execSql(SQLiteDatabase db, String sql) {
		boolean isSuccess = true;
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}
		return isSuccess;
	}
}
