/*
 * Reads and writes string values in a key/value table exposed through a content provider at
 * ProviderConfig.getUri("KeyValueMap"). The boolean and long readers are built on getString. So a
 * null argument, a missing row or a failed query reaches them as null, and they fall back to false
 * or 0.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

public final class KeyValueStore {
    public static String getString(Context context, String key) {
        if (context == null || key == null) return null;
        ContentResolver resolver = context.getContentResolver();
        String value = null;
        Cursor cursor = null;
        try {
            // Selects only the value column of rows whose key matches; if several rows match, the
            // first row the cursor yields wins.
            cursor = resolver.query(ProviderConfig.getUri("KeyValueMap"), new String[]{"value"}, "key = ?", new String[]{key}, null);
            if (cursor != null && cursor.moveToNext()) {
                value = cursor.getString(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return value;
    }

    public static void putString(Context context, String key, String value) {
        if (context == null || key == null) return;
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        try {
            // Insert failures are printed and swallowed, so callers get no sign that the write did
            // not happen.
            context.getContentResolver().insert(ProviderConfig.getUri("KeyValueMap"), values);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static boolean getBoolean(Context context, String key) {
        String value = getString(context, key);
        if (TextUtils.isEmpty(value)) return false;
        try {
            // Boolean.valueOf gives true only for "true" in any letter case; other text such as
            // "1" or "yes" gives false.
            return Boolean.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static long getLong(Context context, String key) {
        String value = getString(context, key);
        try {
            // isDigitsOnly rejects a minus sign, so "-5" yields 0. Too many digits for a long,
            // such as twenty nines, make parseLong throw, which is caught and returns 0.
            return (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) ? Long.parseLong(value) : 0L;
        } catch (Throwable t) {
            t.printStackTrace();
            return 0L;
        }
    }
}
