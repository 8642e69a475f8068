/*
 * Passes every engine clip-modification event, together with the board it was built for, to the
 * static BaseEffectBoard.onOperationDone.
 */
package unnamed;

import com.selvanex.mobile.engine.project.event.ProjectStateListener;
import com.selvanex.mobile.engine.work.ClipModifyResult;

final class EffectBoardEngineEventForwarder implements ProjectStateListener {
  private final BaseEffectBoard board;

  public EffectBoardEngineEventForwarder(BaseEffectBoard effectBoardView2) {
    board = effectBoardView2;
  }

  @Override
  public final void onEngineEvent(ClipModifyResult event) {
    BaseEffectBoard.onOperationDone(board, event);
  }
}
