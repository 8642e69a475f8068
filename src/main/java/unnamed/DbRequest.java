/*
 * Carries one database operation from DbClient to DbHandler. The model class selects the table,
 * query holds read clauses, and rows holds one entry per row to write or delete, each with values,
 * a where clause and a model.
 */
package unnamed;

import android.content.ContentValues;

import java.util.List;

final class DbRequest<T extends BaseModel> {

    static final class QueryParams {
        String[] columns;

        String selection;

        String[] selectionArgs;

        String groupBy;

        String having;

        String orderBy;

        String limit;
    }

    static final class RowRequest<T extends BaseModel> {
        ContentValues values;

        String whereClause;

        String[] whereArgs;

        T model;
    }

    Class<T> modelClass;

    QueryParams query;

    QueryCallback<T> queryCallback;

    List<RowRequest<T>> rows;

    DeleteCallback deleteCallback;

    ChangeCallback changeCallback;

}
