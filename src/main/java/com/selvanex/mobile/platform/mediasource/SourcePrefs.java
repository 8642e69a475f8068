/*
 * Wraps a PrefStore named "xy_media_source", made with PreferencesFactory.createSecure, that holds
 * attribution state for each install. That state includes the source type, the upload, deep-link,
 * report and callback-over flags, cached link responses for each source, and referrers saved with
 * a "ref_" prefix. It also holds a fingerprint generated on first use. The string setters ignore
 * empty values, so they can never clear an earlier cache. Getters return "", false or 0 when a key
 * is absent. The type, cache and fingerprint accessors lock on this instance, while the flag
 * accessors and putRef do not.
 */
package com.selvanex.mobile.platform.mediasource;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import unnamed.PrefStore;
import unnamed.PreferencesFactory;

class SourcePrefs {
    private PrefStore prefs;

    SourcePrefs(Context context) {
        this.prefs = PreferencesFactory.createSecure(context, "xy_media_source");
    }

    /**
     * Returns 0 when no type was ever stored.
     */
    int getSourceType() {
        int type;
        synchronized (this) {
            PrefStore prefStore = this.prefs;
            type = prefStore.getInt("media_source_type", 0);
        }
        return type;
    }

    void setSourceType(int value) {
        synchronized (this) {
            PrefStore prefStore = this.prefs;
            prefStore.putInt("media_source_type", value);
        }
    }

    /**
     * This class only ever sets the flag to true, never to false.
     */
    void markUploaded() {
        this.prefs.putBoolean("uploaded", true);
    }

    void markVcmDeeplink() {
        this.prefs.putBoolean("vcm_deeplink", true);
    }

    boolean isVcmDeeplink() {
        return this.prefs.getBoolean("vcm_deeplink", false);
    }

    boolean isTiktokReported() {
        return this.prefs.getBoolean("is_tiktok_reported", false);
    }

    boolean hasUploaded() {
        return this.prefs.getBoolean("uploaded", false);
    }

    /**
     * Tells a never-written key apart from a stored false, which isTiktokReported cannot do
     * because both give false.
     */
    boolean hasTiktokReportedKey() {
        return this.prefs.contains("is_tiktok_reported");
    }

    void setTiktokReported(boolean reported) {
        this.prefs.putBoolean("is_tiktok_reported", reported);
    }

    /**
     * A null or empty value is ignored, so the earlier cache is kept.
     */
    void setFbLinkCache(String value) {
        synchronized (this) {
            if (!TextUtils.isEmpty(value)) {
                this.prefs.putString("fblinkcache", value);
            }
        }
    }

    String getFbLinkCache() {
        String value;
        synchronized (this) {
            value = this.prefs.getString("fblinkcache", "");
        }
        return value;
    }

    void setFirebaseLinkCache(String value) {
        synchronized (this) {
            if (!TextUtils.isEmpty(value)) {
                this.prefs.putString("firebaselinkcache", value);
            }
        }
    }

    String getFirebaseLinkCache() {
        String value;
        synchronized (this) {
            value = this.prefs.getString("firebaselinkcache", "");
        }
        return value;
    }

    /**
     * Returns "" when nothing is stored, and LinkedMeHelper takes that to mean there is no cache.
     */
    String getLinkedMeCache() {
        String value;
        synchronized (this) {
            value = this.prefs.getString("linkedMecache", "");
        }
        return value;
    }

    /**
     * The value is generated once, as a random UUID, "_" and the current epoch millis. Doing the
     * check and the write under the lock means concurrent first calls on this instance get the
     * same value.
     */
    String getFingerprint() {
        String uuid;
        synchronized (this) {
            uuid = this.prefs.getString("xyfingerprint", "");
            if (TextUtils.isEmpty(uuid)) {
                long currentTimeMillis = System.currentTimeMillis();
                uuid = UUID.randomUUID().toString() + "_" + currentTimeMillis;
                this.prefs.putString("xyfingerprint", uuid);
            }
        }
        return uuid;
    }

    /**
     * Like the other string setters, it skips empty input rather than overwriting.
     */
    void setUacs2sResponse(String value) {
        synchronized (this) {
            if (!TextUtils.isEmpty(value)) {
                this.prefs.putString("uacs2sresponsed", value);
            }
        }
    }

    String getUacs2sResponse() {
        String value;
        synchronized (this) {
            value = this.prefs.getString("uacs2sresponsed", "");
        }
        return value;
    }

    void setThirdLinkResponse(String value) {
        synchronized (this) {
            if (!TextUtils.isEmpty(value)) {
                this.prefs.putString("thirdlinkresponsed", value);
            }
        }
    }

    String getThirdLinkResponse() {
        String value;
        synchronized (this) {
            value = this.prefs.getString("thirdlinkresponsed", "");
        }
        return value;
    }

    /**
     * Set to true only; no method here clears it.
     */
    void markThirdCallbackOver() {
        this.prefs.putBoolean("third_callback_over", true);
    }

    boolean isThirdCallbackOver() {
        return this.prefs.getBoolean("third_callback_over", false);
    }

    /** A source's referrer, kept under "ref_" + key. */
    void putRef(String key, String value) {
        // Unlike the cache setters, it does not check for empty values before writing.
        this.prefs.putString("ref_" + key, value);
    }
}
