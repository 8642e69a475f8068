/*
 * Singleton that throttles reports per type and ttid: report builds a map of ttid, category and
 * type and records the time, but only when at least 60 seconds have passed since the last recorded
 * time for the same type and ttid.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ThrottledReporter {
    public enum ReportType {
        colorfilter, effectfilter, theme, unknow, transition, bgpic, title, sticker, fx, text_animation
    }

    private static volatile ThrottledReporter instance;
    /**
     * Minimum gap in milliseconds between two reports with the same key.
     */
    private static final long REPORT_DURATION = 60000;

    private ThrottledReporter() {

    }

    /**
     * Last report time per key; entries are never removed.
     */
    private HashMap<String, Long> lastReportTimes = new HashMap();

    public final void report(String ttid, String category, ReportType type) {

        if (TextUtils.isEmpty(ttid)) {
            return;
        }
        // The key is the type name followed by ttid, e.g. type fx with ttid 42 gives "fx42".
        String key = type.name() + ttid;
        Long lastReportTime = lastReportTimes.get(key);
        // E.g. a report at t=0 passes, one at t=30000 ms is skipped, and one at t=60000 ms passes
        // again.
        if (lastReportTime == null || System.currentTimeMillis() - lastReportTime >= REPORT_DURATION) {
            Map<String, String> reportMap = new HashMap<>();
            reportMap.put("ttid", ttid);
            reportMap.put("category", category);
            reportMap.put("type", type.name());
            lastReportTimes.put(key, System.currentTimeMillis());
        }
    }

    /**
     * Double-checked locking; the volatile instance field makes the fully built object visible to
     * other threads.
     */
    public static ThrottledReporter getInstance() {
        if (instance == null) {
            synchronized (ThrottledReporter.class) {
                if (instance == null) {
                    instance = new ThrottledReporter();
                }
            }
        }
        return instance;
    }

}
