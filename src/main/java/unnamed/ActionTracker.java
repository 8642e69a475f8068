package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the community's user-action log (page/action codes and log models) in memory, newest
 * last, up to 200 entries; like the app's other reporters it sends nothing.
 */
public final class ActionTracker {
    private static final ActionTracker INSTANCE = new ActionTracker();
    private static final int MAX_ENTRIES = 200;

    /** Cached "performanceEnable" preference, read once by PerformanceConfig. */
    public Boolean performanceEnabled;
    private final List<String> entries = new ArrayList<>();

    public static ActionTracker getInstance() {
        return INSTANCE;
    }

    private synchronized void add(String kind, Object... values) {
        entries.add(kind + Arrays.toString(values));
        if (entries.size() > MAX_ENTRIES) {
            entries.remove(0);
        }
    }

    public synchronized List<String> getEntries() {
        return new ArrayList<>(entries);
    }

    public void track(Object... values) {
        add("track", values);
    }

    public void trackEvent(Object... values) {
        add("event", values);
    }

    public void trackAction(Object... values) {
        add("action", values);
    }

    public void record(Object... values) {
        add("record", values);
    }

    public void report(Object... values) {
        add("report", values);
    }

    public void log(Object... values) {
        add("log", values);
    }
}
