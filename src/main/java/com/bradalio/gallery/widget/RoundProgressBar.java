/*
 * Draws a ring, a progress arc in one of three styles, and an optional centred percentage, all
 * with one shared Paint that onDraw sets up again for each step. Setters are the only way to
 * configure it: the constructors pass no style and read no XML attributes. setProgress clamps its
 * value and posts an invalidate, so it can be called from any thread. The other setters only store
 * values, which take effect on the next redraw.
 */
package com.bradalio.gallery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条
 */
public class RoundProgressBar extends View {
    /**
     * Rebuilt on each draw from the centre and radius.
     */
    private RectF arcBounds;
    private int progress;
    private Paint paint = new Paint();
    // 圆环的颜色
    private int circleColor = 0xFFFDBA14;
    // 圆环进度的颜色
    private int circleProgressColor = 0xFFFC8B0D;
    // 中间进度百分比的字符串的颜色
    private int textColor = 0xFF00FF00;
    // 中间进度百分比的字符串的字体大小
    private float textSize = 15;
    // 圆环的宽度
    private float roundWidth = 5;
    // 最大进度
    private int max = 100;
    // 进度是否显示百分比
    private boolean textIsDisplayable = true;
    // 进度的风格，实心或者空心
    private int style = 0;

    private RoundProgressBar(Context context, AttributeSet attrs,
                            int defStyle) {
        // Passes 0 as the style to the superclass whatever defStyle holds.
        super(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画最外层的大圆环
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // Half the stroke is taken off so the stroke's outer edge meets the view edge: width 100
        // and stroke 5 give centre 50 and radius (int) 47.5 = 47.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径
        paint.setColor(circleColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        // Style 2 fills the base circle as well as stroking it.
        if (style == 2) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(circleProgressColor); // 设置进度的颜色

        // 用于定义的圆弧的形状和大小的界限
        int left = centre - radius;
        int top = centre - radius;
        int right = centre + radius;
        int bottom = centre + radius;
        arcBounds = new RectF(left, top, right, bottom);
        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                // The sweep uses integer math, multiplying before dividing: progress 25 of 100
                // sweeps 90 degrees clockwise from the top (-90). A max of 0 sweeps nothing.
                canvas.drawArc(arcBounds, -90, max == 0 ? 0 : 360 * progress / max, false, paint); // 根据进度画圆弧
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Style 1 draws a filled pie wedge joined to the centre.
                if (progress != 0 && max != 0) {
                    canvas.drawArc(arcBounds, -90, 360 * progress / max, true, paint); // 根据进度画圆弧
                }
                break;
            case 2:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Style 2 starts the arc at 90 minus half the sweep, taken modulo 360, so the arc
                // is centred on the bottom (90 degrees). Sweep 90 starts at 45 and covers 45 to
                // 135; sweep 270 gives |90-135| = 45 and a start of 315, covering 315 round to
                // 225. Filled without the centre, the chord segment rises from the bottom as
                // progress grows.
                if (progress != 0 && max != 0) {
                    int angle = 360 * progress / max;
                    int progressT = angle / 2;
                    if (progressT < 90) {
                        angle = 90 - progressT;
                        angle = Math.abs(angle);
                    } else {
                        angle = 90 - progressT;
                        angle = Math.abs(angle);
                        angle = 360 - angle;
                    }
                    canvas.drawArc(arcBounds, angle, 360 * progress / max, false, paint); // 根据进度画圆弧
                }
                break;
        }
        // 画进度百分比
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        // Truncates: 2 of 3 gives 66.
        int percent = max == 0 ? 0 : (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
        float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中央
        // Zero percent draws no text, and that includes any progress under 1% of max.
        if (textIsDisplayable && percent != 0) {
            // Putting the baseline half the text size below the centre roughly centres the digits
            // vertically.
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint); // 画出进度百分比
        }
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleProgressColor() {
        return circleProgressColor;
    }

    /**
     * getMax, getProgress, setMax and setProgress synchronize on the view; the other accessors do
     * not.
     */
    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
    }

    /**
     * Lowering max does not clamp the stored progress or post a redraw, so progress stays above
     * max until setProgress runs again.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * Values above max are cut to max, so 150 with max 100 stores 100. postInvalidate lets this
     * run off the UI thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    /**
     * 0 is a hollow arc, 1 a filled pie and 2 a filled segment centred at the bottom; any other
     * value draws only the ring and the text.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextIsDisplayable(boolean textIsDisplayable) {
        this.textIsDisplayable = textIsDisplayable;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
