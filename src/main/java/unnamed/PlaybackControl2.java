package unnamed;

/**
 * Playback control with position, play and pause operations.
 */
public interface PlaybackControl2 {
    int getCurrentPosition();

    boolean isPlaying();

    int mapIndex(int index);

    void pause();

    void play();

    void setCurrentPosition(int position);
}
