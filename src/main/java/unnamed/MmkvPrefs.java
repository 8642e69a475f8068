package unnamed;

import com.tencent.mmkv.MMKV;

public final class MmkvPrefs {
    public static int getInt2(String str, int i) {
        return getMmkv(str).getInt(str, i);
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static long getLong2(String str) {
        return getMmkv(str).getLong(str, 0L);
    }

    private static String buildKey(int i, String prefix) {
        return prefix + i;
    }

    public static String getString2(String str, String str2) {
        return getMmkv(str).getString(str, str2);
    }

    public static boolean getBoolean2(String str, boolean z) {
        return getMmkv(str).getBoolean(str, z);
    }

    // Keys are spread over several MMKV instances chosen by the key's hash.
    public static MMKV getMmkv(String str) {
        // The remainder keeps the hash's sign, so ids run from MMKV_KEY_-19 to MMKV_KEY_19; a hash
        // of 47 gives MMKV_KEY_7. A null key throws here.
        return MMKV.mmkvWithID(buildKey(str.hashCode() % 20, "MMKV_KEY_"));
    }

    public static void putInt2(String str, int i) {
        getMmkv(str).putInt(str, i);
    }

    public static void putString2(String str, String str2) {
        getMmkv(str).putString(str, str2);
    }

    public static void putBoolean2(String str, boolean z) {
        getMmkv(str).putBoolean(str, z);
    }

}
