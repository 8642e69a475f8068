package unnamed;

/**
 * Progress and zoom callbacks of the timeline. Progress is in milliseconds; fromUser is true
 * while the user drags the timeline.
 */
public interface TimelineProgressCallback {
    void onProgressChanged(long progress, boolean fromUser);

    /**
     * A smooth seek ended at progress; source is the object the seek was started with.
     */
    void onSeek(long progress, Object source);

    void onScaleStart();

    void onScaleEnd();

    /** The user put a finger on the timeline. */
    default void onStartTrack() {
    }
}
