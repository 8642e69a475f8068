/*
 * Trim panel callback that adds press-drag, seek-to-progress and fine-tune exit events to the
 * panel actions.
 */
package unnamed;

import com.selvanex.mobile.engine.project.player.ResourceHandle.Source.PlaybackSource;

interface TrimCallback extends PanelActionCallback {

    void onPressDrag();

    void onPlayerProgress(final int progress, final PlaybackSource source);

    void onFineTuneExit();

}
