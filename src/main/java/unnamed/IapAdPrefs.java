/*
 * Static front for the IAP ad module's key-value preferences. All reads and writes go to one
 * PrefStore, built once from the host context with the names iap_ad_module and iap_module. Missing
 * booleans read back as false, while int and string reads return the caller's default.
 */
package unnamed;

import android.content.Context;

public final class IapAdPrefs {
    private static PrefStore store;
    private static IapAdPrefs INSTANCE = new IapAdPrefs();

    static {
        // The static block runs when the class first loads, so the host manager must already hold
        // its context by then.
        Context context = HostManager.getInstance().getContext();
        store = new MigratingPreferences(context, "iap_ad_module", "iap_module");
    }

    /** 私有化构造方法 */
    private IapAdPrefs() {
    }

    // ---------- 基本类型保存方法 ----------
    public static void putBoolean(String key,boolean value) {store.putBoolean(key,value);}
    public static void putInt(String key, int value) {
        store.putInt(key ,value);
    }

    public static void putString(String key ,String value) {
        store.putString(key,value);
    }

    public static IapAdPrefs getInstance() {
        return INSTANCE;
    }

    // ---------- 基本类型读取方法 ----------
    public static boolean getBoolean(String key) {
        return store.getBoolean(key,false);
    }

    public static int getInt(String key, int defaultValue) {
        return store.getInt(key,defaultValue);
    }


    public static String getString(String key ,String defaultValue) {
        return store.getString(key,defaultValue);
    }
}
