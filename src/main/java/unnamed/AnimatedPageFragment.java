/*
 * Shows a full-screen page as a fragment added over the activity's content frame. On entry it
 * fades the root view in and scales the content view up, and on exit it reverses both before
 * removing itself. Subclasses build the views through createRootView and then createContentView,
 * which onCreateView calls in that order; contentView may be null, and then only the fade runs.
 * dismiss, dismissWithCallback and the back key all go through dismissWithCallback, where the
 * animating flag lets only one dismissal run at a time.
 */
package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class AnimatedPageFragment extends Fragment implements Dismissible {
    /**
     * Set when a dismissal starts and cleared in the fade's end callback; while it is set, further
     * dismiss requests are ignored.
     */
    private boolean animating;
    private View contentView;
    private View rootView;

    private DismissListener dismissListener;

    protected abstract View createContentView();

    protected abstract View createRootView(LayoutInflater layoutInflater);

    @Override
    public final void dismiss() {
        dismissWithCallback(null);
    }

    @Override
    public final void dismissWithCallback(final Runnable runnable) {
        // A second request during the 200 ms exit animation returns here, so its runnable is
        // dropped rather than queued.
        if (this.animating) {
            return;
        }
        this.animating = true;
        if (this.contentView != null) {
            // Shrinks from full size to 80% about the view's own centre (pivot type 1 is relative
            // to self, 0.5 on each axis); the anticipate interpolator pulls slightly outward
            // before shrinking.
            Animation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, 1, 0.5f, 1, 0.5f);
            scaleAnimation.setDuration(200L);
            scaleAnimation.setInterpolator(new AnticipateInterpolator());
            this.contentView.startAnimation(scaleAnimation);
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200L);
        this.rootView.startAnimation(alphaAnimation);
        // The end callback is what removes the fragment, so without this listener the page would
        // stay attached after the exit animation.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationEnd(Animation animation) {
                // commitAllowingStateLoss lets removal go ahead even after the activity's state
                // was saved; the commit is asynchronous, so the runnable below may run before the
                // fragment is actually detached.
                AnimatedPageFragment.this.getFragmentManager().beginTransaction().remove(AnimatedPageFragment.this).commitAllowingStateLoss();
                AnimatedPageFragment.this.animating = false;
                if (runnable != null) {
                    runnable.run();
                }
                if (AnimatedPageFragment.this.dismissListener != null) {
                    DismissListener unused = AnimatedPageFragment.this.dismissListener;
                }
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationStart(Animation animation) {
            }
        });
    }

    public final void show(FragmentManager fragmentManager) {
        try {
            // android.R.id.content is the activity's content frame, so the page covers the whole
            // content area; any exception from the transaction is swallowed and the page simply
            // does not appear.
            fragmentManager.beginTransaction().add(android.R.id.content, this).commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Default back handling dismisses with no callback; subclasses can override it to intercept
     * the back key.
     */
    protected void onBackKey() {
        dismissWithCallback(null);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // Runs after onCreateView, so rootView and contentView are already set when the entry
        // animation starts.
        super.onActivityCreated(bundle);
        if (this.contentView != null) {
            // Entry mirrors the exit: scale from 80% to full size about the centre, overshooting
            // past 100% before settling, alongside a 200 ms fade-in of the root.
            Animation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, 1, 0.5f, 1, 0.5f);
            scaleAnimation.setDuration(200L);
            scaleAnimation.setInterpolator(new OvershootInterpolator());
            this.contentView.startAnimation(scaleAnimation);
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200L);
        this.rootView.startAnimation(alphaAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = createRootView(layoutInflater);
        // The root must be focusable in touch mode and hold focus, or its key listener never
        // receives the back key.
        this.rootView.setFocusableInTouchMode(true);
        this.rootView.requestFocus();
        this.rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Back key: handled on key down, consumed for both down and up
                if (i == 4) {
                    if (keyEvent.getAction() == 0) {
                        AnimatedPageFragment.this.onBackKey();
                    }
                    // Returning true for the up event as well keeps the back press from also
                    // reaching the activity.
                    return true;
                }
                return false;
            }
        });
        // contentView is used only for the scale animations; a null result from createContentView
        // leaves just the fade.
        this.contentView = createContentView();
        return this.rootView;
    }
}
