package unnamed;

import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Attached only to the root's closing fade. Hiding the panel in onAnimationEnd rather than on the
 * tap lets the fade play to the end. The other callbacks do nothing.
 */
public final class MenuAnimationListener implements Animation.AnimationListener {

    final ChatMenuPanel panel;


    MenuAnimationListener(ChatMenuPanel chatMenuPanel) {
        panel = chatMenuPanel;
    }

    @Override
    public final void onAnimationRepeat(Animation it) {
        sda.c(it, "animation");
    }

    @Override
    public final void onAnimationEnd(Animation it) {
        sda.c(it, "animation");
        ConstraintLayout constraintLayout = panel.binding.root;
        sda.a(constraintLayout, "binding.root");
        constraintLayout.setVisibility(8);
    }

    @Override
    public final void onAnimationStart(Animation it) {
        sda.c(it, "animation");
    }
}
