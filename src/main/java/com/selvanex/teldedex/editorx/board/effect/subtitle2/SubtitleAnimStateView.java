/*
 * Overlay that shows the animation panel's load state. State 0 hides it, state 1 shows a spinning
 * loading image, and state 2 shows a failure layout whose retry text calls the RetryListener. The
 * rotation animator is created lazily. It is cancelled and discarded when the overlay hides, fails
 * or detaches, so the next loading state builds a fresh animator.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.ClickBinder;
import com.selvanex.teldedex.R;

public class SubtitleAnimStateView extends ConstraintLayout {
    private ImageView loadingImage;
    private LinearLayout failLayout;
    private TextView retryText;
    private RetryListener stateCallback;
    private ObjectAnimator loadingAnimator;

    public interface RetryListener {
        void onRetry();
    }

    public SubtitleAnimStateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View inflate = LayoutInflater.from(context).inflate(R.layout.editorx_effect_text_anim_state_view, this, true);
        this.loadingImage = (ImageView) inflate.findViewById(R.id.anim_state_loading);
        this.failLayout = (LinearLayout) inflate.findViewById(R.id.anim_state_fail);
        this.retryText = (TextView) inflate.findViewById(R.id.annim_state_retry);
        initAnimator();
        // A click on the retry text is forwarded to stateCallback, and is ignored while no
        // listener is set.
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public final void accept(Object o) {
                onClick((View) o);
            }

            public final void onClick(View view) {
                RetryListener retryListener = SubtitleAnimStateView.this.stateCallback;
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        }, new View[]{this.retryText});
    }

    /**
     * State 1 acts only while the loading image is not VISIBLE (0), so a repeated call does not
     * restart the spin. State 2 acts only while the fail layout is hidden. Any other value does
     * nothing.
     */
    public void setState(int i) {
        ImageView imageView = this.loadingImage;
        if (imageView == null || this.failLayout == null) {
            return;
        }
        if (i == 0) {
            cancelAnimator();
            setVisibility(8);
            this.loadingImage.setVisibility(8);
            this.failLayout.setVisibility(8);
        } else if (1 == i && imageView.getVisibility() != 0) {
            // It must be recreated here because cancelAnimator nulls the field.
            initAnimator();
            this.loadingAnimator.start();
            setVisibility(0);
            this.loadingImage.setVisibility(0);
            this.failLayout.setVisibility(8);
        } else if (2 != i || this.failLayout.getVisibility() == 0) {
        } else {
            cancelAnimator();
            setVisibility(0);
            this.loadingImage.setVisibility(8);
            this.failLayout.setVisibility(0);
        }
    }

    private void initAnimator() {
        if (this.loadingAnimator == null) {
            // Rotates the loading image from 0 to 360 degrees every 200 ms, repeating until cancelled.
            this.loadingAnimator = ObjectAnimator.ofFloat(this.loadingImage, "rotation", 0.0f, 360.0f);
            this.loadingAnimator.setDuration(200L);
            this.loadingAnimator.setRepeatCount(-1);
            // 1 is ValueAnimator.RESTART, so each turn starts again from 0 degrees.
            this.loadingAnimator.setRepeatMode(1);
        }
    }

    private void cancelAnimator() {
        ObjectAnimator objectAnimator = this.loadingAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
            this.loadingAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endlessly repeating animation once the view leaves the window.
        cancelAnimator();
    }

    public void setStateCallback(RetryListener retryListener) {
        this.stateCallback = retryListener;
    }
}
