/*
 * Maps touches along the bar to a progress value from 0 to 100, draws the track, fill and thumb
 * from that value, and reports changes through SeekCallback. setProgress clamps and redraws, touch
 * handling goes through it, and each onDraw then moves the bound shadow view. The usable range
 * runs from the left padding plus the thumb radius to the width minus the right padding and the
 * thumb radius, so the thumb circle stays inside the view at both ends. A touch sequence calls
 * onStartTrackingTouch once, onProgressChanged on each new value, and onStopTrackingTouch on lift
 * or cancel.
 */
package com.selvanex.teldedex.editorx.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DensityUtils;

/**
 * A seek bar from 0 to 100: a track with the filled part up to a round thumb. A bound
 * CircleShadowView (bindShadow) follows the thumb above the bar while it is dragged.
 */
public class VHSeekBar extends View {

    public interface SeekCallback {
        void onProgressChanged(int progress);

        void onStartTrackingTouch(int progress);

        void onStopTrackingTouch(int progress);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The sizes are converted from dp in field initializers, which run after the View constructor,
     * so getContext() is already set.
     */
    private final int thumbRadius = DensityUtils.dpToPx(getContext(), 8);
    private final int trackHeight = DensityUtils.dpToPx(getContext(), 2);
    private int progress;
    private SeekCallback callback;
    private CircleShadowView shadowView;
    private ViewGroup shadowParent;

    public VHSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x33FFFFFF);
        fillPaint.setColor(0xFFFF4F6F);
        thumbPaint.setColor(0xFFFFFFFF);
    }

    public void setCallback(SeekCallback callback) {
        this.callback = callback;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped rather than rejected; 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public final void bindShadow(CircleShadowView shadowView, ViewGroup shadowParent) {
        this.shadowView = shadowView;
        this.shadowParent = shadowParent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is fixed to the thumb diameter plus vertical padding, whatever the height
        // spec asks for; the width comes from super.
        setMeasuredDimension(getMeasuredWidth(), thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
    }

    private float thumbX() {
        float start = getPaddingLeft() + thumbRadius;
        float end = getWidth() - getPaddingRight() - thumbRadius;
        // With no padding, width 216 and radius 8: start is 8 and end is 208, so progress 25 puts
        // the thumb at 58.
        return start + (end - start) * progress / 100f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float start = getPaddingLeft() + thumbRadius;
        float end = getWidth() - getPaddingRight() - thumbRadius;
        float x = thumbX();
        canvas.drawRect(start, cy - trackHeight / 2f, end, cy + trackHeight / 2f, trackPaint);
        canvas.drawRect(start, cy - trackHeight / 2f, x, cy + trackHeight / 2f, fillPaint);
        canvas.drawCircle(x, cy, thumbRadius, thumbPaint);
        // The shadow is repositioned on every draw, so it follows the thumb whenever the progress
        // changes.
        moveShadow(x);
    }

    /** Puts the shadow view's centre above the thumb, its bottom on this bar's top. */
    private void moveShadow(float thumbX) {
        if (shadowView == null || shadowParent == null) {
            return;
        }
        int[] parent = new int[2];
        int[] self = new int[2];
        shadowParent.getLocationOnScreen(parent);
        getLocationOnScreen(self);
        // The difference of the two screen positions gives the bar's offset inside shadowParent;
        // the translations land on the bar only when the shadow's untranslated position is the
        // parent's top-left corner.
        shadowView.setTranslationY(self[1] - parent[1] - shadowView.getBigDiam());
        shadowView.setTranslationX(self[0] - parent[0] + thumbX - shadowView.getBigDiam() / 2f);
    }

    private int progressAt(float x) {
        float start = getPaddingLeft() + thumbRadius;
        float end = getWidth() - getPaddingRight() - thumbRadius;
        // A bar too narrow to hold the thumb reports 0 instead of dividing by zero or a negative
        // span.
        if (end <= start) {
            return 0;
        }
        // The fraction is clamped to 0..1, so drags past either end stay in range, and then
        // rounded; with start 8 and end 208, x = 109 gives 0.505, which is 50.5 and rounds to 51.
        return Math.round(Math.max(0, Math.min(1, (x - start) / (end - start))) * 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar returns false, so the event goes on to other views.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This stops a scrolling parent from taking over the drag; the request is released
                // again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                setProgress(progressAt(event.getX()));
                if (callback != null) {
                    callback.onStartTrackingTouch(progress);
                    callback.onProgressChanged(progress);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int p = progressAt(event.getX());
                // Only a new value is reported, so moves within the same step produce no repeated
                // callbacks.
                if (p != progress) {
                    setProgress(p);
                    if (callback != null) {
                        callback.onProgressChanged(progress);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (callback != null) {
                    callback.onStopTrackingTouch(progress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
