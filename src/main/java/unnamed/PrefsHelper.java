/*
 * Holds one SharedPreferences in a static field and offers static getters and setters over it. The
 * field is set only when an instance is built, through getInstance or init, so one of them must
 * run before any static accessor is called. init replaces the instance and file on each call,
 * while getInstance builds one only when none exists. Writes use apply, which commits
 * asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
    public static SharedPreferences prefs;
    private static PrefsHelper instance;

    private PrefsHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private PrefsHelper(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        // Returns -1 when the key is absent.
        return prefs.getLong(key, -1);
    }

    public static PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context);
        }
        return instance;
    }

    public static PrefsHelper init(Context context, String str) {
        instance = new PrefsHelper(context, str);
        return instance;
    }

    public static void putLong2(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean z) {
        return prefs.getBoolean(key, z);
    }

    public static void putBoolean3(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
