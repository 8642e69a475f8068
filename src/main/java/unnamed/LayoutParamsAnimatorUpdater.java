/*
 * Animates the height of the board's expandLayout: each frame writes the animator's current value
 * into the shared layout params and reassigns them so the view is laid out again.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

final class LayoutParamsAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
  private final EffectBoardView  board;
  private final RelativeLayout.LayoutParams layoutParams;

  public LayoutParamsAnimatorUpdater(EffectBoardView effectBoardView, RelativeLayout.LayoutParams layoutParams) {
    board = effectBoardView;
    this.layoutParams = layoutParams;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    // Needs an int animator such as ValueAnimator.ofInt; any other value type fails this cast.
    layoutParams.height = (Integer) animation.getAnimatedValue();
    board.expandLayout.setLayoutParams(layoutParams);
  }
}
