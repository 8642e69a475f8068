/*
 * Draws only a vertical playhead line over a trim track, and only after setShow(true). It starts
 * hidden because visible defaults to false. The line uses the same mapping as PipTrimCoverView:
 * progress 0 lies at sideMargin and 1 at the width minus sideMargin, with the line centred
 * vertically over trackHeight.
 */
package com.selvanex.teldedex.editorx.board.advancepip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DisplayUtils3;

public class PipTrimProgressView extends View {

    protected float sideMargin = DisplayUtils3.dpToPx(getContext(), 32);
    /**
     * 92dp, the same as PipTrimCoverView's cropHeight rather than its 70dp trackHeight, so this
     * line is taller than that view's playhead.
     */
    protected float trackHeight = DisplayUtils3.dpToPx(getContext(), 92);
    private Paint linePaint;
    private float progress;
    private boolean visible;

    public PipTrimProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        linePaint = new Paint();
        linePaint.setStrokeWidth(DisplayUtils3.dpToPx(getContext(), 1.5f));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFFE6E6E6);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setShadowLayer(DisplayUtils3.dpToPx(getContext(), 4f), 0, 0, 0x4D000000);

    }

    /**
     * Returns the last value passed to setProgress, unclamped.
     */
    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (visible) {
            // Example: width 400px and margin 64px put progress 0.25 at 272 × 0.25 + 64 = 132px.
            float x = (getWidth() - sideMargin * 2) * progress + sideMargin;
            canvas.drawLine(x, (getHeight() - trackHeight) / 2,
                    x, (getHeight() + trackHeight) / 2,
                    linePaint);
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Each change invalidates the view, so the line appears or vanishes on the next frame;
     * progress is kept while the line is hidden.
     */
    public void setShow(boolean visible) {
        this.visible = visible;
        invalidate();
    }
}
