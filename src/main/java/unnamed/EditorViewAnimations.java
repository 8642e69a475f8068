/*
 * Plays short view-property animations: a scale bounce or alpha blink as click feedback, a timed
 * disable against repeated clicks, and vertical slides or fades for panels. The many public
 * methods are aliases that funnel into a few private workers (bounce, guard, show, hide, slide),
 * and every panel method ends in slide. Each animation first cancels whatever the view's own
 * ViewPropertyAnimator is running, so a new call replaces an older one instead of stacking on it.
 * A null view makes every method return without doing anything, and calls belong on the view's UI
 * thread.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * View animations shared by the editor screens: click feedback (a short scale bounce), double
 * click guards, and panels that slide in and out.
 */
public final class EditorViewAnimations {
    /**
     * Milliseconds for bounces and slides; flash runs twice this, 500 ms.
     */
    private static final long DURATION = 250L;
    private static final long CLICK_GUARD = 500L;

    /**
     * Each of the four callback interfaces has one no-argument method; the panel methods turn them
     * into a Runnable by method reference, so slide needs only one callback type.
     */
    public interface AnimationCallback {
        void onAnimationEnd();
    }

    public interface EndCallback {
        void onAnimationEnd();
    }

    public interface OnEndListener {
        void onAnimationEnd();
    }

    public interface AnimEndCallback {
        void onEnd();
    }

    // ---- click feedback ----

    public static void animateClick(View view) {
        bounce(view);
    }

    public static void animatePress(View view) {
        bounce(view);
    }

    public static void animateToggle(View view) {
        bounce(view);
    }

    public static void applyClickEffect(View view) {
        bounce(view);
    }

    public static void handleClick(View view) {
        bounce(view);
    }

    public static void markClicked(View view) {
        bounce(view);
    }

    public static void onViewClick(View view) {
        bounce(view);
    }

    public static void performClickFeedback(View view) {
        bounce(view);
    }

    public static void playClickAnimation(View view) {
        bounce(view);
    }

    public static void pulse(View view) {
        bounce(view);
    }

    public static void trackClick(View view) {
        bounce(view);
    }

    public static void trackTabClick(View view) {
        bounce(view);
    }

    /** Blinks the view once to draw the eye to it. */
    public static void flash(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        // Starting at 0.3 and fading up gives one visible blink that always ends fully opaque.
        view.setAlpha(0.3f);
        view.animate().alpha(1f).setDuration(DURATION * 2).start();
    }

    private static void bounce(final View view) {
        if (view == null) {
            return;
        }
        // Cancelling first makes a repeated tap restart the bounce from 0.85 instead of continuing
        // a half-finished one.
        view.animate().cancel();
        view.setScaleX(0.85f);
        view.setScaleY(0.85f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }

    // ---- double click guards: the view ignores clicks for a moment ----

    public static void debounceClick(View view) {
        guard(view);
    }

    public static void preventDoubleClick(View view) {
        guard(view);
    }

    public static void throttle(View view) {
        guard(view);
    }

    private static void guard(final View view) {
        if (view == null) {
            return;
        }
        // Each call posts its own re-enable, so a second call inside the window does not lengthen
        // it: calls at 0 ms and 300 ms leave the view enabled again at 500 ms.
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, CLICK_GUARD);
    }

    public static void dismiss(View view) {
        if (view != null) {
            // Hides at once with no animation; cancelling first stops a running animation from
            // moving the view after it is hidden.
            view.animate().cancel();
            view.setVisibility(View.GONE);
        }
    }

    // ---- panels ----

    public static void animateIn(View view, int kind, AnimationCallback callback) {
        show(view, kind, callback == null ? null : callback::onAnimationEnd);
    }

    public static void animateOut(View view, int kind, AnimationCallback callback) {
        hide(view, kind, callback == null ? null : callback::onAnimationEnd);
    }

    public static void animateShow(View view, int kind, OnEndListener listener) {
        show(view, kind, listener == null ? null : listener::onAnimationEnd);
    }

    public static void animateHide(View view, int kind, OnEndListener listener) {
        hide(view, kind, listener == null ? null : listener::onAnimationEnd);
    }

    /**
     * This overload and the OnEndListener one take different types, so a call passing a bare null
     * is ambiguous and must cast to one of them.
     */
    public static void animateHide(View view, int kind, EndCallback callback) {
        hide(view, kind, callback == null ? null : callback::onAnimationEnd);
    }

    public static void playAnimation(View view, int kind, AnimationCallback callback) {
        if (kind == AnimConstants.HIDE_ANIMATION) {
            animateOut(view, kind, callback);
        } else {
            animateIn(view, kind, callback);
        }
    }

    public static void showWithAnimation(View view, int distance, AnimationCallback callback) {
        slide(view, distance, true, callback == null ? null : callback::onAnimationEnd);
    }

    public static void hideWithAnimation(View view, int distance, AnimationCallback callback) {
        slide(view, distance, false, callback == null ? null : callback::onAnimationEnd);
    }

    public static void slideIn(View view, int distance, AnimEndCallback callback) {
        slide(view, distance, true, callback == null ? null : callback::onEnd);
    }

    public static void slideOut(View view, int distance, AnimEndCallback callback) {
        slide(view, distance, false, callback == null ? null : callback::onEnd);
    }

    /** Fades in, or for the slide kinds rises from below its own height. */
    private static void show(View view, int kind, Runnable end) {
        if (view == null) {
            return;
        }
        // HIDE_ANIMATION gives distance 0, which slide treats as a pure fade. Other kinds slide by
        // the view's height, at least 1, so an unmeasured view of height 0 still slides instead of
        // fading. Example: height 300 starts the view 300 px below its place.
        int distance = kind == AnimConstants.HIDE_ANIMATION ? 0 : Math.max(view.getHeight(), 1);
        // These two kinds start transparent and fade in as they move; other kinds animate to alpha
        // 1 from whatever alpha they already have.
        if (kind == AnimConstants.HIDE_ANIMATION || kind == AnimConstants.showAnim) {
            view.setAlpha(0f);
        }
        slide(view, distance, true, end);
    }

    private static void hide(View view, int kind, Runnable end) {
        if (view == null) {
            return;
        }
        // Same distance rule as show: 0 fades out, otherwise the view drops by its height without
        // fading.
        int distance = kind == AnimConstants.HIDE_ANIMATION ? 0 : Math.max(view.getHeight(), 1);
        slide(view, distance, false, end);
    }

    private static void slide(final View view, int distance, final boolean in, final Runnable end) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (in) {
            view.setVisibility(View.VISIBLE);
            view.setTranslationY(distance);
        }
        ViewPropertyAnimator animator = view.animate().translationY(in ? 0 : distance).setDuration(DURATION);
        // Distance 0 means fade only; a nonzero in-slide also fades up to 1, while a nonzero
        // out-slide keeps its alpha.
        if (distance == 0) {
            animator.alpha(in ? 1f : 0f);
        } else if (in) {
            animator.alpha(1f);
        }
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A view has one ViewPropertyAnimator, and a listener stays set on it across
                // animations, so it is removed here; otherwise a later bounce or flash would rerun
                // this end code.
                view.animate().setListener(null);
                if (!in) {
                    // After sliding out, the view is hidden and its offset and alpha are reset, so
                    // a later show or a plain setVisibility(VISIBLE) starts from its normal place
                    // and opacity.
                    view.setVisibility(View.GONE);
                    view.setTranslationY(0);
                    view.setAlpha(1f);
                }
                if (end != null) {
                    end.run();
                }
            }
        }).start();
    }
}
