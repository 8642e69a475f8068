/*
 * Pulses a view with four 50 ms scale steps played one after another: up to 1.1, back to 1, up to
 * 1.15, back to 1, about 200 ms in all. Each step comes from ScaleAnimatorFactory and animates
 * both axes from whatever scale the view has when that step begins.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Arrays;

public final class BounceAnimation {
    public static void pulse(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(Arrays.asList(ScaleAnimatorFactory.scaleView(view, (float) 1.1, new AccelerateDecelerateInterpolator()),
                ScaleAnimatorFactory.scaleView(view, 1, new AccelerateDecelerateInterpolator()),
                ScaleAnimatorFactory.scaleView(view, (float) 1.15, new AccelerateDecelerateInterpolator()),
                ScaleAnimatorFactory.scaleView(view, 1, new AccelerateDecelerateInterpolator())));
        set.start();
    }
}
