/*
 * Static facade over one PrefStore named iap_module, created by PreferencesFactory.createMigrating
 * during class initialization with the context from PayManagerFacade. PayManagerFacade must be
 * able to return a context before any IapPrefs method is first used; all reads and writes go
 * straight to that shared store, and the singleton instance carries no state of its own.
 */
package unnamed;

import android.text.TextUtils;

public final class IapPrefs {
    private static PrefStore store;

    private static IapPrefs instance;
    static {
        IapPrefs.instance = new IapPrefs();
        IapPrefs.store = PreferencesFactory.createMigrating(PayManagerFacade.getInstance().getContext(), "iap_module");
    }

    private IapPrefs() {
        super();
    }

    public static int getInt(final String s, final int n) {
        return IapPrefs.store.getInt(s, n);
    }

    public static long getLong(final String s, final long n) {
        return IapPrefs.store.getLong(s, n);
    }

    public static String getString(final String s, final String s2) {
        return IapPrefs.store.getString(s, s2);
    }

    public static IapPrefs getInstance() {
        return IapPrefs.instance;
    }

    public static void remove(final String s) {
        // Null or empty keys are ignored rather than passed to the store.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        IapPrefs.store.remove(s);
    }

    public static boolean getBoolean(final String s, final boolean b) {
        return IapPrefs.store.getBoolean(s, b);
    }

    public static void putInt(final String s, final int n) {
        IapPrefs.store.putInt(s, n);
    }

    public static void putString(final String s, final String s2) {
        IapPrefs.store.putString(s, s2);
    }

    public static void putBoolean(final String s, final boolean b) {
        IapPrefs.store.putBoolean(s, b);
    }
}
