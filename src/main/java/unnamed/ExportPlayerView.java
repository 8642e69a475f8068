/*
 * Callbacks the export player presenter sends to its view: playback lifecycle events, progress as
 * a whole percentage, and the video's size.
 */
package unnamed;

public interface ExportPlayerView extends BaseListener {

    void onPlayerReady();
    void onPlayerPaused();
    void onPlayerStopped();
    void onPlaybackComplete();
    void updateProgress(int progress);
    void setVideoSize(int width, int height);
    void onPlayerResumed();

}
