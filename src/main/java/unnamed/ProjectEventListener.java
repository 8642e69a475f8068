/*
 * Reacts to finished operations on the speed board's clip workspace. After a successful speed
 * change, it resets the preview's play range and position to the clip's trimmed span at the new
 * speed. Failed results, results that arrive before the workspace exists, and other operation
 * types are ignored.
 */
package unnamed;

import teldedex.engine.base.QUtils;

import com.selvanex.mobile.engine.project.listener.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.ResourceHandle.Player.PlaySource;
import com.selvanex.mobile.engine.work.ClipModifyResult;

/**
 * 播放组件事件监听
 */
final class ProjectEventListener implements ProjectStateListener {
    private final SpeedBoard owner;

    @Override
    public void onProjectEvent(ClipModifyResult clipModifyResult) {
        SpeedBoard board = owner;
        if (clipModifyResult.success() && board.workingProject != null) {
            if (clipModifyResult instanceof ClipSpeedOperation) {
                // Trim start and length are first converted back to source time through the clip's
                // original time scale, then scaled by the new speed carried by the operation.
                int trimStart = QUtils.convertPosition(board.clipInfo.clip.getClipTrimStart(), board.clipInfo.clip.getTimeScale(), true);
                int trimLength = QUtils.convertPosition(board.clipInfo.clip.getClipTrimLength(), board.clipInfo.clip.getTimeScale(), true);
                ClipSpeedOperation speedOp = (ClipSpeedOperation) clipModifyResult;
                trimStart = QUtils.convertPosition(trimStart, speedOp.speed, false);
                trimLength = QUtils.convertPosition(trimLength, speedOp.speed, false);
                board.workingProject.getResourceHandle().getPlayerControl().setPlayRange(trimStart, trimLength);
                // Seeking to the new start restarts the preview at the beginning of the re-timed
                // clip.
                board.workingProject.getResourceHandle().getPlayerControl().seekTo(trimStart, PlaySource.TRANS_SEEK_PLAY);
            }
        }
    }

    public ProjectEventListener(SpeedBoard owner) {
        this.owner = owner;
    }
}
