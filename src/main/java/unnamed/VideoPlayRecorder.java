package unnamed;

/**
 * Play records of the feed (video, owner, duration played); built like CommunityUsageReporter's.
 */
public final class VideoPlayRecorder {
    public static void recordPlay(Object... values) {
        CommunityUsageReporter.logEvent("play_record", values);
    }
}
