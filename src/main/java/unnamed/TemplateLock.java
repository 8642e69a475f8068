/*
 * Holds an in-memory map from template id to lock entry and answers lock queries from it.
 * setLockCache replaces the whole map at once, so each reader works on one snapshot; until a map
 * is loaded, every lookup finds nothing and getLockCode returns -1. Lock checks compare the stored
 * code with fixed values. Helpers convert hex template ids and group codes to longs and read a
 * code from a lock JSON string. A rate-unlocked flag is kept separately in IapPrefs.
 */
package unnamed;

import androidx.collection.LongSparseArray;

import android.text.TextUtils;
import android.util.Log;

import com.selvanex.teldedex.router.editorx.EditorXRouter;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateLock {
    public static final TemplateLock INSTANCE = new TemplateLock();
    /**
     * Starts as an empty map, so lookups return -1 or null until it is replaced.
     */
    private static final AtomicReference<LongSparseArray<LockEntry>> lockCache = new AtomicReference<>(new LongSparseArray<LockEntry>());
    public static final void setRateUnlocked() {
        IapPrefs.getInstance();
        IapPrefs.putBoolean("rateUnlocked", true);
    }
    public static final boolean isRateUnlocked() {
        IapPrefs.getInstance();
        return IapPrefs.getBoolean("rateUnlocked", false);
    }

    /**
     * The compare-and-set loop always ends by storing templateSa, whatever the current value is.
     * The map is not copied, so later changes to it are visible to readers.
     */
    public static final void setLockCache(LongSparseArray<LockEntry> templateSa) {
        AtomicReference<LongSparseArray<LockEntry>> ref = lockCache;
        LongSparseArray<LockEntry> current;
        do {current = ref.get();} while (!ref.compareAndSet(current, templateSa));
    }
    /**
     * Each check is an exact code match; a template with no entry gets -1 and is never reported as
     * locked.
     */
    public static final boolean isLockedByCode(long ttid) {return getLockCode(ttid) == 1109;}
    public static final boolean isGroupLocked(long ttid) {return getLockCode(ttid) == 16003;}
    /**
     * Empty input and any exception from the hex conversion both give false.
     */
    public static final boolean isLockedHex(String ttidHex) {
        try {
            if (TextUtils.isEmpty(ttidHex)) return false;
            if (getLockCode(EditorXRouter.ttidHexStrToLong(ttidHex)) == 1110) return true;
        } catch (Exception ignored) {}
        return false;
    }
    public static final long hexStrToTtid(String ttidHex) {return EditorXRouter.ttidHexStrToLong(ttidHex);}
    /**
     * Parses decimal text, or falls back to the string's hash when parsing fails. It then takes
     * the absolute value and multiplies by 10 until the hex form is long enough. For example, "5"
     * parses to 5; 5e16 still has only 14 hex digits, so the result is 5e17.
     */
    public static final long toLongCode(String groupCode) {
        long longCode;
        try {
            longCode = Long.parseLong(groupCode);
        } catch (Throwable th) {
            longCode = (long) groupCode.hashCode();
        }
        long value = Math.abs(longCode);
        // scale up until the hex form has at least 15 digits
        while (Long.toHexString(value).length() < 15) {value *= 10L;}
        return value;
    }
    /**
     * Returns -1 for empty or invalid JSON, and 0 when the code key is absent, since optInt
     * defaults to 0.
     */
    public static final int getCodeFromJson(String lockJson) {
        JSONObject jSONObject = parseLockJson(lockJson);
        return jSONObject != null ? jSONObject.optInt("code") : -1;
    }
    /**
     * Null when the template has no entry.
     */
    public static final String getLockModel(long ttid) {
        LongSparseArray<LockEntry> cache = lockCache.get();
        DebugLogger.debug("TemplateLock getLock ".concat(String.valueOf(cache.size())));
        LockEntry lockEntry = (LockEntry) cache.get(ttid);
        return lockEntry != null ? lockEntry.model : null;
    }
    public static final int getLockCode(long ttid) {
        LongSparseArray<LockEntry> cache = lockCache.get();
        DebugLogger.debug("TemplateLock getLock ".concat(String.valueOf(cache.size())));
        LockEntry lockEntry = (LockEntry) cache.get(ttid);
        return lockEntry != null ? lockEntry.lockCode : -1;
    }
    private TemplateLock() {}
    /**
     * Returns null for empty input, and for malformed JSON after logging the parse error.
     */
    private static JSONObject parseLockJson(String str) {
        if (TextUtils.isEmpty(str)) {return null;}
        JSONObject jSONObject = null;
        try {
            DebugLogger.debug("TemplateLock lockJson ".concat(String.valueOf(str)));
            jSONObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("TemplateLock", String.valueOf(e.getMessage()));
        }
        return jSONObject;
    }
    /**
     * One cached lock row; lockCode drives the lock checks, and getLockModel returns model.
     */
    public static final class LockEntry {
        public LockEntry(long templateId, int lockCode, long groupCode, String mode) {
            this.templateId = templateId;
            this.lockCode = lockCode;
            this.groupCode = groupCode;
            this.model = mode;
        }
        private long templateId;
        int lockCode;
        long groupCode;
        String model;
    }
}
