/*
 * Controls an exit panel inside a given overlay view. toggle fades the overlay in or out while the
 * button group slides in from, or back to, an offset corner, and the two buttons forward clicks to
 * an ExitListener. shown flips at the start of each animation. Hide animations check it when they
 * end and set GONE only if the panel was not reopened in the meantime. Tapping the overlay while
 * it is shown hides it the same way toggle does.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class ExitOverlay {
    /**
     * Receives button clicks; while it is null, clicks and dismiss do nothing.
     */
    public ExitListener listener;
    private View overlayView;
    private View justExitView;
    private View saveExitView;
    /**
     * True from the start of a show until the start of the next hide.
     */
    private boolean shown;
    private View buttonRoot;
    /**
     * Button slide distance in pixels. offsetX is negated when ClickThrottle.isRtl returns true,
     * so the slide comes from the mirrored side.
     */
    private int offsetX;
    private int offsetY;

    public interface ExitListener {
        void onJustExit();

        void onSaveExit();
    }

    /**
     * Acts like the just-exit button, without touching the overlay or its animations.
     */
    public final void dismiss() {
        if (listener != null) {
            listener.onJustExit();
        }
    }

    /**
     * Always returns true. Each call flips shown, so two quick calls show and then hide.
     */
    public final boolean toggle() {
        AlphaAnimation alphaAnimation;
        TranslateAnimation translateAnimation;
        if (!this.shown) {
            this.shown = true;
            alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
            alphaAnimation.setInterpolator(new BezierInterpolator());
            alphaAnimation.setDuration(300L);
            // Buttons start at (-offsetX, -offsetY). With an offset of 30 px that is 30 px left
            // and 30 px up, or 30 px right in the RTL case.
            translateAnimation = new TranslateAnimation((float) (-this.offsetX), 0.0F, (float) (-this.offsetY), 0.0F);
            translateAnimation.setDuration(300L);
            translateAnimation.setInterpolator(new BezierInterpolator());
            // The overlay is made visible before the fade starts. The hide path leaves it visible
            // until its fade ends.
            this.overlayView.setVisibility(View.VISIBLE);
        } else {
            this.shown = false;
            alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            alphaAnimation.setDuration(300L);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                public final void onAnimationRepeat(Animation animation) {
                }

                public final void onAnimationStart(Animation animation) {
                }

                public final void onAnimationEnd(Animation animation) {
                    // If toggle showed the panel again during the fade, shown is true and the
                    // overlay stays visible.
                    if (!ExitOverlay.this.shown) {
                        ExitOverlay.this.overlayView.clearAnimation();
                        ExitOverlay.this.overlayView.setVisibility(View.GONE);
                    }
                }
            });
            translateAnimation = new TranslateAnimation(0.0F, (float) (-this.offsetX), 0.0F, (float) (-this.offsetY));
            translateAnimation.setDuration(300L);
        }
        // Stops any half-finished animation on both views before the new one starts from its first
        // frame.
        overlayView.clearAnimation();
        buttonRoot.clearAnimation();
        overlayView.startAnimation(alphaAnimation);
        buttonRoot.startAnimation(translateAnimation);
        return true;
    }

    public ExitOverlay(View overlay) {
        this.overlayView = overlay;
        // offsetY is 15 dp converted through DisplayUtils3.dpToPx and cast to int; offsetX starts
        // equal to it.
        this.offsetY = (int) DisplayUtils3.dpToPx(overlay.getContext(), 15.0F);
        this.offsetX = this.offsetY;
        if (ClickThrottle.isRtl()) {
            this.offsetX = -this.offsetX;
        }

        this.justExitView = overlay.findViewById(R.id.ll_just_exit);
        this.saveExitView = overlay.findViewById(R.id.ll_save_exit);
        this.buttonRoot = overlay.findViewById(R.id.rl_button_root);
        this.justExitView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (ExitOverlay.this.listener != null) {
                    ExitOverlay.this.listener.onJustExit();
                }

            }
        });
        this.saveExitView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (ExitOverlay.this.listener != null) {
                    ExitOverlay.this.listener.onSaveExit();
                }

            }
        });
        // Taps on the overlay only hide it; when it is already hidden they do nothing.
        overlay.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (ExitOverlay.this.shown) {
                    ExitOverlay.this.shown = false;
                    AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
                    fadeOut.setDuration(300L);
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        public final void onAnimationRepeat(Animation animation) {
                        }

                        public final void onAnimationStart(Animation animation) {
                        }

                        public final void onAnimationEnd(Animation animation) {
                            if (!ExitOverlay.this.shown) {
                                overlay.clearAnimation();
                                overlay.setVisibility(View.GONE);
                            }
                        }
                    });
                    TranslateAnimation slideOut = new TranslateAnimation(0.0F, (float) (-ExitOverlay.this.offsetX), 0.0F, (float) (-ExitOverlay.this.offsetY));
                    slideOut.setDuration(300L);
                    overlay.clearAnimation();
                    buttonRoot.clearAnimation();
                    overlay.startAnimation(fadeOut);
                    buttonRoot.startAnimation(slideOut);
                }

            }
        });
    }
}
