/*
 * Process-wide singleton that reads and writes booleans in the private "app_preferences" file of
 * the application context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's general preferences ("app_preferences").
 */
public final class AppPreferences {
    private static final AppPreferences INSTANCE = new AppPreferences();

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call, so AppContextProvider's instance must already be set.
     */
    private SharedPreferences prefs() {
        return AppContextProvider.getAppContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but the new value is readable at once.
        prefs().edit().putBoolean(key, value).apply();
    }
}
