/*
 * Turns an entity into the ContentValues written as one database row.
 */
package unnamed;

import android.content.ContentValues;

interface ContentValuesMapper<T> {
  ContentValues toContentValues(T value);
}
