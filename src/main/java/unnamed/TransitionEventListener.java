/*
 * Reacts to project operations on behalf of a TransitionController. An update to the controller's
 * own transition refreshes its path, config index and preview range. Any other operation that
 * needs notifying ends with onEnd.
 */
package unnamed;

import com.selvanex.mobile.engine.project.listener.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.core.model.PlayerAction;
import com.selvanex.mobile.engine.work.ClipModifyResult;

final class TransitionEventListener implements ProjectStateListener {
  private final TransitionController controller;

  public TransitionEventListener(TransitionController controller) {
    this.controller = controller;
  }

  @Override
  public final void onEvent(ClipModifyResult op) {
    TransitionController controller = this.controller;
    if (op instanceof CrossTransitionUpdate) {
      CrossTransitionUpdate operation = (CrossTransitionUpdate) op;
      // Only updates for the controller's own boundary count; updates for other clips fall through
      // to the notify check below.
      if (controller.currentUniqueId.equals(operation.themeId)) {
        controller.callback.onStart();
        // A reload update stops after onStart and leaves the path, config index and range as they
        // were.
        if (operation.isReload) {
          return;
        }

        controller.appliedPath = operation.crossPath;
        controller.cfgIndex = operation.crossCfgIndex;
        if (controller.callback != null) {
          controller.callback.onPath(controller.appliedPath);
        }

        // Without a player control the new path is kept, but the preview range is not moved.
        if (controller.project == null || controller.project.getResourceHandle() == null || controller.project.getResourceHandle().getPlayerControl() == null) {
          return;
        }

        controller.range = operation.clipRange;
        controller.project.getResourceHandle().getPlayerControl().setPlayRange(controller.range.getmPosition(), controller.range.getmTimeLength());
        controller.project.getResourceHandle().getPlayerControl().seekTo(controller.range.getmPosition(), PlayerAction.TRANS_SEEK_PLAY, true);
        return;
      }
    }

    if (op.needNotify()) {
      if (controller.callback != null) {
        controller.callback.onEnd();
      }
    }

  }
}
