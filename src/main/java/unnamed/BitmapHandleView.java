/*
 * Draws a sticker bitmap on a canvas and turns touches on it into listener callbacks. draw builds
 * a matrix from position, rotation and side, so the bitmap hangs off the anchor point on the
 * chosen side, or is centred on it when no side applies. onTouch hit-tests on ACTION_DOWN, then
 * routes later events by touchMode: a click, a move, or scale and rotation measured against
 * center. Gesture state (previous angle, distance, point and the pressed flag) lives in fields
 * that ACTION_UP clears, while ACTION_CANCEL leaves them as they are.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 编辑时贴图处理
 */
public final class BitmapHandleView extends BaseTouchHandler {

    /**
     * 贴图
     */
    public Bitmap bitmap;

    /**
     * Reused by every draw call and reset first each time, so transforms from the previous frame
     * do not pile up.
     */
    private Matrix matrix = new Matrix();

    /**
     * 图片位置
     */
    public PointF position = new PointF();

    /**
     * Pivot for the scale and rotate gestures: angleOf and distanceTo measure the touch point
     * against center, not against position.
     */
    public PointF center = new PointF();

    /**
     * Float.MAX_VALUE marks that there is no previous angle, so the first ACTION_MOVE of a rotate
     * gesture only records the angle and reports no delta.
     */
    private float lastAngle = Float.MAX_VALUE;

    /**
     * -1 marks that there is no previous distance; a measured distance is never negative, so the
     * marker cannot match a real value.
     */
    private float lastDistance = -1;
    /**
     * 图片状态，是否按下
     */
    private boolean pressed = false;

    /**
     * lastX and lastY stay -1 until the first ACTION_MOVE in MOVE mode; onMove is sent only once
     * both hold a previous point.
     */
    private float lastX = -1;

    private float lastY = -1;

    /**
     * Degrees, applied in draw after the side offset and before the move to position, so the
     * bitmap turns about the anchor point.
     */
    public float rotation = 0;

    /**
     * @param bitmap 贴图
     * @param side 图片显示位置
     * @param touchMode 触摸模式
     */
    public BitmapHandleView(Bitmap bitmap, Side side, int touchMode) {
        this.bitmap = bitmap;
        // A null or recycled bitmap is rejected here; onTouch later reads its width and height
        // without checking again.
        if (!isValid(bitmap))
            throw new IllegalArgumentException("must have bmp");
        this.side = side;
        this.touchMode = touchMode;
    }

    //计算角度(坐标)
    private float angleOf(float x, float y) {
        // atan2 gives the angle of the point around center, between -180 and 180 degrees; with
        // screen y growing downward, a point straight below center (dx 0, dy 10) gives 90.
        double delta_x = x - center.x;
        double delta_y = y - center.y;
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    private static boolean isValid(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled())
            return false;
        return true;
    }

    private float distanceTo(float x, float y) {
        // Straight-line distance to center: a point at (center.x + 3, center.y + 4) gives 5.
        double delta_x = x - center.x;
        double delta_y = y - center.y;
        return (float) Math.sqrt(delta_x * delta_x + delta_y * delta_y);
    }

