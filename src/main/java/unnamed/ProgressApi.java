package unnamed;

/**
 * Progress control of the timeline. Progress is in milliseconds.
 */
public interface ProgressApi {
    /**
     * Moves the playhead to progress without telling the listener it came from the user.
     */
    void setProgress(long progress);

    /**
     * Stops a running fling.
     */
    void cancelSeek();

    /**
     * Width of the whole timeline in pixels at the current zoom.
     */
    float getProgressRatio();

    /**
     * Scrolls to target over 200 ms; the listener's onSeek gets target and source at the end.
     */
    void smoothSeekTo(long target, Object source);

    default float getContentWidth() {
        return getProgressRatio();
    }
}
