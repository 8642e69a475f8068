/*
 * Timer callback that plays lastView's pop-up. The view fades in while sliding from (fromX, fromY)
 * to (toX, toY), is marked selected once held, then slides back, fades out and is hidden. The set
 * is stored as the owner's transition exitAnimator, and the timeline inside it is driven by start
 * delays alone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import io.reactivex.functions.Consumer;

final class ExitAnimationCallback implements Consumer {
    private final EntryCompleteListener owner;
    private final View view;
    private final int fromX;
    private final int toX;
    private final int fromY;
    private final int toY;

    /**
     * Timeline from the start of the set: 0 to 300 ms fade in and slide, 1000 to 1300 ms an alpha
     * hold whose end selects the view, 1600 to 1900 ms fade out and slide back, then GONE.
     */
    public final void accept(Object value) {
        if (this.view != null && this.view.getContext() != null && !((Activity) this.view.getContext()).isFinishing()) {
            ViewTransitionAnimator transition = this.owner.transition;
            if (this.view != null && this.view.getContext() != null && !((Activity) this.view.getContext()).isFinishing()) {
                transition.exitAnimator = new AnimatorSet();
                // Selection is cleared first, so the selected state appears only when the hold
                // ends at 1300 ms.
                this.view.setSelected(false);
                ObjectAnimator alphaIn = ObjectAnimator.ofFloat(this.view, View.ALPHA, new float[]{0.0F, 1.0F});
                alphaIn.setDuration(300L);
                alphaIn.addListener(new AlphaStartListener(transition, this.view));
                ObjectAnimator translateXIn = ObjectAnimator.ofFloat(this.view, View.TRANSLATION_X, new float[]{(float) this.fromX, (float) this.toX});
                translateXIn.setDuration(300L);
                ObjectAnimator translateYIn = ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Y, new float[]{(float) this.fromY, (float) this.toY});
                translateYIn.setDuration(300L);
                // Alpha 1 to 1 changes nothing visible; it acts as a timer whose end triggers
                // SelectOnEndListener.
                ObjectAnimator hold = ObjectAnimator.ofFloat(this.view, View.ALPHA, new float[]{1.0F, 1.0F});
                hold.setDuration(300L);
                hold.setStartDelay(1000L);
                hold.addListener(new SelectOnEndListener(transition, this.view));
                ObjectAnimator alphaOut = ObjectAnimator.ofFloat(this.view, View.ALPHA, new float[]{1.0F, 0.0F});
                alphaOut.setDuration(300L);
                alphaOut.setStartDelay(1600L);
                ObjectAnimator translateXOut = ObjectAnimator.ofFloat(this.view, View.TRANSLATION_X, new float[]{(float) this.toX, (float) this.fromX});
                translateXOut.setDuration(300L);
                translateXOut.setStartDelay(1600L);
                ObjectAnimator translateYOut = ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Y, new float[]{(float) this.toY, (float) this.fromY});
                translateYOut.setDuration(300L);
                translateYOut.setStartDelay(1600L);
                // Attached to one of the animators that end last, at 1900 ms, so GONE is set only
                // after the view is back at its start and fully transparent.
                translateYOut.addListener(new GoneOnEndListener(transition, this.view));
                transition.exitAnimator.playTogether(new Animator[]{alphaIn, translateXIn, translateYIn, hold, alphaOut, translateXOut, translateYOut});
                transition.exitAnimator.start();
            }
        }

    }

    /**
     * fromX and fromY give the offset position, and toX and toY the rest position;
     * EntryCompleteListener passes 0 for both rest values.
     */
    public ExitAnimationCallback(EntryCompleteListener owner, View view, int fromX, int toX, int fromY, int toY) {
        this.owner = owner;
        this.view = view;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }
}