    //绘制图片
    //根据显示位置绘制不同的图片位置
    public final void draw(Canvas canvas) {
        // A bitmap recycled after construction is skipped silently instead of drawn.
        if (!isValid(bitmap)) {
            return;
        }
        // The side says where the bitmap appears relative to position: each branch first shifts
        // the bitmap so the midpoint of its facing edge sits at the origin, rotates about that
        // origin, then moves it to position. Widths and heights are halved with integer division,
        // so a width of 101 is offset by 50.
        switch (side) {
            case TOP: {
                matrix.reset();
                // Example: a 100×40 bitmap is shifted by (-50, -40), so with position (300, 200)
                // and no rotation it covers x 250 to 350 and y 160 to 200, just above the point.
                matrix.postTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight());
                matrix.postRotate(rotation);
                matrix.postTranslate(position.x, position.y);
                canvas.drawBitmap(bitmap, matrix, null);
                break;
            }
            case BOTTOM: {
                matrix.reset();
                // The top-edge midpoint lands on position, so the bitmap hangs below it.
                matrix.postTranslate(-bitmap.getWidth() / 2, 0);
                matrix.postRotate(rotation);
                matrix.postTranslate(position.x, position.y);
                canvas.drawBitmap(bitmap, matrix, null);
                break;
            }
            case LEFT: {
                matrix.reset();
                // The right-edge midpoint lands on position, so the bitmap sits to its left.
                matrix.postTranslate(-bitmap.getWidth(), -bitmap.getHeight() / 2);
                matrix.postRotate(rotation);
                matrix.postTranslate(position.x, position.y);
                canvas.drawBitmap(bitmap, matrix, null);
                break;
            }
            case RIGHT: {
                matrix.reset();
                // The left-edge midpoint lands on position, so the bitmap sits to its right.
                matrix.postTranslate(0, -bitmap.getHeight() / 2);
                matrix.postRotate(rotation);
                matrix.postTranslate(position.x, position.y);
                canvas.drawBitmap(bitmap, matrix, null);
                break;
            }
            default: {
                matrix.reset();
                // Without a side the bitmap is centred on position and rotation is not applied.
                matrix.postTranslate(position.x - bitmap.getWidth() / 2, position.y - bitmap.getHeight() / 2);
                canvas.drawBitmap(bitmap, matrix, null);
                break;
            }
        }
    }

    //检测触摸：按下时判断是否命中图片，其余事件按触摸模式分发
    //带显示位置的图片命中范围更大
    @Override
    public final boolean onTouch(MotionEvent event) {
        // Coordinates are read once and used both for the hit test and for the gesture branches
        // below.
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            boolean valid = false;
            switch (side) {
                case TOP:
                case BOTTOM:
                case LEFT:
                case RIGHT:
                    // Sided bitmaps accept touches up to 10/3 of the width and height on each side
                    // of position, centred on position whatever side is drawn: a 30×30 bitmap at
                    // (100, 100) accepts x and y strictly between 0 and 200.
                    if (x < position.x + bitmap.getWidth() * 10f / 3f && x > position.x - bitmap.getWidth() * 10f / 3f
                            && y < position.y + bitmap.getHeight() * 10f / 3f && y > position.y - bitmap.getHeight() * 10f / 3f) {
                        valid = true;
                    }
                    break;
                default:
                    // Centred bitmaps accept 2/3 of the width and height either way: a 30×30
                    // bitmap at (100, 100) accepts x strictly between 80 and 120.
                    if (x < position.x + bitmap.getWidth() * 2f / 3f && x > position.x - bitmap.getWidth() * 2f / 3f
                            && y < position.y + bitmap.getHeight() * 2f / 3f && y > position.y - bitmap.getHeight() * 2f / 3f) {
                        valid = true;
                    }
                    break;
            }
            // A miss returns false before pressed or any gesture field is touched.
            if (!valid)
                return false;
            // pressed is armed only in CLICK mode; the drag modes announce onTouchStart to the
            // listener instead.
            if (touchMode == TouchMode.CLICK) {
                pressed = true;
            }
            switch (touchMode) {
                case TouchMode.CLICK:
                    break;
                case TouchMode.MOVE:
                    // fallthrough
                case TouchMode.SCALE:
                    // fallthrough
                case TouchMode.ROTATE:
                    // fallthrough
                case TouchMode.ROTATE_SCALE:
                    if (listener != null)
                        listener.onTouchStart();
                    break;
            }
            return true;
        }
        // Events other than ACTION_DOWN are routed by touchMode with no hit test, and every path
        // returns true even when nothing applies.
        switch (touchMode) {
            case TouchMode.CLICK:
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        // onClick fires only if no ACTION_MOVE since the down cleared pressed by
                        // leaving the tolerance box.
                        if (pressed) {
                            pressed = false;
                            if (listener != null) {
                                listener.onClick();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Tolerance is one full width and height from position in each direction:
                        // for a 30×30 bitmap at (100, 100), moving to x = 131 cancels the click.
                        if (x > position.x + bitmap.getWidth() || x < position.x - bitmap.getWidth()) {
                            pressed = false;
                            break;
                        }
                        if (y > position.y + bitmap.getHeight() || y < position.y - bitmap.getHeight()) {
                            pressed = false;
                            break;
                        }
                        break;
                }
                break;
            case TouchMode.MOVE:
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        // The previous point is cleared, the final point is reported with the flag
                        // set to true, and the fallthrough then sends onTouchEnd.
                        lastX = -1;
                        lastY = -1;
                        if (listener != null)
                            listener.onMove(x, y, true);
                        // fallthrough
                    case MotionEvent.ACTION_CANCEL:
                        if (listener != null)
                            listener.onTouchEnd();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The first move only records the point; later moves report the absolute
                        // touch point, since lastX and lastY are never passed to the listener.
                        if (lastX != -1 && lastY != -1 && listener != null) {
                            listener.onMove(x, y, false);
                        }
                        lastX = x;
                        lastY = y;
                        break;
                }
                break;
            case TouchMode.SCALE:
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        // The closing onScale repeats the last distance as both values with the
                        // flag true, and is skipped when no move ever set a distance.
                        if (listener != null && lastDistance != -1)
                            listener.onScale(lastDistance, lastDistance, true);
                        lastDistance = -1;
                        // fallthrough
                    case MotionEvent.ACTION_CANCEL:
                        if (listener != null)
                            listener.onTouchEnd();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float d = distanceTo(x, y);
                        // The first move, or any move without a listener, stores the distance as
                        // the baseline; later moves pass the new and the previous distance, and
                        // whatever onScale returns becomes the next baseline. Example: baseline
                        // 100, finger now 120 from center, so onScale(120, 100, false) is sent.
                        if (lastDistance == -1 || listener == null) {
                            lastDistance = d;
                            break;
                        }
                        lastDistance = listener.onScale(d, lastDistance, false);
                        break;
                }
                break;
            case TouchMode.ROTATE:
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        lastAngle = Float.MAX_VALUE;
                        if (listener != null)
                            listener.onRotate(0, true);
                        // fallthrough
                    case MotionEvent.ACTION_CANCEL:
                        if (listener != null)
                            listener.onTouchEnd();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The delta is the change in angle since the previous move: moving from 30
                        // to 45 degrees sends onRotate(15, false).
                        float current = angleOf(x, y);
                        if (lastAngle != Float.MAX_VALUE && listener != null)
                            listener.onRotate(current - lastAngle, false);
                        lastAngle = current;
                        break;
                }
                break;
            case TouchMode.ROTATE_SCALE:
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        // ACTION_UP closes both gestures: rotation with a zero delta, scale with
                        // the last distance if one was measured, then onTouchEnd through the
                        // fallthrough.
                        lastAngle = Float.MAX_VALUE;
                        if (listener != null)
                            listener.onRotate(0, true);
                        if (listener != null && lastDistance != -1)
                            listener.onScale(lastDistance, lastDistance, true);
                        lastDistance = -1;
                        // fallthrough
                    case MotionEvent.ACTION_CANCEL:
                        if (listener != null)
                            listener.onTouchEnd();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // rotation
                        float currentAngle = angleOf(x, y);
                        // Rotation and scale are tracked separately from the same touch point, so
                        // one move can produce both onRotate and onScale.
                        if (lastAngle != Float.MAX_VALUE && listener != null)
                            listener.onRotate(currentAngle - lastAngle, false);
                        lastAngle = currentAngle;
                        // scale
                        float d = distanceTo(x, y);
                        if (lastDistance == -1 || listener == null) {
                            lastDistance = d;
                            break;
                        }
                        lastDistance = listener.onScale(d, lastDistance, false);
                        break;
                }
                break;
        }
        return true;
    }

}
