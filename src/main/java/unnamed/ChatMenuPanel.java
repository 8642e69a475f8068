/*
 * Runs a pop-up menu whose binding root holds a second label, a third label and a draft button.
 * The constructor wires the click handlers. Tapping the root fades it out while the children slide
 * away, and MenuAnimationListener hides the root when the fade ends. Tapping a label or the draft
 * button calls the matching MenuListener method and hides the root at once, without animation.
 * show() makes the root visible, runs the reverse animations, and uses showDraft to decide whether
 * the draft button is shown and animated or set to GONE.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import kotlin.jvm.internal.Intrinsics;

/**
 * 带弹出与收起动画的菜单面板
 */
public final class ChatMenuPanel {

    /**
     * View binding whose root and three child views this panel animates and hides; the constructor
     * sets it and no code here reassigns it.
     */
    TripleLabelBinding binding;
    /**
     * When false, show() sets the draft button to GONE, and neither show() nor the dismiss tap
     * animates it.
     */
    boolean showDraft;
    MenuListener menuListener;
    /**
     * Slide offsets in pixels for each axis; both start at 15 dp converted for the root's display,
     * so on a density of 2 each is 30 px.
     */
    int slideDistanceX;
    int slideDistanceY;

    public ChatMenuPanel(TripleLabelBinding binding, boolean showDraft, MenuListener menuListener) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(menuListener, "menuListener");
        this.binding = binding;
        this.showDraft = showDraft;
        this.menuListener = menuListener;
        // A single conversion feeds both axes, so the slide runs along a 45-degree diagonal.
        int dp2px = DensityUtils3.dp2px(this.binding.root.getContext(), 15);
        this.slideDistanceX = dp2px;
        this.slideDistanceY = dp2px;
        // A backdrop tap dismisses with animation: the root stays visible until the fade's
        // listener hides it at the end.
        this.binding.root.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChatMenuPanel panel = ChatMenuPanel.this;
                // The 300 ms fade from opaque to transparent is the only animation that carries
                // the listener, so hiding follows the end of the root fade, not the end of the
                // slides.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300);
                alphaAnimation.setAnimationListener(new MenuAnimationListener(panel));
                // Moves the children from their laid-out place to left by slideDistanceX and down
                // by slideDistanceY, the reverse of show(); with 30 px offsets the end point is
                // (-30, +30).
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, ((float) panel.slideDistanceX) * -1.0f, 0.0f, ((float) panel.slideDistanceY) * 1.0f);
                translateAnimation.setDuration(300);
                // Clearing first cancels any animation still running, such as an unfinished
                // show(), so the exit animation starts from its first frame.
                panel.binding.secondLabel.clearAnimation();
                panel.binding.thirdLabel.clearAnimation();
                panel.binding.root.clearAnimation();
                panel.binding.root.startAnimation((Animation) alphaAnimation);
                panel.binding.secondLabel.startAnimation((Animation) translateAnimation);
                // The same TranslateAnimation instance drives every child, so they move in step.
                panel.binding.thirdLabel.startAnimation((Animation) translateAnimation);
                if (panel.showDraft) {
                    panel.binding.btnDraft.clearAnimation();
                    panel.binding.btnDraft.startAnimation((Animation) translateAnimation);
                }
            }
        });
        // Draft and label taps notify the listener first, then set the root to GONE directly, so
        // these paths skip the exit animation.
        this.binding.btnDraft.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatMenuPanel.this.menuListener.onDraft();
                ConstraintLayout root = ChatMenuPanel.this.binding.root;
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                root.setVisibility(8);
            }
        });
        // The third label maps to onSend and the second label to onCancel.
        this.binding.thirdLabel.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatMenuPanel.this.menuListener.onSend();
                ConstraintLayout root = ChatMenuPanel.this.binding.root;
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                root.setVisibility(8);
            }
        });
        this.binding.secondLabel.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatMenuPanel.this.menuListener.onCancel();
                ConstraintLayout root = ChatMenuPanel.this.binding.root;
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                root.setVisibility(8);
            }
        });
    }

    /**
     * The root is made VISIBLE before any animation starts, because a GONE view draws nothing. The
     * root then fades in while the labels slide from (-slideDistanceX, +slideDistanceY) back to
     * their place, both over 300 ms on CubicBezierInterpolator.
     */
    public final void show() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(new CubicBezierInterpolator());
        alphaAnimation.setDuration(300);
        TranslateAnimation translateAnimation = new TranslateAnimation(((float) this.slideDistanceX) * -1.0f, 0.0f, ((float) this.slideDistanceY) * 1.0f, 0.0f);
        translateAnimation.setDuration(300);
        translateAnimation.setInterpolator(new CubicBezierInterpolator());
        ConstraintLayout constraintLayout = this.binding.root;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
        constraintLayout.setVisibility(0);
        this.binding.thirdLabel.clearAnimation();
        this.binding.secondLabel.clearAnimation();
        this.binding.root.startAnimation((Animation) alphaAnimation);
        this.binding.secondLabel.startAnimation((Animation) translateAnimation);
        this.binding.thirdLabel.startAnimation((Animation) translateAnimation);
        // With showDraft set, the draft button becomes VISIBLE and slides in with the labels; the
        // early return skips the hiding step below.
        if (this.showDraft) {
            AppCompatTextView draftButton = this.binding.btnDraft;
            Intrinsics.checkNotNullExpressionValue(draftButton, "binding.btnDraft");
            draftButton.setVisibility(0);
            this.binding.btnDraft.clearAnimation();
            this.binding.btnDraft.startAnimation((Animation) translateAnimation);
            return;
        }
        // Without showDraft the button is set to GONE on every call, so it stays hidden even if
        // the layout shows it by default.
        AppCompatTextView hiddenDraftButton = this.binding.btnDraft;
        Intrinsics.checkNotNullExpressionValue(hiddenDraftButton, "binding.btnDraft");
        hiddenDraftButton.setVisibility(8);
    }


    /**
     * 菜单监听器
     */
    public interface MenuListener {

        /**
         * Called when the second label is tapped, just before the panel is hidden.
         */
        void onCancel();

        /**
         * Called when the draft button is tapped, just before the panel is hidden.
         */
        void onDraft();

        /**
         * Called when the third label is tapped, just before the panel is hidden.
         */
        void onSend();
    }
}
