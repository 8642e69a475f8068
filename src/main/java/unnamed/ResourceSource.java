/*
 * Package-private supplier of a SupportSQLiteOpenHelper through getResource.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

interface ResourceSource {
    SupportSQLiteOpenHelper getResource();
}
