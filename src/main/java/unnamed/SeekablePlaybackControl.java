/*
 * Playback contract: play, pause, query state, seek, map indices.
 */
package unnamed;

public interface SeekablePlaybackControl {
    int getCurrentPosition();

    boolean isPlaying();

    int mapIndex(int index);

    void pause();

    void play();

    void setCurrentPosition(int position);
}
