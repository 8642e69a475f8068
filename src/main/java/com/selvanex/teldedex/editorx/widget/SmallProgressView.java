/*
 * Draws a thin horizontal bar centred vertically: a translucent track across the full width and a
 * white part whose width is curProgress divided by totalProgress. Each setter stores its value and
 * calls invalidate, so onDraw reads all three fields on the next frame.
 */
package com.selvanex.teldedex.editorx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The thin progress line under the preview while a board covers the timeline. It thickens while
 * the user drags on it.
 */
public class SmallProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long totalProgress;
    private long curProgress;
    private boolean touching;

    public SmallProgressView(Context context) {
        this(context, null);
    }

    public SmallProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(0x33ffffff);
        progressPaint.setColor(Color.WHITE);
    }

    public void setTotalProgress(long total) {
        this.totalProgress = total;
        invalidate();
    }

    public void setCurProgress(long progress) {
        this.curProgress = progress;
        invalidate();
    }

    public void setIsTouching(boolean touching) {
        this.touching = touching;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        // The line is 2dp thick, or 4dp while touching; at density 3 that gives 6px or 12px.
        float lineHeight = (touching ? 4 : 2) * density;
        float top = (getHeight() - lineHeight) / 2f;
        canvas.drawRect(0, top, getWidth(), top + lineHeight, backPaint);
        // The filled part is skipped when the total is zero or less, which avoids a division by
        // zero. The ratio is capped at 1, so 1500 of 1000 fills the whole width.
        if (totalProgress > 0) {
            float right = getWidth() * Math.min(1f, curProgress / (float) totalProgress);
            canvas.drawRect(0, top, right, top + lineHeight, progressPaint);
        }
    }
}
