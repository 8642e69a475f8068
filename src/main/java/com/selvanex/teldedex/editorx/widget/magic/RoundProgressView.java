/*
 * Draws a translucent rounded rectangle over the padded content area and cuts a pie-shaped wedge
 * out of it, with the wedge's sweep growing with progress. onSizeChanged works out all of the
 * geometry: the center, the circle radius and bounds, the sweep's start point, the content
 * rectangle and its rounded clip path. onDraw only reads that geometry, so a size change must
 * happen before the first draw. setProgress stores the new percent and schedules a redraw, which
 * rebuilds the wedge path.
 */
package com.selvanex.teldedex.editorx.widget.magic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.selvanex.teldedex.R;

public class RoundProgressView extends View {
    private Path progressPath = new Path();
    private Path clipPath = new Path();

    private PointF center;
    private PointF endPoint;
    private RectF contentRect;
    private RectF circleBounds;

    private Paint paint = new Paint();

    private int startAngle;
    /**
     * Percent of a full turn to cut away, so 100 sweeps 360 degrees; neither the constructor nor
     * setProgress limits the range.
     */
    private int progress;
    /**
     * Radius in pixels. When it is zero, onSizeChanged replaces it with half the content diagonal;
     * once it is nonzero, later size changes keep it.
     */
    private float radius;
    private int corner;
    private int backgroundColor;

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attributes every field keeps its Java default, so startAngle is 0 and the fill
        // color is 0, which is fully transparent.
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressView);
            progress = typedArray.getInt(R.styleable.RoundProgressView_circleProgress, 0);
            corner = typedArray.getDimensionPixelOffset(R.styleable.RoundProgressView_circleCorner, 0);
            radius = typedArray.getDimensionPixelOffset(R.styleable.RoundProgressView_circleRadius, 0);
            startAngle = typedArray.getInt(R.styleable.RoundProgressView_startAngle, 270);
            backgroundColor = typedArray.getColor(R.styleable.RoundProgressView_backgroundColor, Color.argb(90, 90, 90, 90));
            typedArray.recycle();
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep both clips inside this call, so the next frame starts unclipped.
        canvas.save();
        canvas.clipPath(clipPath);
        // Angles are in degrees. For example, progress 25 with startAngle 270 gives 25*360/100 +
        // 270 = 360, a 90 degree sweep.
        float progressEndAngle = (progress * 360) / 100.0F + startAngle;
        progressPath.reset();
        // The path is rebuilt every frame: a triangle from the center to the start and end points
        // on the circle, plus the arc between those points on circleBounds.
        progressPath.moveTo(center.x, center.y);
        progressPath.lineTo(endPoint.x, endPoint.y);
        progressPath.lineTo(
                (float) (center.x + radius * Math.cos(progressEndAngle * Math.PI / 180)),
                (float) (center.y + radius * Math.sin(progressEndAngle * Math.PI / 180))
        );
        progressPath.close();
        progressPath.addArc(circleBounds, startAngle, progressEndAngle - startAngle);
        // DIFFERENCE removes the wedge from the clip, so the rectangle is filled everywhere except
        // that region; at progress 0 the wedge has no area and nothing is cut.
        canvas.clipPath(progressPath, Region.Op.DIFFERENCE);
        canvas.drawRoundRect(contentRect, corner, corner, paint);
        canvas.restore();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half-extents of the area inside the padding; the center sits at these offsets from the
        // padded top-left corner.
        float halfCircleWidth = (w - getPaddingStart() - getPaddingEnd()) / 2.0f;
        float halfCircleHeight = (h - getPaddingTop() - getPaddingBottom()) / 2.0f;

        // Half the diagonal reaches the corners. A 100 by 60 content area gives sqrt(50*50 +
        // 30*30), about 58.3, so the wedge spans the whole rectangle.
        if (radius == 0) {
            radius = (float) Math.sqrt(halfCircleWidth * halfCircleWidth + halfCircleHeight * halfCircleHeight);
        }

        center = new PointF(halfCircleWidth + getPaddingStart(), halfCircleHeight + getPaddingTop());
        // With y growing downward, 270 degrees points straight up and positive sweeps turn
        // clockwise. This point needs the final radius, so it is computed after the default above.
        endPoint = new PointF(
                (float) (center.x + radius * Math.cos(startAngle * Math.PI / 180)),
                (float) (center.y + radius * Math.sin(startAngle * Math.PI / 180))
        );
        contentRect = new RectF(getPaddingStart(), getPaddingTop(), w - getPaddingEnd(), h - getPaddingBottom());
        circleBounds = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);

        // The clip uses the same rectangle and corner radius as the fill, so the wedge edges never
        // cross the rounded corners.
        clipPath.reset();
        clipPath.addRoundRect(contentRect, corner, corner, Path.Direction.CW);
    }

    public void setProgress(int progress) {
        // Only a redraw is requested, because the size and geometry do not depend on progress.
        this.progress = progress;
        invalidate();
    }
}
