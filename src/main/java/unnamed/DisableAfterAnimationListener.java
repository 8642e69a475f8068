/*
 * Restores an AudioClipView when its animation ends: it is re-enabled, the effect panel's
 * effectView is asked for a new layout, the animation is cleared, and a task that does nothing is
 * posted to the view.
 */
package unnamed;

import android.view.animation.Animation;

final class DisableAfterAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationEnd(Animation animation) {
        clipView.setDisable(false);
        effectPanel.effectView.requestLayout();
        clipView.clearAnimation();
        clipView.post(new EmptyAnimationEndTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    DisableAfterAnimationListener(EffectPanel effectPanel, AudioClipView audioClipView) {
        this.effectPanel = effectPanel;
        clipView = audioClipView;
    }

    final EffectPanel effectPanel;
    final AudioClipView clipView;
}
