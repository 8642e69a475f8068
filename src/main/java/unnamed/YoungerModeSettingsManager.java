/*
 * Lazily created singleton, using double-checked locking on a volatile field, that stores
 * younger-mode flags and a running usage total in a secure preference store named younger_pref.
 * consumeKeepTime adds to the stored total and caps it at keepTimeLimit.
 */
package unnamed;

import android.text.format.DateUtils;

public class YoungerModeSettingsManager {
        private static volatile YoungerModeSettingsManager instance;
        /**
         * 40 minutes, which is 2,400,000 ms; the field is public and mutable and is read on each
         * consumeKeepTime call.
         */
        public long keepTimeLimit = 40 * DateUtils.MINUTE_IN_MILLIS;
        PrefStore prefs = PreferencesFactory.createSecure(AppContextProvider.getContext(), "younger_pref");

        private YoungerModeSettingsManager() {
        }

        public static YoungerModeSettingsManager getInstance() {
        if (instance == null) {
        synchronized (YoungerModeSettingsManager.class) {
        if (instance == null) {
        instance = new YoungerModeSettingsManager();
        }
        }
        }
        return instance;
        }

        public final void setYoungerMode(boolean isYoungerMode) {
        this.prefs.putBoolean("flag_younger_mode", isYoungerMode);
        }

        public final boolean consumeKeepTime(long time) {
        // Example: a stored 2,300,000 plus 200,000 gives 2,500,000, which is over the limit, so
        // exactly 2,400,000 is stored and false is returned; a total equal to the limit still
        // returns true.
        long interval = this.prefs.getLong("flag_younger_keep_time", 0L) + time;
        if (interval > this.keepTimeLimit) {
        this.prefs.putLong("flag_younger_keep_time", this.keepTimeLimit);
        return false;
        }
        this.prefs.putLong("flag_younger_keep_time", interval);
        return true;
        }

        public final void closeOpenDialogFlag() {
        this.prefs.putBoolean("flag_younger_open_dialog_show", false);
        }

        public final void resetAllowMoreTime() {
        this.prefs.putBoolean("flag_younger_allow_more_time", false);
        }
        }
