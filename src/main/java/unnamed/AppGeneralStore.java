/*
 * Reads and writes single string values by key in the "AppGeneral" table of a content provider,
 * whose URI comes from ProviderConfig. Each row pairs a "key" column with a "value" column.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class AppGeneralStore {

    private static final Uri appGeneralUri = ProviderConfig.getUri("AppGeneral");

    /**
     * Returns an empty string when the cursor is null, when no row matches, or when the query
     * throws. It returns the "value" column of the first matching row otherwise.
     */
    public static String getValue(ContentResolver resolver, String key) {
        String str = "";
        try {
            Cursor query = resolver.query(appGeneralUri, new String[]{"value"}, "key = ?", new String[]{key}, null);
            if (query == null) {
                return str;
            }
            if (query.moveToFirst()) {
                str = query.getString(0);
            }
            query.close();
            return str;
        } catch (Exception e) {
            return str;
        }
    }


    /**
     * Reads the "AppCurAccount" key through the context's content resolver.
     */
    public static String getCurrentAccount(Context context) {
        return getValue(context.getContentResolver(), "AppCurAccount");
    }



    /**
     * Works as an upsert. It first updates the value of any row with this key. If zero rows
     * changed, it inserts a new row. For example, putValue(r, "a", "1") on an empty table updates
     * nothing, so it inserts key "a" with value "1".
     */
    public static void putValue(ContentResolver resolver, String key, String value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", value);
        if (resolver.update(ProviderConfig.getUri("AppGeneral"), contentValues, "key = ?", new String[]{key}) == 0) {
            contentValues.put("key", key);
            resolver.insert(ProviderConfig.getUri("AppGeneral"), contentValues);
        }
    }



}
