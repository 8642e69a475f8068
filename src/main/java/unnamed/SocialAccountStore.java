/*
 * Inserts, looks up and deletes rows in the "SocialAccount" table of a content provider. Each row
 * holds an integer type, a uid, a name and a path. Lookups filter by type or uid.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public final class SocialAccountStore {

    private static Uri socialAccountUri = ProviderConfig.getUri("SocialAccount");


    /**
     * Returns the URI of the new row as given by the provider's insert.
     */
    public static Uri insertAccount(ContentResolver c, int type, String uid, String name, String path) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", Integer.valueOf(type));
        contentValues.put("uid", uid);
        contentValues.put("name", name);
        contentValues.put("path", path);
        return c.insert(socialAccountUri, contentValues);
    }


    /**
     * Returns null when the cursor is null or no row has this type. Otherwise it returns the uid
     * of the first matching row.
     */
    public static String getUidByType(ContentResolver c, String type) {
        Cursor query = c.query(socialAccountUri, null, "type = ?", new String[]{type}, null);
        String str = null;
        if (query != null) {
            if (query.moveToNext()) {
                str = query.getString(query.getColumnIndex("uid"));
            }
            query.close();
        }
        return str;
    }

    /**
     * A non-empty type takes precedence over uid. With an empty type and a null uid it returns an
     * empty string without querying. An empty, non-null uid is still queried.
     */
    public static String getPath(ContentResolver contentResolver, String uid, String type) {
        String[] selectionArgs;
        String selection;
        if (!TextUtils.isEmpty(type)) {
            selection = "type = ?";
            selectionArgs = new String[]{type};
        } else if (uid == null) {
            return "";
        } else {
            selection = "uid = ?";
            selectionArgs = new String[]{uid};
        }
        Cursor query = contentResolver.query(socialAccountUri, new String[]{"path"}, selection, selectionArgs, null);
        if (query == null) {
            return "";
        }
        // A missing row yields an empty string here, unlike getUidByType, which yields null.
        String string = query.moveToFirst() ? query.getString(0) : "";
        query.close();
        return string;
    }


    /**
     * Returns the number of rows the provider reports as deleted for this type.
     */
    public static int deleteByType(ContentResolver contentResolver, String type) {
        return contentResolver.delete(socialAccountUri, "type = ?", new String[]{type});
    }

}
