/*
 * An abstract overlay view that declares the picture-in-picture callbacks and property setters its
 * subclasses must implement, and adds helpers that show or hide child views. animateVisibility
 * plays showAnim when a view appears, and plays hideAnim before hiding one. This class never
 * assigns the animation fields, so a subclass has to set them first; hideAnim in particular must
 * be non-null before a visible view is hidden, because a listener is set on it. The initialized
 * flag starts false and becomes true only through markInitialized.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.pririvex.engine.QPIPFrameParam;
import com.selvanex.teldedex.template.provider.TemplateProvider;

public abstract class AnimatedOverlayView extends OverlayView {
    /**
     * False from construction until markInitialized runs; nothing in this class reads it.
     */
    protected boolean initialized;
    protected Animation fadeInAnim;
    protected Animation fadeOutAnim;
    protected Animation rotateAnim;
    protected Animation showAnim;
    protected Animation hideAnim;
    public Animation pipAnim;

    public abstract void onPipClose();

    public abstract void onPipPause();

    public void onPipReady() {
    }

    public abstract void onPipRelease();

    public abstract void onPipReset();

    public abstract void onPipResume();

    public abstract void onPipStart();

    public abstract void onPipStop();

    public abstract void onPipUpdate();

    public abstract void setPipEffect(int i);

    public abstract void setPipEffectMgr(TemplateProvider templateProvider);

    public abstract void setPipFrameParam(int i, QPIPFrameParam qPIPFrameParam);

    public abstract void setPipMuted(boolean muted);

    public abstract void setPipPosition(int pipX, int pipY);

    public abstract void setPipSize(int pipWidth, int pipHeight);

    public abstract void setPipVisible(boolean pipVisible);

    public AnimatedOverlayView(Context context) {
        super(context);
        this.initialized = false;
    }

    /**
     * Hides at once with no animation, and only when the view is VISIBLE (0); a null, INVISIBLE or
     * GONE view is left as it is, so an INVISIBLE view does not become GONE.
     */
    public static void hideView(View view) {
        if (view == null || view.getVisibility() != 0) {
            return;
        }
        view.setVisibility(8);
    }

    public final void markInitialized() {
        this.initialized = true;
    }

    public final void animateVisibility(final View view, boolean shouldShow) {
        if (view == null) {
            return;
        }
        if (shouldShow) {
            // Only a view that is not yet VISIBLE is shown and animated, so repeated show calls do
            // not restart showAnim.
            if (view.getVisibility() != 0) {
                view.setVisibility(0);
                view.startAnimation(this.showAnim);
                return;
            }
            return;
        }
        if (view.getVisibility() == 0) {
            // The view stays VISIBLE while hideAnim plays, so the animation can be drawn; it
            // becomes GONE only in onAnimationEnd.
            this.hideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationStart(Animation animation) {
                }

                @Override
                public final void onAnimationRepeat(Animation animation) {
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    view.setVisibility(8);
                }
            });
            view.startAnimation(this.hideAnim);
        }
    }
}
