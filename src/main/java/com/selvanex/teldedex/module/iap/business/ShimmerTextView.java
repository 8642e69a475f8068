/*
 * Draws a bright band that sweeps left to right across the text view's text and repeats after a
 * pause. The constructor builds a looping animator. Its update callback stores progress from 0 to
 * 1 and invalidates the view, and onDraw paints the band bitmap at a horizontal offset taken from
 * that progress. startShimmer and stopShimmer set the shimmering flag that onDraw checks, and they
 * start, resume or pause the animator. Detaching from the window cancels the loop but leaves it
 * able to restart.
 */
package com.selvanex.teldedex.module.iap.business;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvanex.teldedex.R;

public class ShimmerTextView extends AppCompatTextView {
    private Paint paint;
    private BitmapShader shader;
    private ValueAnimator animator;
    private float progress = 0;
    private Drawable shimmerDrawable;
    private boolean shimmering;
    private AnimatorListenerAdapter restartListener;

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        animator = new ValueAnimator();
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(666);
        animator.setFloatValues(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Restarts the sweep each time it ends, after a 3000 ms start delay, so one cycle is a 666
        // ms sweep followed by a three-second gap.
        restartListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation != null) {
                    animation.setStartDelay(3000);
                    animation.start();
                }
            }
        };
        animator.addListener(restartListener);
        shimmerDrawable = getResources().getDrawable(R.drawable.iap_text_shimmer);
        shimmerDrawable.setBounds(0, 0, shimmerDrawable.getIntrinsicWidth(), shimmerDrawable.getIntrinsicHeight());
        // The cast needs the iap_text_shimmer resource to be a bitmap drawable. CLAMP extends the
        // bitmap's edge pixels beyond its bounds instead of tiling it.
        shader = new BitmapShader(((BitmapDrawable) shimmerDrawable).getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }

    public final void startShimmer() {
        // The flag is set before the null check.
        shimmering = true;
        if (animator == null) {
            return;
        }
        // A fresh start happens only when the animator has not started yet. A paused animator
        // resumes from its stored progress instead of starting again at zero.
        if (!animator.isStarted()) {
            animator.start();
        } else if (animator.isPaused()) {
            animator.resume();
        }
    }

    public final void stopShimmer() {
        shimmering = false;
        if (animator == null) {
            return;
        }
        if (animator.isRunning()) {
            animator.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Listeners are removed before cancel because cancel fires onAnimationEnd, which would
            // otherwise restart the loop. The restart listener is added back so a later
            // startShimmer loops again.
            animator.removeAllListeners();
            animator.cancel();
            animator.addListener(restartListener);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The band is drawn after the normal text drawing, so it lies on top of the text.
        super.onDraw(canvas);
        if (shimmering) {
            canvas.save();
            // The offset is progress * (width + bandWidth) - bandWidth, so the band starts fully
            // left of the view and ends fully right of it. With width 300 and band 100, progress 0
            // gives -100, 0.5 gives 100 and 1 gives 300.
            canvas.translate(progress * (getMeasuredWidth() + shimmerDrawable.getIntrinsicWidth())
                    - shimmerDrawable.getIntrinsicWidth(), 0);
            paint.setColor(Color.RED);
            paint.setShader(shader);
            // A band shorter than the view is scaled up evenly to the view's height. For example,
            // a 40 px band in an 80 px view gets factor 2, while a taller band keeps its size.
            if (shimmerDrawable.getIntrinsicHeight() < getMeasuredHeight()) {
                canvas.scale(getMeasuredHeight() / (float) shimmerDrawable.getIntrinsicHeight(),
                        getMeasuredHeight() / (float) shimmerDrawable.getIntrinsicHeight());
            }
            canvas.drawRect(0, 0, shimmerDrawable.getIntrinsicWidth(), getMeasuredHeight(), paint);
            canvas.scale(1, 1);
            canvas.translate(-progress * (getMeasuredWidth() + shimmerDrawable.getIntrinsicWidth())
                    + shimmerDrawable.getIntrinsicWidth(), 0);
            canvas.restore();
        }
    }
}
