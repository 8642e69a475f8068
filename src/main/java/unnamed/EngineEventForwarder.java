/*
 * Hands engine events to the effect board's onProjectOperate, but only results that are
 * BaseOperate instances; any other ClipModifyResult is dropped without notice.
 */
package unnamed;

import com.selvanex.mobile.engine.project.event.ProjectStateListener;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.operate.BaseOperate;

final class EngineEventForwarder implements ProjectStateListener {
  private final EffectBoardView board;

  public EngineEventForwarder(EffectBoardView effectBoardView) {
    board = effectBoardView;
  }

  @Override
  public final void onEngineEvent(ClipModifyResult event) {
    if (event instanceof BaseOperate) {
      board.onProjectOperate((BaseOperate) event);
    }
  }
}
