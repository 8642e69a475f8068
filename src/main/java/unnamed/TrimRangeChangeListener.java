package unnamed;

/**
 * When set, drag results are reported here instead of being written into the bean; the positions
 * passed are already clamped.
 */
public interface TrimRangeChangeListener {
    /**
     * called when the selected range changes.
     *
     * @param newPos the start pos
     * @param newLength  the new length
     * @param touchAction touch action
     * @param dragDirection the drag direction
     */
    void onRangeChanged(TimeRangeBean timeRange, long newPos, long newLength, TouchAction touchAction, DragDirection dragDirection);

    /**
     * called when the current time is touched or moved.
     *
     * @param time the current time
     * @param touchAction the touch action
     */
    void onTimeTouch(long time, TouchAction touchAction);
}
