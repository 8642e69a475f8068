package unnamed;

/**
 * Play events of the detail player; built like CommunityUsageReporter's.
 */
public final class VideoPlayTracker {
    public static void trackPlay(Object... values) {
        CommunityUsageReporter.logEvent("play", values);
    }
}
