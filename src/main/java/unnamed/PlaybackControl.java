/*
 * Minimal playback control: read or set the position, start and stop.
 */
package unnamed;

public interface PlaybackControl {

    int getPosition();

    void setPosition(int position);

    void start();

    void stop();
}
