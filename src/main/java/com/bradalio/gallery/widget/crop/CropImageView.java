/*
 * Keeps one crop frame in view pixels and lets a single finger move the frame or drag a corner to
 * resize it. ACTION_DOWN picks the drag mode from where the finger lands, ACTION_MOVE moves or
 * resizes the frame, and any other action ends the drag. The ratio lives in static fields, so
 * setAspectRatio applies to every instance at once. The frame goes back to the middle of the view
 * whenever the view's size changes.
 */
package com.bradalio.gallery.widget.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop frame drawn over the video: dragging inside the frame moves it, dragging near a corner
 * resizes it. getCroppedRect() gives the frame in a 0-10000 space of the view.
 */
public class CropImageView extends View {
    /**
     * Shared by all crop views; setAspectRatio ignores zero or negative values, so the ratio stays
     * 1:1 until a valid pair is given.
     */
    private static int aspectX = 1;
    private static int aspectY = 1;
    /** When set, resizing keeps the ratio given to setAspectRatio. */
    public boolean keepAspectRatio = true;

    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 24 dp in pixels: the reach around a corner for grabbing it. Twice this is the smallest frame
     * side, and an eighth of it is the border width.
     */
    private final float touchSize;
    /** -1 none, 0..3 corner (lt, rt, rb, lb), 4 move. */
    private int dragMode = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSize = 24 * getResources().getDisplayMetrics().density;
    }

    public static void setAspectRatio(int x, int y) {
        if (x > 0 && y > 0) {
            aspectX = x;
            aspectY = y;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An 800x600 view gets a frame from (100, 75) to (700, 525).
        frame.set(w / 8f, h / 8f, w * 7 / 8f, h * 7 / 8f);
    }

    public RectF getCroppedRect() {
        int w = Math.max(1, getWidth());
        int h = Math.max(1, getHeight());
        // Left 100 in an 800-wide view gives 1250; Math.max keeps a view with no size yet from
        // dividing by zero.
        return new RectF(frame.left * 10000 / w, frame.top * 10000 / h, frame.right * 10000 / w, frame.bottom * 10000 / h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(touchSize / 8);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = -1;
                // Listed in dragMode order 0 to 3, so the index found is the corner to drag.
                float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.right, frame.bottom}, {frame.left, frame.bottom}};
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - corners[i][0]) <= touchSize && Math.abs(y - corners[i][1]) <= touchSize) {
                        dragMode = i;
                        break;
                    }
                }
                if (dragMode < 0 && frame.contains(x, y)) {
                    dragMode = 4;
                }
                lastX = x;
                lastY = y;
                // Returns false when the touch misses the frame, so the view gets no more events
                // from that gesture.
                return dragMode >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 4) {
                    // Clamps the step so the frame stays inside the view: with left at 10, a step
                    // of -30 moves it only by -10.
                    float dx = Math.max(-frame.left, Math.min(getWidth() - frame.right, x - lastX));
                    float dy = Math.max(-frame.top, Math.min(getHeight() - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                } else if (dragMode >= 0) {
                    resizeCorner(Math.max(0, Math.min(getWidth(), x)), Math.max(0, Math.min(getHeight(), y)));
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            // Up, cancel and any other action, such as a second finger, end the drag.
            default:
                dragMode = -1;
                return true;
        }
    }

    private void resizeCorner(float x, float y) {
        float min = touchSize * 2;
        boolean left = dragMode == 0 || dragMode == 3;
        boolean top = dragMode == 0 || dragMode == 1;
        float oldLeft = frame.left;
        float oldRight = frame.right;
        if (left) {
            frame.left = Math.min(x, frame.right - min);
        } else {
            frame.right = Math.max(x, frame.left + min);
        }
        if (keepAspectRatio) {
            // With the ratio kept, the finger's y is replaced by the edge the ratio needs: a width
            // of 400 at 16:9 needs a height of 225.
            float height = frame.width() * aspectY / aspectX;
            y = top ? frame.bottom - height : frame.top + height;
            // If that edge would leave the view, the horizontal change is undone too and the frame
            // stays as it was.
            if (y < 0 || y > getHeight()) {
                frame.left = oldLeft;
                frame.right = oldRight;
                return;
            }
        }
        if (top) {
            frame.top = Math.min(y, frame.bottom - min);
        } else {
            frame.bottom = Math.max(y, frame.top + min);
        }
    }
}
