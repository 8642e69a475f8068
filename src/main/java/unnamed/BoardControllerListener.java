/*
 * Project state listener that hands each clip modification result to the static
 * BoardController.onClipOperate, together with the controller given at construction.
 */
package unnamed;

import com.selvanex.teldedex.editorx.controller.BoardController;
import com.selvanex.mobile.engine.project.event.ProjectStateListener;
import com.selvanex.mobile.engine.work.ClipModifyResult;

public final class BoardControllerListener implements ProjectStateListener {
    private final BoardController controller;

    public BoardControllerListener(BoardController controller) {
        this.controller = controller;
    }

    @Override
    public void onClipModified(ClipModifyResult operateResult) {
        BoardController.onClipOperate(controller, operateResult);
    }
}
