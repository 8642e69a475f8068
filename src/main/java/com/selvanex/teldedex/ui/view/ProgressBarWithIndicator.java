/*
 * Draws a horizontal bar with a maximum of 100, then writes "progress%" above the filled end,
 * keeping the label inside the padded width. The top padding set in the constructor leaves room
 * for this text.
 */
package com.selvanex.teldedex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that writes its percentage above the filled end.
 */
public class ProgressBarWithIndicator extends ProgressBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressBarWithIndicator(Context context) {
        this(context, null);
    }

    public ProgressBarWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The top padding is 1.5 times the text size; for example, 12sp at a scaled density of 2
        // gives 24px text and 36px of padding.
        setPadding(getPaddingLeft(), (int) (textPaint.getTextSize() * 1.5f), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // x marks the end of the fill: at progress 50 on a 200px track with 10px of left padding,
        // x is 110. A max of 0 puts x at the left padding.
        float x = getPaddingLeft() + width * (getMax() == 0 ? 0f : getProgress() / (float) getMax());
        float half = textPaint.measureText("100%") / 2;
        // Clamps by half the width of "100%", the widest label, so the text stays within the
        // padded edges.
        x = Math.max(getPaddingLeft() + half, Math.min(x, getWidth() - getPaddingRight() - half));
        // The baseline sits one text size below the top, inside the top padding.
        canvas.drawText(getProgress() + "%", x, textPaint.getTextSize(), textPaint);
    }
}
