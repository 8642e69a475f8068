/*
 * Adds a readiness check to seekable playback control.
 */
package unnamed;

public interface ReadyPlaybackControl extends SeekablePlaybackControl {
    boolean isReady();
}
