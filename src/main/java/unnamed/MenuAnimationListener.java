/*
 * Hides the menu panel's root by setting it to GONE when the dismiss fade, started by the root's
 * click handler, ends. The panel therefore disappears only after the fade-out. The start and
 * repeat callbacks do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;
import kotlin.jvm.internal.Intrinsics;

public final class MenuAnimationListener implements Animation.AnimationListener {

    final ChatMenuPanel panel;


    MenuAnimationListener(ChatMenuPanel chatMenuPanel) {
        panel = chatMenuPanel;
    }

    @Override
    public final void onAnimationRepeat(Animation it) {
        Intrinsics.checkNotNullParameter(it, "animation");
    }

    @Override
    public final void onAnimationEnd(Animation it) {
        Intrinsics.checkNotNullParameter(it, "animation");
        ConstraintLayout constraintLayout = panel.binding.root;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
        constraintLayout.setVisibility(8);
    }

    @Override
    public final void onAnimationStart(Animation it) {
        Intrinsics.checkNotNullParameter(it, "animation");
    }
}
