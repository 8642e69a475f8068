package unnamed;

/**
 * Playback state callbacks. onPositionChanged reports the current index and the total count.
 */
public interface MediaControlListener {
    boolean isPlaying();

    void onPause2();

    void onPositionChanged(int currentIndex, int totalCount);

    void onRangeChanged(int start, int end);

    void onRelease();

    void onReset();

    void onResume();

    void onStart();

    void onStop();
}
