/*
 * View contract for VideoPlayerPresenter: playback position as a percentage and duration.
 */
package unnamed;

public interface ProgressView extends BaseEditorView {
    void setPlaybackPosition(int position);

    void setDuration(int duration);
}
