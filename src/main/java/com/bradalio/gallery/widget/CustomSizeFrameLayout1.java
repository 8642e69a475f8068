/*
 * FrameLayout that can force its width, its height or both to fixed pixel sizes, and keeps the
 * parent's spec for any size left null.
 */
package com.bradalio.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 能根据目标宽高调整大小的FrameLayout
 */
public final class CustomSizeFrameLayout1 extends FrameLayout {

    private Integer targetWidth;

    private Integer targetHeight;

    public final Integer getTargetHeight() {
        return this.targetHeight;
    }

    public final void setTargetHeight(Integer height) {
        this.targetHeight = height;
    }

    public final Integer getTargetWidth() {
        return this.targetWidth;
    }

    public final void setTargetWidth(Integer width) {
        this.targetWidth = width;
    }

    public CustomSizeFrameLayout1(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int spec1 = widthMeasureSpec;
        int spec2 = heightMeasureSpec;
        // The setters only store the value, so a change applies at the next measure pass, and null
        // goes back to the spec the parent passes in.
        if (this.targetWidth != null) {
            // EXACTLY makes the children measure against this size whatever the parent allowed.
            spec1 = MeasureSpec.makeMeasureSpec(this.targetWidth, MeasureSpec.EXACTLY);
        }

        if (this.targetHeight != null) {
            spec2 = MeasureSpec.makeMeasureSpec(this.targetHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(spec1, spec2);
    }
}
