/*
 * Draws a trim overlay over a clip track: dark, mostly opaque masks over the left and right
 * margins, a light border around the window between them, and a vertical playhead line placed by
 * setProgress. The masks, border and playhead all sit in a band trackHeight tall, centred
 * vertically in the view. Each call to setProgress redraws the line at its new spot.
 */
package com.selvanex.teldedex.editorx.board.advancepip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DisplayUtils3;

public class PipTrimCoverView extends View {

    /**
     * Width in pixels of each masked side; the trim window runs from sideMargin to the width minus
     * sideMargin.
     */
    protected float sideMargin = DisplayUtils3.dpToPx(getContext(), 32);
    /**
     * Height of the centred band that the masks, border and playhead share.
     */
    protected float trackHeight = DisplayUtils3.dpToPx(getContext(), 70);
    protected float cropHeight = DisplayUtils3.dpToPx(getContext(), 92);
    private Paint borderPaint;
    private Paint maskPaint;
    private Paint progressPaint;
    /**
     * One RectF is reused for the left mask, the right mask and the border in turn, so no
     * rectangle is allocated per frame.
     */
    private RectF cropBounds;
    private float progress;

    public PipTrimCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);

        borderPaint = new Paint();
        borderPaint.setStrokeWidth(DisplayUtils3.dpToPx(getContext(), 2f));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFE6E6E6);

        maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        maskPaint.setColor(Color.BLACK);
        maskPaint.setAlpha(0xcc);

        progressPaint = new Paint();
        progressPaint.setStrokeWidth(DisplayUtils3.dpToPx(getContext(), 1.5f));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(0xFFE6E6E6);
        // A 4dp shadow blur in translucent black keeps the light line visible over light frames.
        progressPaint.setShadowLayer(DisplayUtils3.dpToPx(getContext(), 4f), 0, 0, 0x4D000000);

        cropBounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        cropBounds.top = (getHeight() - trackHeight) / 2;
        cropBounds.bottom = (getHeight() + trackHeight) / 2;
        cropBounds.left = 0;
        cropBounds.right = sideMargin;
        canvas.drawRect(cropBounds, maskPaint);
        cropBounds.left = getWidth() - sideMargin;
        cropBounds.right = getWidth();
        canvas.drawRect(cropBounds, maskPaint);
        cropBounds.left = sideMargin;
        cropBounds.right = getWidth() - sideMargin;
        // Insetting by half the stroke width keeps the whole 2dp border inside the window instead
        // of letting half of it fall over the masks.
        cropBounds.inset(borderPaint.getStrokeWidth() / 2, borderPaint.getStrokeWidth() / 2);
        canvas.drawRect(cropBounds, borderPaint);

        // Maps progress onto the window: 0 gives sideMargin and 1 gives the width minus
        // sideMargin. For example, width 400px and margin 64px give progress 0.5 → 272 × 0.5 + 64
        // = 200. Values outside 0..1 are not clamped.
        float x = (getWidth() - sideMargin * 2) * progress + sideMargin;
        canvas.drawLine(x, (getHeight() - trackHeight) / 2,
                x, (getHeight() + trackHeight) / 2,
                progressPaint);
    }

    /**
     * Stores the fraction as given and schedules a redraw.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
