/*
 * Sums played time from spans. startRecording opens a span at a position unless one is already
 * open, and stopRecording adds the current position minus the start when that is positive, then
 * closes the span. A negative tempStartPosition marks that no span is open. Example: start at
 * 1000, stop at 4000 adds 3000; a stop at 500 adds nothing.
 */
package unnamed;

public final class PlayDurationTracker {
    // 视频播放的总时长
    public long playDuration;
    private long tempStartPosition;
    private boolean disabled;

    public PlayDurationTracker() {
        reset();
    }

    public void reset() {
        DebugLogger.log("reset");
        tempStartPosition = -1;
        playDuration = 0;
    }

    public void startRecording(long startPlayPosition) {
        // 已经开始记录的，不再更新
        if (tempStartPosition<0&&!disabled) {
            DebugLogger.log("setTempPlayStartPosition : " + startPlayPosition);
            tempStartPosition = startPlayPosition;
        }
    }

    public void stopRecording(final long curPosition) {
        if (tempStartPosition < 0) {
            return;
        }
        final long recordPlayDuration = curPosition - tempStartPosition;
        DebugLogger.log("curPosition : " + curPosition);
        DebugLogger.log("mTempPlayStartPosition : " + tempStartPosition);
        DebugLogger.log("recordPlayDuration : " + recordPlayDuration);

        tempStartPosition = -1;
        if (recordPlayDuration > 0) {
            playDuration += recordPlayDuration;
        }
    }
}
