/*
 * Callback pair for pause and play notifications.
 */
package unnamed;

public interface PlaybackControlListener {
    void onPause();
    void onPlay();
}
