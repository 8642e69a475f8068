/*
 * Builds a 400 ms animator that moves a view's X and Y scale through 1.2 and 0.8 back to 1.0 while
 * its alpha dips to 0 and returns to 1, all in step; the caller must start it.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public final class BounceAnimator {
    public static ObjectAnimator bounceAnimator(View view) {
        final PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.2f, 0.8f, 1.0f);
        final PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.2f, 0.8f, 1.0f);
        final PropertyValuesHolder bounce = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f, 1.0f);
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, bounce);
        animator.setDuration(400);
        return animator;
    }
}
