/*
 * Keeps the layout overlay in step with undo and redo: after a successful undone or redone
 * ClipBgParamsOperation, while the board has a project, the layout target moves to that
 * operation's newBgInfo.
 */
package unnamed;

import com.selvanex.mobile.engine.project.listener.ProjectStateListener;
import com.selvanex.mobile.engine.work.ClipModifyResult;

final class RatioEngineListener implements ProjectStateListener {

    private final ClipRatioBoard board;

    public RatioEngineListener(ClipRatioBoard board) {
        this.board = board;
    }

    @Override
    public void onOperationResult(ClipModifyResult clipModifyResult) {
        ClipRatioBoard ratioBoard = board;
        if (clipModifyResult.success() && ratioBoard.project8 != null && clipModifyResult instanceof ClipBgParamsOperation && clipModifyResult.isUndoRedo()) {
            ClipBgParamsOperation e = (ClipBgParamsOperation) clipModifyResult;
            //布局
            ratioBoard.layoutManager.setTarget(e.newBgInfo);
        }
    }
}
