/*
 * Player event contract: start, stop, pause, resume, position and range updates, reset and
 * release, plus an isPlaying query.
 */
package unnamed;

public interface MediaControlListener {
    boolean isPlaying();

    void onPlayerPause();

    void onPositionChanged(int currentIndex, int totalCount);

    void onRangeChanged(int start, int end);

    void onRelease();

    void onReset();

    void onPlayerResume();

    void onPlayStart();

    void onPlayStop();
}
