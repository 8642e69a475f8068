/*
 * Implements every MotionLayout transition callback with an empty body, so a subclass overrides
 * only the callbacks it needs; being abstract, it is only used through subclasses.
 */
package unnamed;

import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * MotionLayout transition listener whose callbacks do nothing unless overridden.
 */
public abstract class MotionTransitionListener implements MotionLayout.TransitionListener {
    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
    }

    /**
     * Called as the transition progresses; an override here receives every progress step.
     */
    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
    }

    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
    }
}
