/*
 * Draws a fixed-size record button: a white stroked ring around a filled orange shape that is
 * either a circle or a small rounded square. The geometry comes from fixed dp sizes in the
 * constructor, not from the laid-out size. In mode 0, onDraw paints the resting shape that begin
 * selects. Modes 1 and others animate a shrink or a grow by changing radius and corner a little
 * per frame, calling postInvalidateDelayed(20) until they snap to the limit and set the mode back
 * to 0. setAnimMode starts an animation by invalidating.
 */
package com.selvanex.teldedex.editor.effects.dub.recordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DisplayUtils;
import com.selvanex.teldedex.R;

public class RecordView extends View {
    /**
     * Picks the resting shape for mode 0: true draws the full circle, false draws the rounded
     * square. Setting it does not redraw.
     */
    private boolean begin = true;
    /**
     * 0: 静止,
     * 1: 收缩为圆角矩形
     * 其他: 扩大为圆形
     */
    private int animMode = 0;
    private Paint paint = new Paint();
    private int strokeWidth = DisplayUtils.dipToPixelsInt(4);
    private int cornerRadius = DisplayUtils.dipToPixelsInt(2);
    private int centerX;
    private int centerY;
    private int ringRadius;
    private int maxRadius;
    private int minRadius;
    private RectF drawRect;
    private RectF innerRect;
    /**
     * Half-side of the animated shape, moving between minRadius and maxRadius.
     */
    private int radius;
    /**
     * Corner radius of the animated shape; it equals radius when the shape is a circle.
     */
    private int currentCorner;

    private int viewSize = DisplayUtils.dipToPixelsInt(50);
    private int viewHeight = DisplayUtils.dipToPixelsInt(50);

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerX = viewSize / 2;
        centerY = viewHeight / 2;
        // Subtracting the stroke keeps the ring inside the square. With 50dp as 150px and a 12px
        // stroke, ringRadius is 69px.
        ringRadius = (viewSize - strokeWidth) / 2;
        // With 150px, maxRadius is 60px and minRadius is 30px, so the shape stays inside the ring.
        maxRadius = viewSize * 2 / 5;
        minRadius = viewSize / 5;
        innerRect = new RectF(centerX - minRadius, centerY - minRadius, centerX + minRadius, centerY + minRadius);
        radius = maxRadius;
        currentCorner = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animMode == 0) {
            if (begin) {
                drawRing(canvas);
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(getResources().getColor(R.color.color_ff5e13));
                canvas.drawCircle(centerX, centerY, maxRadius, paint);
                // Stores the resting values so a later animation starts from the shape now shown.
                radius = maxRadius;
                currentCorner = maxRadius;
            } else {
                drawRing(canvas);
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(getResources().getColor(R.color.color_ff5e13));
                canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, paint);
                radius = minRadius;
                currentCorner = cornerRadius;
            }
            drawRect = new RectF(centerX - radius, centerY - radius,
                    centerX + radius, centerY + radius);
        } else if (animMode == 1) {
            // Shrink step: 2px off the radius and 4px off the corner per frame. From 60px to 30px
            // this takes about 15 frames of about 20ms.
            if (radius > minRadius) {
                radius = radius - 2;
                currentCorner = currentCorner - 4;
                // Overshooting the minimum snaps to the rounded-square values and ends the
                // animation.
                if (radius < minRadius) {
                    radius = minRadius;
                    currentCorner = cornerRadius;
                    animMode = 0;
                }
                // Keeps the corner from dropping below the resting corner before the radius
                // reaches its minimum.
                if (currentCorner < cornerRadius) {
                    currentCorner = cornerRadius;
                }
            }
            drawRect = new RectF(centerX - radius, centerY - radius,
                    centerX + radius, centerY + radius);
            drawRing(canvas);
            if (drawRect != null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(getResources().getColor(R.color.color_ff5e13));
                canvas.drawRoundRect(drawRect, currentCorner, currentCorner, paint);
            }

            // Schedules the next frame; this self-invalidation drives the animation.
            postInvalidateDelayed(20);

        } else {
            if (radius < maxRadius) {
                radius = radius + 2;
                currentCorner = currentCorner + 4;
                if (radius > maxRadius) {
                    radius = maxRadius;
                    currentCorner = maxRadius;
                    animMode = 0;
                }
                // Capping the corner at radius makes the shape a full circle once the corner
                // catches up.
                if (currentCorner > radius) {
                    currentCorner = radius;
                }
                // Rebuilt only while growing; at full size the previous rectangle is reused.
                drawRect = new RectF(centerX - radius, centerY - radius,
                        centerX + radius, centerY + radius);
            }
            drawRing(canvas);
            if (drawRect != null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(getResources().getColor(R.color.color_ff5e13));
                canvas.drawRoundRect(drawRect, currentCorner, currentCorner, paint);
            }
            postInvalidateDelayed(20);
        }
    }

    private void drawRing(Canvas canvas) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(centerX, centerY, ringRadius, paint);
    }


    public void setAnimMode(int animMode) {
        // Ignoring a repeated mode avoids an extra invalidate while an animation is already
        // scheduling its own frames.
        if (this.animMode == animMode) {
            return;
        }
        this.animMode = animMode;
        invalidate();
    }

    public void setBegin(boolean begin) {
        this.begin = begin;
    }
}
