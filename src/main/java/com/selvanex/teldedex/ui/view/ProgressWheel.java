/*
 * Draws a faint full ring with an orange arc over it, starting at twelve o'clock and sweeping with
 * the progress, plus an optional centred text. setProgress and setText store the new value and
 * call invalidate, so onDraw always paints the latest state.
 */
package com.selvanex.teldedex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills with a download's progress (0..100), with an optional text in the middle.
 */
public class ProgressWheel extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private String text = "";

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
        textPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100; for example, 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setText(String text) {
        // Null is stored as empty, and onDraw skips the text when it is empty.
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        // The stroke is centred on the bounds, so insetting by the full stroke width keeps the
        // ring from being cut at the view's edge.
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        ringPaint.setColor(0x40FFFFFF);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFFFF672B);
        // -90 degrees is the top, and each percent adds 3.6 degrees; for example, 25 sweeps 90
        // degrees to three o'clock.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, ringPaint);
        if (!text.isEmpty()) {
            // Subtracting half of descent plus ascent centres the glyphs vertically on the middle,
            // instead of putting the baseline there.
            canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
