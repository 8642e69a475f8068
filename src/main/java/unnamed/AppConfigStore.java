/*
 * Lazily opens a secure preference store named app_config and reads its app_config string, keeping
 * that string in memory so later calls skip the store.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

final class AppConfigStore {
    private PrefStore config;
    String cachedValue = null;
    static final long CACHE_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(1);

    final PrefStore getConfig() {
        if (this.config == null) {
            this.config = PreferencesFactory.createSecure(AppContextProvider.getAppContext(), "app_config");
        }
        return this.config;
    }

    final String getCachedValue() {
        // A null or empty cached value falls through to a fresh read.
        if (!TextUtils.isEmpty(this.cachedValue)) {
            return this.cachedValue;
        }
        String value;
        synchronized (AppConfigManager.class) {
            value = this.cachedValue = getConfig().getString("app_config", (String) null);
        }
        return value;
    }

    static String buildKey(String country, String part2, String part3, String part4, String part5) {
        // For example, the parts US, a, b, c, d give __US__a__b__c__d__.
        return "__" + country + "__" + part2 + "__" + part3 + "__" + part4 + "__" + part5 + "__";
    }
}
