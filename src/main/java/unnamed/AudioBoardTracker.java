package unnamed;

/** Audio board events (log only). */
public final class AudioBoardTracker {
    public static void trackVoiceMode(String board, boolean firstMode) {
        DebugLogger.log("AudioBoardTracker", board + " mode " + (firstMode ? 1 : 2));
    }
}
