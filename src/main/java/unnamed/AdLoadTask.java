package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * Runs onExecute at most cap times in each period of periodHours hours for one placement; the
 * count and the period start are kept in the preferences.
 */
public abstract class AdLoadTask extends AdConfig {
    private final SharedPreferences prefs;
    private final String name;
    private final int cap;
    private final long periodMillis;

    public AdLoadTask(Activity activity, String name, int cap, int periodHours) {
        this.prefs = activity.getApplicationContext().getSharedPreferences("ad_load_task", 0);
        this.name = name;
        this.cap = cap;
        this.periodMillis = periodHours * 60L * 60L * 1000L;
    }

    public abstract void onExecute();

    @Override
    public final void start() {
        long now = System.currentTimeMillis();
        long periodStart = prefs.getLong(name + "_start", 0);
        int count = prefs.getInt(name + "_count", 0);
        if (now - periodStart >= periodMillis) {
            periodStart = now;
            count = 0;
        }
        if (count >= cap) {
            return;
        }
        prefs.edit().putLong(name + "_start", periodStart).putInt(name + "_count", count + 1).apply();
        onExecute();
    }
}
