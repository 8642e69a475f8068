/*
 * Restarts the owner's preview after a successful trim operation: the play range becomes 0 to the
 * new trim length, and playback seeks to 0 and plays. Failed results, results of any other type,
 * and a missing preview project are all ignored.
 */
package unnamed;

import com.selvanex.mobile.engine.project.event.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.control.type.PlayerActionType;
import com.selvanex.mobile.engine.work.ClipModifyResult;

final class ClipUpdateListener implements ProjectStateListener {
    private final PicTrimBoard owner;

    public ClipUpdateListener(PicTrimBoard owner) {
        this.owner = owner;
    }

    @Override
    public final void onOperationDone(ClipModifyResult result) {
        PicTrimBoard board = owner;
        if (result.success() && board.activeProject != null) {
            if (result instanceof ClipTrimOperation) {
                int value = ((ClipTrimOperation) result).trimLength;
                board.activeProject.getResourceHandle().getPlayerControl().setPlayRange(0, value);
                board.activeProject.getResourceHandle().getPlayerControl().seek(0, PlayerActionType.TRANS_SEEK_PLAY);
            }
        }
    }
}
