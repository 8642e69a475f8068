/*
 * Runs when the timer queued by EntranceListener fires and plays one animation set on two views at
 * once, stored as the owner's shared exitAnimator. nextView arrives from offset to the right and
 * up, and lastView from the mirrored corner. Both scale from 0.3 to 1 and fade in over 300 ms,
 * slide to rest over 1000 ms, then shrink and fade out from 700 to 1000 ms. The third view, view,
 * is only made visible when the set starts.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import io.reactivex.functions.Consumer;

final class EnterAnimationCallback implements Consumer {
    /**
     * Gives access to the ViewTransitionAnimator whose exitAnimator slot this callback fills.
     */
    private final EntranceListener owner;
    private final View view;
    private final View nextView;
    private final View lastView;
    /**
     * Travel distance in pixels, applied to the two views from opposite corners: offset 40 starts
     * nextView at (40, -40) and lastView at (-40, 40).
     */
    private final int offset;

    public EnterAnimationCallback(EntranceListener owner, View view, View nextView, View lastView, int offset) {
        this.owner = owner;
        this.view = view;
        this.nextView = nextView;
        this.lastView = lastView;
        this.offset = offset;
    }

    /**
     * The emitted tick value is ignored. Nothing runs unless all three views exist and lastView's
     * Activity is not finishing, so a tick that lands after the screen closes does nothing.
     */
    public final void accept(Object value) {
        ViewTransitionAnimator transition = this.owner.transition;
        if (this.view != null && this.nextView != null && this.lastView != null && this.lastView.getContext() != null && !((Activity) this.lastView.getContext()).isFinishing()) {
            // A new set replaces the reference in the shared slot, so cancelAnimations stops this
            // set rather than an earlier one.
            transition.exitAnimator = new AnimatorSet();
            ObjectAnimator nextScaleXIn = ObjectAnimator.ofFloat(this.nextView, View.SCALE_X, new float[]{0.3F, 1.0F});
            nextScaleXIn.setDuration(300L);
            // Only this animator carries the listener that shows view, so view becomes VISIBLE at
            // the moment the set starts.
            nextScaleXIn.addListener(new EntryStartListener(transition, this.view));
            ObjectAnimator nextScaleYIn = ObjectAnimator.ofFloat(this.nextView, View.SCALE_Y, new float[]{0.3F, 1.0F});
            nextScaleYIn.setDuration(300L);
            ObjectAnimator nextAlphaIn = ObjectAnimator.ofFloat(this.nextView, View.ALPHA, new float[]{0.0F, 1.0F});
            nextAlphaIn.setDuration(300L);
            ObjectAnimator nextTranslateX = ObjectAnimator.ofFloat(this.nextView, View.TRANSLATION_X, new float[]{(float) this.offset, 0.0F});
            nextTranslateX.setDuration(1000L);
            ObjectAnimator nextTranslateY = ObjectAnimator.ofFloat(this.nextView, View.TRANSLATION_Y, new float[]{(float) (-this.offset), 0.0F});
            nextTranslateY.setDuration(1000L);
            // Fade-out and shrink start at 700 ms and last 300 ms, so they end together with the
            // 1000 ms slide.
            ObjectAnimator nextAlphaOut = ObjectAnimator.ofFloat(this.nextView, View.ALPHA, new float[]{1.0F, 0.0F});
            nextAlphaOut.setDuration(300L);
            nextAlphaOut.setStartDelay(700L);
            ObjectAnimator nextScaleXOut = ObjectAnimator.ofFloat(this.nextView, View.SCALE_X, new float[]{1.0F, 0.3F});
            nextScaleXOut.setDuration(300L);
            nextScaleXOut.setStartDelay(700L);
            ObjectAnimator nextScaleYOut = ObjectAnimator.ofFloat(this.nextView, View.SCALE_Y, new float[]{1.0F, 0.3F});
            nextScaleYOut.setDuration(300L);
            nextScaleYOut.setStartDelay(700L);
            ObjectAnimator lastScaleXIn = ObjectAnimator.ofFloat(this.lastView, View.SCALE_X, new float[]{0.3F, 1.0F});
            lastScaleXIn.setDuration(300L);
            ObjectAnimator lastScaleYIn = ObjectAnimator.ofFloat(this.lastView, View.SCALE_Y, new float[]{0.3F, 1.0F});
            lastScaleYIn.setDuration(300L);
            ObjectAnimator lastAlphaIn = ObjectAnimator.ofFloat(this.lastView, View.ALPHA, new float[]{0.0F, 1.0F});
            lastAlphaIn.setDuration(300L);
            ObjectAnimator lastTranslateX = ObjectAnimator.ofFloat(this.lastView, View.TRANSLATION_X, new float[]{(float) (-this.offset), 0.0F});
            lastTranslateX.setDuration(1000L);
            ObjectAnimator lastTranslateY = ObjectAnimator.ofFloat(this.lastView, View.TRANSLATION_Y, new float[]{(float) this.offset, 0.0F});
            lastTranslateY.setDuration(1000L);
            ObjectAnimator lastAlphaOut = ObjectAnimator.ofFloat(this.lastView, View.ALPHA, new float[]{1.0F, 0.0F});
            lastAlphaOut.setDuration(300L);
            lastAlphaOut.setStartDelay(700L);
            ObjectAnimator lastScaleXOut = ObjectAnimator.ofFloat(this.lastView, View.SCALE_X, new float[]{1.0F, 0.3F});
            lastScaleXOut.setDuration(300L);
            lastScaleXOut.setStartDelay(700L);
            ObjectAnimator lastScaleYOut = ObjectAnimator.ofFloat(this.lastView, View.SCALE_Y, new float[]{1.0F, 0.3F});
            lastScaleYOut.setDuration(300L);
            lastScaleYOut.setStartDelay(700L);
            // playTogether starts all sixteen animators at once. Timing comes only from each start
            // delay, so the 300 ms entry and the delayed exit overlap the slide.
            transition.exitAnimator.playTogether(new Animator[]{nextScaleXIn, nextScaleYIn, nextAlphaIn, nextTranslateX, nextTranslateY, nextAlphaOut, nextScaleXOut, nextScaleYOut, lastScaleXIn, lastScaleYIn, lastAlphaIn, lastTranslateX, lastTranslateY, lastAlphaOut, lastScaleXOut, lastScaleYOut});
            transition.exitAnimator.start();
        }

    }
}
