package unnamed;

/**
 * Music track callbacks of the timeline: drags of an audio item, track changes and the play state
 * the drag asks for.
 */
public interface DragLocation {
    /**
     * Which edge of an audio item a drag moved: the left edge, the right edge, or the whole item.
     */
    enum RangeAlignment {
        Left, Right, Center
    }

    void onStart();

    void onTrackChanged(AudioItem audioItem);

    void onClipUpdated(AudioItem audioItem, long start, long length, int oldIndex, int newIndex,
                       RecognizeState state, RangeAlignment alignment);

    void onReset();

    void onPlay();

    void onPause();
}
