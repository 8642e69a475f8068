package unnamed;

/**
 * Play events of the detail player; built like StatsReporter2's.
 */
public final class VideoPlayTracker {
    public static void trackPlay(Object... values) {
        StatsReporter2.logEvent("play", values);
    }
}
