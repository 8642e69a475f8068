/*
 * When the tab view reports a newly selected panel, this pauses the clip workspace's player if one
 * exists, makes that panel the sync's target and shows it as not playing.
 */
package unnamed;

/**
 * Bridges TrimTabsView panel selection to the TrimPlaybackSync.
 */
final class PanelReadyHandler implements TrimTabsView.PanelReadyCallback {
    private final TrimFragment host;

    @Override
    public void onPanelReady(TrimPanel panel) {
        TrimPlaybackSync playbackSync = host.playbackSync;
        if (playbackSync.project != null)
            playbackSync.project.getResourceHandle().getPlayerControl().pause();
        // The panel is assigned even before the workspace has loaded, so later player events reach
        // the newly selected panel.
        playbackSync.panel = panel;
        playbackSync.panel.setPlaying(false);
    }

    public PanelReadyHandler(TrimFragment host) {
        this.host = host;
    }
}
