/*
 * Restores a TimelineItemView when its animation ends: it is re-enabled, the animator's panelView
 * is asked for a new layout, the animation is cleared, and a task that does nothing is posted to
 * the view.
 */
package unnamed;

import android.view.animation.Animation;

final class EnableAfterAnimationListener implements Animation.AnimationListener {
    EnableAfterAnimationListener(PanelAnimator panelAnimator, TimelineItemView timelineItemView) {
        this.animator = panelAnimator;
        itemView = timelineItemView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        itemView.setDisable(false);
        animator.panelView.requestLayout();
        itemView.clearAnimation();
        itemView.post(new EmptyViewPostTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    final PanelAnimator animator;
    final TimelineItemView itemView;
}
