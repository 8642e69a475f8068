/*
 * Static helpers that spread preference keys over several MMKV instances picked from each key's
 * hash. Because the instance depends only on the key, reads and writes of the same key always
 * reach the same instance.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public final class MmkvPrefs {
    public static int getInt2(String prefKey, int fallback) {
        return getMmkv(prefKey).getInt(prefKey, fallback);
    }

    public static long getLong2(String prefKey) {
        // Returns 0 when the key is absent.
        return getMmkv(prefKey).getLong(prefKey, 0L);
    }

    private static String buildKey(int bucket, String prefix) {
        return prefix + bucket;
    }

    public static String getString2(String prefKey, String fallback) {
        return getMmkv(prefKey).getString(prefKey, fallback);
    }

    public static boolean getBoolean2(String prefKey, boolean fallback) {
        return getMmkv(prefKey).getBoolean(prefKey, fallback);
    }

    // Keys are spread over several MMKV instances chosen by the key's hash.
    public static MMKV getMmkv(String prefKey) {
        // hashCode % 20 keeps the hash's sign, so ids run from MMKV_KEY_-19 to MMKV_KEY_19; for
        // example, a hash of 45 gives MMKV_KEY_5 and a hash of -45 gives MMKV_KEY_-5.
        return MMKV.mmkvWithID(buildKey(prefKey.hashCode() % 20, "MMKV_KEY_"));
    }

    public static void putInt2(String prefKey, int newValue) {
        getMmkv(prefKey).putInt(prefKey, newValue);
    }

    public static void putString2(String prefKey, String newValue) {
        getMmkv(prefKey).putString(prefKey, newValue);
    }

    public static void putBoolean2(String prefKey, boolean newValue) {
        getMmkv(prefKey).putBoolean(prefKey, newValue);
    }

}
