/*
 * Shows or hides a view with a slide. animateSlideVisibility builds a vertical translate in code,
 * and animateResourceVisibility loads one from animation resources. Both do nothing for a null
 * view or for one already in the requested state. Both set the final visibility right after
 * starting the animation, not when it ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

public final class SlideAnimator {
    public static void animateSlideVisibility(View view, boolean visible) {
        if (view == null) return;

        TranslateAnimation slideAnimation;
        int targetVisibility;

        if (visible) {
            if (view.getVisibility() == View.VISIBLE) return;

            // Starts one full own height above the resting place and slides down to it; a 200 px
            // tall view begins at -200 px.
            slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0f);
            // A 40 ms delay plus a 300 ms run, so the slide ends 340 ms after the call.
            slideAnimation.setStartOffset(40);
            slideAnimation.setDuration(300);
            view.startAnimation(slideAnimation);
            targetVisibility = View.VISIBLE;
        } else {
            if (view.getVisibility() != View.VISIBLE) return;

            // Slides from rest upward by the view's own height.
            slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f);
            slideAnimation.setStartOffset(40);
            slideAnimation.setDuration(300);
            view.startAnimation(slideAnimation);
            // INVISIBLE rather than GONE, so the view keeps its layout space.
            targetVisibility = View.INVISIBLE;
        }

        view.setVisibility(targetVisibility);
    }

    public static void animateResourceVisibility(View view, boolean visible) {
        if (view == null) return;

        Animation slideAnimation;
        int targetVisibility;

        if (visible) {
            if (view.getVisibility() == View.VISIBLE) return;
            // Showing uses gallery_cropper_slide_out_down_self and hiding uses
            // gallery_cropper_slide_in_down_self; the duration comes from those resources, and
            // only the 40 ms delay is set here.
            slideAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.gallery_cropper_slide_out_down_self);
            slideAnimation.setStartOffset(40);
            view.startAnimation(slideAnimation);
            targetVisibility = View.VISIBLE;
        } else {
            if (view.getVisibility() != View.VISIBLE) return;
            slideAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.gallery_cropper_slide_in_down_self);
            slideAnimation.setStartOffset(40);
            view.startAnimation(slideAnimation);
            targetVisibility = View.INVISIBLE;
        }

        view.setVisibility(targetVisibility);
    }
}
