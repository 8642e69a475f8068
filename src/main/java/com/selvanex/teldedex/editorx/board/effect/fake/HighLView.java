/*
 * Draws a dashed white outline for each effect region passed to setDataList, beneath the layout's
 * own children. setDataList turns each ScaleRotateViewState that has position info into a
 * HighlightItem and then rebuilds the shared paint. Each item holds an integer center,
 * axis-aligned bounds and a rotation in degrees. dispatchDraw rotates the canvas around each
 * item's center and strokes its bounds before the children draw. The list gains items only in
 * setDataList, which also creates highlightPaint, so the paint is set whenever there is something
 * to draw.
 */
package com.selvanex.teldedex.editorx.board.effect.fake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

import java.util.ArrayList;
import java.util.List;

public class HighLView extends RelativeLayout {
    /**
     * Cleared and rebuilt on every setDataList call, and read by dispatchDraw.
     */
    private List<HighlightItem> highlightList = new ArrayList<>();
    /**
     * Shared by all items and reset before each one, so one item's rotation never compounds onto
     * the next.
     */
    private Matrix matrix = new Matrix();
    private Paint highlightPaint;
    private Path highlightPath = new Path();

    /**
     * Geometry of one highlight: bounds are in unrotated view coordinates, and rotation is applied
     * around center at draw time.
     */
    public static final class HighlightItem {
        public Point center;
        public RectF bounds;
        public float rotation;

        public HighlightItem() {
            this.center = new Point();
            this.bounds = new RectF();
            this.rotation = 0.0f;
        }
    }

    // Constructor
    public HighLView(Context context, AttributeSet attrs) {
        // Delegates to the private constructor, which passes a default style attribute of 0.
        this(context, attrs, (byte) 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (this.highlightList != null && this.highlightList.size() > 0) {
            for (HighlightItem item : this.highlightList) {
                if (item != null) {
                    // Restoring to this count after the stroke keeps each item's rotation out of
                    // the next item and out of the children drawn by super.dispatchDraw.
                    int saved = canvas.save();
                    if (this.matrix != null) {
                        if (item != null) {
                            this.matrix.reset();
                            // Translate to the origin, rotate, then translate back, which rotates
                            // by item.rotation degrees about the center. With center (100,50) and
                            // 90 degrees, the point (120,50) becomes (20,0), then (0,20), then
                            // (100,70).
                            this.matrix.postTranslate((float) (-item.center.x), (float) (-item.center.y));
                            this.matrix.postRotate(item.rotation);
                            this.matrix.postTranslate((float) item.center.x, (float) item.center.y);
                        }
                        canvas.concat(this.matrix);
                    }

                    highlightPath.reset();
                    highlightPath.addRect(item.bounds, Path.Direction.CW);
                    canvas.drawPath(highlightPath, highlightPaint);
                    canvas.restoreToCount(saved);
                }
            }
        }
        // Runs last, so the children are painted over the outlines.
        super.dispatchDraw(canvas);
    }

    public void setDataList(List<ScaleRotateViewState> inputList) {
        this.highlightList.clear();
        // inputList must not be null, and an empty list leaves no highlights. States without
        // mEffectPosInfo are skipped.
        if (inputList.size() > 0) {
            for (ScaleRotateViewState state : inputList) {
                EffectPosInfo posInfo = state.mEffectPosInfo;
                HighlightItem item = null;

                if (posInfo != null) {
                    item = new HighlightItem();
                    // The cast truncates the center to whole pixels, and the bounds are built from
                    // the truncated center. For example, center (100.7, 50.2) with width 40 and
                    // height 20 gives bounds (80, 40, 120, 60).
                    item.center.x = (int) posInfo.centerPosX;
                    item.center.y = (int) posInfo.centerPosY;
                    item.rotation = state.mEffectPosInfo.degree;
                    float width = posInfo.width;
                    float height = posInfo.height;
                    float centerX = (float) item.center.x;
                    float centerY = (float) item.center.y;
                    item.bounds = new RectF(
                            centerX - (width / 2),
                            centerY - (height / 2),
                            centerX + (width / 2),
                            centerY + (height / 2)
                    );
                }
                if (item != null) {
                    this.highlightList.add(item);
                }
            }
        }

        // Init paint
        DashPathEffect dashEffect = new DashPathEffect(new float[]{6.0f, 6.0f}, 1.0f);
        if (this.highlightPaint == null) {
            // Flag 1 is Paint.ANTI_ALIAS_FLAG. On later calls the existing paint is reset, so one
            // object is reused.
            this.highlightPaint = new Paint(1);
        } else {
            this.highlightPaint.reset();
        }
        this.highlightPaint.setStrokeWidth(2.0f);
        this.highlightPaint.setStyle(Paint.Style.STROKE);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        this.highlightPaint.setColor(-1);
        this.highlightPaint.setPathEffect(dashEffect);
    }

    private HighLView(Context context, AttributeSet attrs, byte unused) {
        super(context, attrs, 0);
    }
}
