/*
 * Stores per-key lists of AccountBindInfo as JSON strings in PrefsManager, and reads a separately
 * cached name map stored the same way. The list key is the fixed prefix joined to the caller's
 * string. A list written by saveBindInfoList is read back by getBindInfoList, and hasBindTypeTwo
 * scans that read result.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.biz.user.api.model.AccountBindInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * Bind storage class
 */
public final class AccountBindStore {

    private static final String  BIND_ACCOUNT_NAME_CACHE = "pref_key_bind_account_name_cache";
    /**
     * The caller's string is appended to this prefix, so each non-empty key gets its own stored
     * list; key "abc" is stored under pref_key_bind_info_abc.
     */
    private static final String BIND_INFO_LIST_KEY = "pref_key_bind_info_";

    /**
     * Returns a new empty map, not null, when nothing is stored; otherwise Gson decodes the stored
     * JSON object into a fresh map on each call.
     */
    public static HashMap<String, String> getBindAccountNameCache() {
        String string = PrefsManager.getInstance().getString(BIND_ACCOUNT_NAME_CACHE, "");
        if (TextUtils.isEmpty(string)) {
            return new HashMap<>();
        }
        return new Gson().fromJson(string, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    /**
     * Returns null for an empty key or when nothing is stored under it, so callers must
     * null-check; a stored "[]" decodes to an empty list instead.
     */
    public static List<AccountBindInfo> getBindInfoList(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String key = BIND_INFO_LIST_KEY + str;
        PrefsManager instance = PrefsManager.getInstance();
        String json = instance.getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, new TypeToken<List<AccountBindInfo>>() {
            }.getType());
        }
        return null;
    }

    /**
     * An empty key makes this a no-op; otherwise the whole list is serialized and replaces any
     * earlier value under that key.
     */
    public static void saveBindInfoList(List<AccountBindInfo> list, String str) {
        if (!TextUtils.isEmpty(str)) {
            String key = BIND_INFO_LIST_KEY + str;
            String json = new Gson().toJson(list);
            PrefsManager.getInstance().putString(key, json);
        }
    }

    // has bindType two 
    public static boolean hasBindTypeTwo(String str) {
        // Goes through getBindInfoList, so an empty key or absent data gives false.
        List bindInfoList = getBindInfoList(str);
        if (bindInfoList != null && !bindInfoList.isEmpty()) {
            Iterator it = bindInfoList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((AccountBindInfo) it.next()).bindType == 2) {
                    return true;
                }
            }
        }
        return false;
    }
}
