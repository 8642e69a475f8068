/*
 * Project state listener that the voice-change tab adds to its project while active and removes on
 * deactivate; it keeps a reference to the tab and does nothing when a clip is modified.
 */
package unnamed;

import com.selvanex.mobile.engine.project.listener.ProjectStateListener;
import com.selvanex.mobile.engine.work.ClipModifyResult;

final class ProjectListener implements ProjectStateListener {
    private final RecordChangeVoiceTab tab;

    public ProjectListener(final RecordChangeVoiceTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onClipModified(final ClipModifyResult result) {
    }
}
