/*
 * Holds one private SharedPreferences file behind a process-wide singleton and gives typed reads
 * and writes on it. Every accessor goes through prefs(), which opens the file from
 * AppContextProvider's context if init has not run yet, so callers may skip init. Writes use
 * apply, so they reach the in-memory map at once and reach disk later. The set, save and putValue
 * methods only forward to the matching put method.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings in one SharedPreferences file. init() binds it to the application; before
 * that the application context from AppContextProvider is used.
 */
public final class PrefsManager {
    private static final String FILE = "app_settings";
    private static final PrefsManager INSTANCE = new PrefsManager();
    private SharedPreferences prefs;

    private PrefsManager() {
    }

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first call with a non-null context opens the file, and later calls change nothing.
     * The file is therefore bound to the application context of that first call. Synchronization
     * means two callers racing here assign prefs once.
     */
    public synchronized void init(Context context) {
        if (prefs == null && context != null) {
            prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        }
    }

    /**
     * The null check is repeated inside the synchronized init. If no context is available from
     * either source, this returns null.
     */
    private SharedPreferences prefs() {
        if (prefs == null) {
            init(AppContextProvider.getAppContext());
        }
        return prefs;
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /**
     * apply returns before the value is on disk, but a read straight after already sees the new
     * value from memory.
     */
    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void setString(String key, String value) { putString(key, value); }
    public void saveString(String key, String value) { putString(key, value); }
    public void setInt(String key, int value) { putInt(key, value); }
    public void setBoolean(String key, boolean value) { putBoolean(key, value); }
    public void putValue(String key, boolean value) { putBoolean(key, value); }
    public void putValue(String key, int value) { putInt(key, value); }
    public void putValue(String key, long value) { putLong(key, value); }
    public void putValue(String key, String value) { putString(key, value); }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
