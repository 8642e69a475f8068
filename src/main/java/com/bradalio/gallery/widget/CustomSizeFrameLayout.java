/*
 * FrameLayout whose height is its measured width divided by rate, passed down as an exact size.
 */
package com.bradalio.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 能根据ratio调整大小的FrameLayout
 * ratio最大为2
 */
public final class CustomSizeFrameLayout extends FrameLayout {

    private static final float MAX_RATE = 2.0f;
    private float rate;

    public CustomSizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final float getMRate() {
        return this.rate;
    }

    public final void setMRate(float rate) {
        this.rate = rate;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The clamp writes back into rate, so getMRate returns 2 once a larger value has been
        // measured; width 600 gives height 300 at rate 3 and 400 at rate 1.5.
        if (this.rate > 0.0 && this.rate > CustomSizeFrameLayout.MAX_RATE) {
            this.rate = CustomSizeFrameLayout.MAX_RATE;
        }
        // A rate of 0 or less keeps the parent's height spec unchanged.
        if (this.rate > 0.0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec((int) (width / this.rate), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
