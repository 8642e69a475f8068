/*
 * Image view that can spin itself in place.
 */
package com.selvanex.teldedex.editorx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

public class LoadingImageView extends AppCompatImageView {

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns once every 1500 ms about the view's centre (pivots at half width and height), at
     * constant speed and without end. setAnimation attaches it to the view rather than starting it
     * through startAnimation.
     */
    public final void startRotation() {
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        setAnimation(animation);
    }
}
