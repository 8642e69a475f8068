package unnamed;

/**
 * onClipRangeChanged mirrors TrimRangeChangeListener.onRangeChanged but carries a ClipRange.
 */
public interface ClipEditorCallback {
    void onStart();
    void onTimeChanged(long time);
    void onClipRangeChanged(ClipRange range, long startPos, long length, TouchAction action, DragDirection dragDirection);
    void onEnd();
}
