package unnamed;

import android.content.Context;

/**
 * Small string values of the community screens (counts, flags) kept in the "community_prefs"
 * preferences.
 */
public final class CommunityPrefs {
    private static final String PREFS = "community_prefs";

    private CommunityPrefs() {
    }

    public static String getString(Context context, String key) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
