/*
 * Reacts to project state changes that come from a SoundToneTask. It finds the clip under the
 * playhead again, limits playback to that clip's span and seeks to its start, so the tab and its
 * panel follow the clip that was just edited.
 */
package unnamed;

import com.selvanex.mobile.engine.project.observer.StateListener;
import com.selvanex.mobile.engine.project.player.control.api.StreamType;
import com.selvanex.mobile.engine.work.ClipModifyResult;

final class ClipChangeListener implements StateListener {
    private final OriginalChangeVoiceTab tab;

    @Override
    public final void onClipChanged(ClipModifyResult clipModifyResult) {
        // Only tone tasks start a refresh; any other change, or a tab with no engine, project or
        // panel, is ignored.
        if (tab.engine != null && clipModifyResult != null && (clipModifyResult instanceof SoundToneTask) && tab.workspace != null && tab.engine != null && tab.panel != null) {
            TimelineItem currentPlayerItem = tab.getCurrentPlayerItem();
            if (currentPlayerItem instanceof ClipBean) {
                ClipBean clipBean = (ClipBean) currentPlayerItem;
                tab.currentClip = tab.workspace.getTimeline().getClipByUniqueId(clipBean.uniqueId);
                if (tab.currentClip != null) {
                    int startPos = tab.workspace.getTimeline().getClipStartPosition(tab.currentClip.getUniqueId());
                    tab.workspace.getResourceHandle().getPlayerApi().setPlayRange(startPos, tab.currentClip.getClipTrimLength() - 1);
                    tab.workspace.getResourceHandle().getPlayerApi().seekTo(startPos, StreamType.MAGIC_VOICE);
                    // The panel time is relative to the clip start, so seeking to startPos shows
                    // as zero.
                    tab.panel.setCurrentTime(0);
                }
            }
        }
    }

    public ClipChangeListener(OriginalChangeVoiceTab originalChangeVoiceTab) {
        this.tab = originalChangeVoiceTab;
    }
}
