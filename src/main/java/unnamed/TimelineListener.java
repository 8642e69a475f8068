/*
 * Callbacks a timeline sends for clip changes, clip edits with left and right adjustments and
 * index moves, track changes, playback state and reset.
 */
package unnamed;

public interface TimelineListener {

    void onClipChanged(ClipBean data);

    void onPlay();

    void onPause();

    void onStop();

    void onClipUpdated(AudioItem audioTrackItem, long leftAdjust, long rightAdjust, int index, int newIndex, RecognizeState beatInfo, DragLocation.RangeAlignment alignment);

    void onTrackChanged(AudioItem audioTrackItem);

    void onReset();
}
