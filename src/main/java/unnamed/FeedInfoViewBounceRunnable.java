/*
 * Pulses a FeedInfoView's follow button, scaling it to 1.35 over 500 ms and back to 1.0 over 500
 * ms, one second in all.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.Arrays;

public final class FeedInfoViewBounceRunnable implements Runnable {
    final FeedInfoView feedInfoView;

    @Override
    public final void run() {
        // followLayout is read when run, so the layout the view holds at that moment is animated.
        RelativeLayout relativeLayout = this.feedInfoView.followLayout;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(Arrays.asList(new Animator[]{ViewAnimUtils.createScaleAnimator(relativeLayout, 1.35F, 500, new AccelerateDecelerateInterpolator()), ViewAnimUtils.createScaleAnimator(relativeLayout, 1.0F, 500, new AccelerateDecelerateInterpolator())}));
        animatorSet.start();
    }

    public FeedInfoViewBounceRunnable(FeedInfoView feedInfoView) {
        this.feedInfoView = feedInfoView;
    }
}
