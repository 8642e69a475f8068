/*
 * Hosts a FontSizeSeekBar as its first child and lays it out to read vertically. When the child is
 * not in edit mode, onMeasure and onSizeChanged measure it with width and height swapped, and
 * layoutRotatedChild turns it by its rotation angle and translates it back into the padded area.
 * In edit mode the bar keeps its orientation: it is stretched to the padded height and centred
 * horizontally with a left margin. onMeasure reports the wrapper's size from the child's measured
 * footprint.
 */
package com.selvanex.teldedex.editorx.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

public class VerticalSeekBarWrapper extends FrameLayout {
    /**
     * True only when a FontSizeSeekBar child exists and reports false from isInEditMode. This
     * choice selects the rotated layout path in onMeasure and onSizeChanged.
     */
    private boolean isChildInteractive() {
        FontSizeSeekBar childSeekBar = getChildSeekBar();
        if (childSeekBar != null) {
            return !childSeekBar.isInEditMode();
        }
        return false;
    }

    /**
     * Sizes the child for the new bounds before the superclass runs. 1073741824 is
     * MeasureSpec.EXACTLY and Integer.MIN_VALUE is MeasureSpec.AT_MOST.
     */
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (isChildInteractive()) {
            FontSizeSeekBar childSeekBar = getChildSeekBar();
            if (childSeekBar != null) {
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                // The specs are swapped: the child's length is pinned to the padded height and its
                // thickness is capped by the padded width. layoutRotatedChild then reads these
                // measured sizes to turn the bar upright.
                childSeekBar.measure(MeasureSpec.makeMeasureSpec(Math.max(0, height - (getPaddingTop() + getPaddingBottom())), 1073741824), MeasureSpec.makeMeasureSpec(Math.max(0, width - (paddingLeft + paddingRight)), Integer.MIN_VALUE));
            }
            layoutRotatedChild(width, height);
        } else {
            FontSizeSeekBar childSeekBar2 = getChildSeekBar();
            if (childSeekBar2 != null) {
                int paddingLeft2 = getPaddingLeft();
                int paddingRight2 = getPaddingRight();
                int paddingTop = getPaddingTop();
                int paddingBottom = getPaddingBottom();
                LayoutParams layoutParams = (LayoutParams) childSeekBar2.getLayoutParams();
                layoutParams.width = -2;
                int childHeight = height - (paddingTop + paddingBottom);
                layoutParams.height = Math.max(0, childHeight);
                childSeekBar2.setLayoutParams(layoutParams);
                // Passing 0 for both specs measures UNSPECIFIED, which yields the child's natural
                // width for centring before the constrained measure replaces it.
                childSeekBar2.measure(0, 0);
                int measuredWidth = childSeekBar2.getMeasuredWidth();
                int childWidth = width - (paddingLeft2 + paddingRight2);
                childSeekBar2.measure(MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), Integer.MIN_VALUE), MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), 1073741824));
                // 51 is Gravity.TOP | Gravity.LEFT, so leftMargin alone sets the horizontal
                // position. For example, width 100 with 10 padding on each side and a natural
                // width of 40 gives childWidth 80 and leftMargin 20. A natural width above
                // childWidth makes the margin negative.
                layoutParams.gravity = 51;
                layoutParams.leftMargin = (Math.max(0, childWidth) - measuredWidth) / 2;
                childSeekBar2.setLayoutParams(layoutParams);
            }
        }
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    private VerticalSeekBarWrapper(Context context, AttributeSet attributeSet, byte b) {
        super(context, attributeSet, 0);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, (byte) 0);
    }

    /**
     * Only the first child is considered. Returns null when there are no children or the first
     * child is not a FontSizeSeekBar.
     */
    private FontSizeSeekBar getChildSeekBar() {
        View childAt = null;
        if (getChildCount() > 0) {
            childAt = getChildAt(0);
        }
        if (childAt instanceof FontSizeSeekBar) {
            return (FontSizeSeekBar) childAt;
        }
        return null;
    }


    /**
     * Turns the measured child about its top edge and shifts it back so that its thickness is
     * centred horizontally. It must run after the child has been measured with swapped specs.
     */
    final void layoutRotatedChild(int width, int height) {
        FontSizeSeekBar childSeekBar = getChildSeekBar();
        if (childSeekBar != null) {
            boolean isLeftToRight = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR;
            int rotationAngle = childSeekBar.getRotationAngle();
            int measuredWidth = childSeekBar.getMeasuredWidth();
            int measuredHeight = childSeekBar.getMeasuredHeight();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            // Half the spare horizontal space: a padded width of 100 and a thickness of 40 give
            // 30.
            float max = ((float) (Math.max(0, width - (paddingLeft + paddingRight)) - measuredHeight)) * 0.5f;
            ViewGroup.LayoutParams layoutParams = childSeekBar.getLayoutParams();
            height -= paddingTop + paddingBottom;
            layoutParams.width = Math.max(0, height);
            layoutParams.height = -2;
            childSeekBar.setLayoutParams(layoutParams);
            // The pivot is the top-left corner for LTR and the far end of the bar (the padded
            // height) for RTL.
            childSeekBar.setPivotX(isLeftToRight ? 0.0f : (float) Math.max(0, height));
            childSeekBar.setPivotY(0.0f);
            // Any angle other than 90 or 270 leaves the current rotation and translation
            // unchanged.
            if (rotationAngle != 90) {
                if (rotationAngle == 270) {
                    // With thickness 40 and length L, rotating 270 about the top-left puts the bar
                    // at x 0..40, y -L..0. Translating by (30, L) moves it to x 30..70, y 0..L.
                    childSeekBar.setRotation(270.0f);
                    if (isLeftToRight) {
                        childSeekBar.setTranslationX(max);
                        childSeekBar.setTranslationY((float) measuredWidth);
                    } else {
                        childSeekBar.setTranslationX(-(max + ((float) measuredHeight)));
                        childSeekBar.setTranslationY(0.0f);
                    }
                }
            } else {
                // Rotating 90 swings the bar to x -40..0. Adding 30 + 40 = 70 places it at x
                // 30..70, centred in 100.
                childSeekBar.setRotation(90.0f);
                if (isLeftToRight) {
                    childSeekBar.setTranslationX(max + ((float) measuredHeight));
                    childSeekBar.setTranslationY(0.0f);
                } else {
                    childSeekBar.setTranslationX(-max);
                    childSeekBar.setTranslationY((float) measuredWidth);
                }
            }
        }
    }

    /**
     * Reports a size taken from the child, so the wrapper wraps the bar's upright footprint.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FontSizeSeekBar childSeekBar = getChildSeekBar();
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int mode2 = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        // An exact width, or no FontSizeSeekBar child, leaves measuring to FrameLayout.
        if (childSeekBar == null || mode == 1073741824) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int paddingLeft = getPaddingLeft() + getPaddingRight();
        int paddingTop = getPaddingTop() + getPaddingBottom();
        int makeMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, size - paddingLeft), mode);
        int makeMeasureSpec2 = MeasureSpec.makeMeasureSpec(Math.max(0, size2 - paddingTop), mode2);
        int measuredHeight;
        int measuredWidth;
        if (isChildInteractive()) {
            // The height spec goes to the child's width, so the bar's length follows the wrapper's
            // height and its measured height becomes the wrapper's width. Despite their names,
            // measuredHeight holds the horizontal extent and measuredWidth the vertical one in
            // both branches.
            childSeekBar.measure(makeMeasureSpec2, makeMeasureSpec);
            measuredHeight = childSeekBar.getMeasuredHeight();
            measuredWidth = childSeekBar.getMeasuredWidth();
        } else {
            childSeekBar.measure(makeMeasureSpec, makeMeasureSpec2);
            measuredHeight = childSeekBar.getMeasuredWidth();
            measuredWidth = childSeekBar.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSizeAndState(measuredHeight + paddingLeft, widthMeasureSpec, 0), resolveSizeAndState(measuredWidth + paddingTop, heightMeasureSpec, 0));
    }
}
