package com.selvanex.teldedex.editorx.board.filter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame drawn over the selected filter of a special-filter group, in the group's colour.
 */
public class FilterSpecialSelectView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();

    public FilterSpecialSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        float radius = 4 * getResources().getDisplayMetrics().density;
        frame.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(frame, radius, radius, paint);
    }
}
