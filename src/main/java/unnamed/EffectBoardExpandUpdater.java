/*
 * On each animation frame, hands the animator and the captured layout params to
 * BaseEffectBoard.updateExpandHeight for the bound board, reusing the same params object every
 * frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

final class EffectBoardExpandUpdater implements ValueAnimator.AnimatorUpdateListener {
  private final BaseEffectBoard  board;
  private final RelativeLayout.LayoutParams layoutParams;

  public EffectBoardExpandUpdater(BaseEffectBoard effectBoardView2,
      RelativeLayout.LayoutParams layoutParams) {
    board = effectBoardView2;
    this.layoutParams = layoutParams;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    BaseEffectBoard.updateExpandHeight(board, layoutParams, animation);
  }
}
