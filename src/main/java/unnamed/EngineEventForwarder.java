package unnamed;

import com.selvanex.mobile.engine.project.event.ProjectStateListener;
import com.selvanex.mobile.engine.work.ClipModifyResult;

/**
 * Passes each engine event from the project to the board it was created for.
 */
final class EngineEventForwarder implements ProjectStateListener {
  private final EffectBoardView board;

  public EngineEventForwarder(EffectBoardView effectBoardView) {
    board = effectBoardView;
  }

  @Override
  public final void onEngineEvent(ClipModifyResult event) {
    EffectBoardView.access$2800(board, event);
  }
}
