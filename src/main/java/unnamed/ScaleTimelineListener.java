package unnamed;

/**
 * Single callback; the new value arrives as a long named time.
 */
public interface ScaleTimelineListener {

    /**
     * called when the value changes.
     *
     * @param time the new value
     */
    void onValueChanged(long time);
}
