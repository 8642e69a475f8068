package unnamed;

/**
 * Play records of the feed (video, owner, duration played); built like StatsReporter2's.
 */
public final class VideoPlayRecorder {
    public static void recordPlay(Object... values) {
        StatsReporter2.logEvent("play_record", values);
    }
}
