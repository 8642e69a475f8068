package unnamed;

/**
 * Timeline-wide callbacks: errors, the start and end of clip sorting, touches, and clicks on
 * empty timeline space.
 */
public interface TimelineActionListener {
    void onError(String message);

    void onSortStart();

    void onSortEnd();

    void onTimelineTouch();

    void onOutsideClick();

    /**
     * The timeline has been released.
     */
    default void release() {
    }

    /** The finger left the timeline. */
    default void onTouchUp() {
    }

    /** The timeline scrolls under the finger. */
    default void onScrolling() {
    }
}
