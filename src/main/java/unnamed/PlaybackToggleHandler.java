/*
 * Toggles preview playback of the clip workspace from the timeline control. A playing player is
 * paused and returned to the clip's full range. Otherwise the panel's current range is played from
 * the timeline's position. Nothing happens until the workspace exists.
 */
package unnamed;

import com.selvanex.mobile.engine.project.ProjectHandle;

/**
 * Handles the play/pause toggle for the trim panel's playback controls.
 */
final class PlaybackToggleHandler implements MiniProgressController.Callback {
    private final TrimFragment host;

    @Override
    public void onClick() {
        TrimPlaybackSync playbackSync = host.playbackSync;
        final ProjectHandle project = playbackSync.project;
        if (project != null) {
            if (project.getResourceHandle().getPlayerControl().isPlaying()) {
                project.getResourceHandle().getPlayerControl().pause();
                playbackSync.resetRange();
                playbackSync.panel.setPlaying(false);
                playbackSync.playing = false;
                return;
            }
            // A missing timeline gives 0, which playRange treats as outside any range that starts
            // at 0 or later, so play begins at the range start plus one.
            final long currentTime = playbackSync.panel.timeline() == null ? 0 : playbackSync.panel.timeline().getCurrentTime();
            playbackSync.playRange(playbackSync.panel.currentRange(), currentTime);
            playbackSync.playing = true;
        }
    }

    public PlaybackToggleHandler(TrimFragment host) {
        this.host = host;
    }
}
