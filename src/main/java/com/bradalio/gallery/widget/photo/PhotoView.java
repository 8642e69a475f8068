/*
 * Draws the picture through two matrices: fitMatrix centers it in the view, and zoomMatrix holds
 * the user's zoom and pan in view coordinates. Touches go to a pinch detector and a gesture
 * detector, and both change zoomMatrix. apply then clamps zoomMatrix and sets the fit followed by
 * the zoom as the image matrix. A new drawable or a new view size fits the picture again, and a
 * new drawable also drops the zoom.
 */
package com.bradalio.gallery.widget.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view for previewing a photo: the picture is fitted to the view, can be zoomed with two
 * fingers (1x to 4x) or a double tap, and dragged while zoomed. reset() fits it again.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix fitMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /** The bitmap last set through setImageBitmap; its owner recycles it when the page goes. */
    public Bitmap bitmap;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes ImageView draw with the matrix that apply sets.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At 1x a drag moves nothing but is still consumed.
                if (getScale() > 1f) {
                    zoomMatrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles: back to the fit when zoomed, otherwise 2x around the tap
                // point.
                if (getScale() > 1f) {
                    reset();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** Back to the fitted picture, no zoom. */
    public void reset() {
        zoomMatrix.reset();
        apply();
    }

    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Zooming always scales both axes by the same factor, so the x scale is the zoom level.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Clamps the factor so the result stays between 1x and 4x: at 3x, a factor of 2 becomes
        // 4/3, which gives 4x.
        factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, asks the parent not to take the drag, so the drag pans the picture
        // instead.
        if (getScale() > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always true, so the view keeps receiving the whole gesture.
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Final fields get their values only after the ImageView constructor returns, so this
        // field is still null at that point.
        if (zoomMatrix == null) {
            // Called from the base constructor; setFrame fits the picture later.
            return;
        }
        // A new picture starts unzoomed.
        zoomMatrix.reset();
        fit();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Layout gives the view its size, so the fit is worked out again for that size.
        fit();
        return changed;
    }

    private void fit() {
        Drawable drawable = getDrawable();
        // Skipped before layout, when there is no picture, or when the drawable has no intrinsic
        // size.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // CENTER fits the whole picture and centers it: 2000x1000 in a 1000x1000 view is scaled by
        // 0.5 and shifted down 250.
        fitMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    /** Keeps the zoomed picture over the view, then draws fit + zoom. */
    private void apply() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        // The zoomed view area is width times scale wide, so the x shift must lie between
        // width*(1-scale) and 0 to keep the view covered: at 2x in a 1000-wide view, between -1000
        // and 0; at 1x it is forced to 0.
        float minX = getWidth() * (1 - scale);
        float minY = getHeight() * (1 - scale);
        float dx = Math.min(0, Math.max(minX, values[Matrix.MTRANS_X])) - values[Matrix.MTRANS_X];
        float dy = Math.min(0, Math.max(minY, values[Matrix.MTRANS_Y])) - values[Matrix.MTRANS_Y];
        zoomMatrix.postTranslate(dx, dy);
        // The fit comes first and the zoom after it, so zoom and pan work in view pixels whatever
        // the picture's size.
        drawMatrix.set(fitMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }
}
