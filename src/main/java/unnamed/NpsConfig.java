package unnamed;

/**
 * The rating prompt's stored state: when it was last shown ("nps_last_time"), the last score
 * ("nps_last_rate_score") and how often the VIP guide was shown ("pref_vip_show_count").
 */
public final class NpsConfig {
    public final Store apiClient = new Store();

    public int getShowCount() {
        return apiClient.get("pref_vip_show_count", 0);
    }

    /** The values, kept in the app's preferences. */
    public static final class Store {
        public long get(String key, long defaultValue) {
            return PrefsManager.getInstance().getLong(key, defaultValue);
        }

        public int get(String key, int defaultValue) {
            return PrefsManager.getInstance().getInt(key, defaultValue);
        }

        public void put(String key, long value) {
            PrefsManager.getInstance().putLong(key, value);
        }

        public void put(String key, int value) {
            PrefsManager.getInstance().putInt(key, value);
        }
    }
}
