/*
 * Draws a trim bar for a TimeRangeBean: a track inset by sideMargin on each side, two draggable
 * handles around the selected range, a playhead line for currentTime, the total-duration label
 * and, during a handle drag, a bubble with that handle's time. setBean must run on the main thread
 * before the first draw or touch, since dispatchDraw and the hit tests read bean and pixelsPerUnit
 * unchecked. onTouchEvent picks a drag mode on ACTION_DOWN; handleTouch turns later x positions
 * into clamped times and reports them to the listener or, with none set, writes them into the
 * bean.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public abstract class TrimTimelineView extends FrameLayout {
    public static final String TAG = "pig";
    protected TimeRangeBean bean;
    protected Paint paint = new Paint();
    protected RectF rect = new RectF();
    /**
     * Holds time units per pixel: setBeanRange sets it to totalLength / (screenWidth - 2 *
     * sideMargin), and positions are drawn at x = sideMargin + time / pixelsPerUnit. Example:
     * totalLength 60000 over an 870 px track gives about 68.97 per pixel.
     */
    protected float pixelsPerUnit; // 单个像素移动的单位时间（毫秒）
    /**
     * These dp sizes are converted once per instance; getContext() already works in field
     * initializers because they run after the FrameLayout constructor returns.
     */
    protected final float trackTop = DensityUtils.dpToPx(getContext(), 38); // 顶部距离屏幕的距离
    protected final float trackHeight = DensityUtils.dpToPx(getContext(), 60); // track的高度
    protected final float sideMargin = DensityUtils.dpToPx(getContext(), 35); // 两边距离屏幕的距离

    /**
     * Both are recomputed from the bean at the start of each dispatchDraw. The hit tests read them
     * as well, so a changed range becomes touchable where it is drawn only after a redraw.
     */
    private float leftHandleX; // 左手柄的x坐标
    private float rightHandleX; // 右手柄的x坐标

    protected final float labelGap = DensityUtils.dpToPx(getContext(), 5); // label 距离sliderTop的距离
    protected final float markerGap = DensityUtils.dpToPx(getContext(), 4); // 拖动标记与trackTop的距离
    protected final float markerStrokeWidth = DensityUtils.dpToPx(getContext(), 2); // 拖动标记的宽度
    protected final float markerHeight = DensityUtils.dpToPx(getContext(), 4); // 拖动标记的高度
    protected final float borderThickness = DensityUtils.dpToPx(getContext(), 2); // 上下边缘的高度
    protected final float handleWidth = DensityUtils.dpToPx(getContext(), 20); // 手柄的宽度
    protected final float touchSlop = DensityUtils.dpToPx(getContext(), 5); // 手指点击slop
    protected final float cornerRadius = DensityUtils.dpToPx(getContext(), 8); // 这是手柄+上下边缘的圆角大小
    protected final float handleLineWidth = DensityUtils.dpToPx(getContext(), 2); // 手柄内部线条的宽度
    protected final float handleLineHeight = DensityUtils.dpToPx(getContext(), 24); // 手柄内部线条的高度

    protected boolean showCurrentTime = true; // 是否显示当前时间线
    /**
     * Replaced by the bean's innerStartPos in setBean.
     */
    protected long currentTime = 1000; // 当前播放时间
    protected final float lineHeight = DensityUtils.dpToPx(getContext(), 64); // 时间线的高度
    protected final float lineWidth = DensityUtils.dpToPx(getContext(), 2); // 时间线的宽度
    protected final float shadowHeight = DensityUtils.dpToPx(getContext(), 64); // 外环高度
    protected final float shadowWidth = DensityUtils.dpToPx(getContext(), 3); // 外环宽度
    protected final float lineTouchSlop = DensityUtils.dpToPx(getContext(), 5); // 手指点击slop
    /**
     * pixelsPerUnit is based on the screen width, not the view's measured width, so the time-to-x
     * mapping matches the drawing only when the view spans the screen.
     */
    protected final float screenWidth = DensityUtils.getScreenWidth(getContext()); // 屏幕宽度
    protected TrimRangeChangeListener listener;
    protected final float bubbleOffset = DensityUtils.dpToPx(getContext(), 5); // 气泡距离时间线的距离
    protected final float textOffset = DensityUtils.dpToPx(getContext(), 3); // 气泡里面文字的边距

    /**
     * Decoded once; its pixel size is used to center the bubble over the dragged handle and its
     * text inside it.
     */
    private Bitmap bubbleBitmap;// 气泡
    private long bubbleWidth;// 气泡宽度
    private long bubbleHeight;// 气泡高度
    /**
     * Height of one text line, descent - ascent. textBaseline is half of that minus descent, and
     * text drawn at top + textLineHeight - textBaseline puts the baseline at top + textLineHeight
     * / 2 + descent.
     */
    private float textLineHeight;
    private float textBaseline;

    private Paint timeTextPaint = new Paint();
    private Paint rightTextPaint = new Paint();
    protected final float textTopOffset = DensityUtils.dpToPx(getContext(), 18); // 总时长文字的顶部位置

    /**
     * Set on ACTION_DOWN over a handle and cleared on UP or CANCEL; while set, dispatchDraw adds
     * the marker above that handle and the time bubble.
     */
    private boolean leftDragging = false;
    private boolean rightDragging = false;

    /**
     * The gap between the finger and the grabbed element's x at ACTION_DOWN. handleTouch subtracts
     * it from every later x, so the handle or playhead keeps its offset under the finger instead
     * of jumping to it.
     */
    private float touchOffset = 0;

    /**
     * Drag mode enumeration.
     */

    private int dragMode = DragMode.NONE;

    /**
     * Loads the bubble bitmap and sets up the two 12sp text paints. The bubble paint is centered,
     * so its x is the bubble's middle. The total-duration paint is right-aligned, so its x is
     * where the text ends.
     */
    public TrimTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fixed_timeline_bubble);
        bubbleWidth = bubbleBitmap.getWidth();
        bubbleHeight = bubbleBitmap.getHeight();

        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getContext().getResources().getDisplayMetrics()));
        timeTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = timeTextPaint.getFontMetrics();
        textLineHeight = fontMetrics.descent - fontMetrics.ascent;
        textBaseline = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;

        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getContext().getResources().getDisplayMetrics()));
        rightTextPaint.setTextAlign(Paint.Align.RIGHT);
        rightTextPaint.setColor(0xFF525252);
    }

    /**
     * Sets the bean.
     *
     * @param bean the new bean
     */
    public final void setBean(TimeRangeBean bean) {
        // Validates before the bean is stored: a null bean or any negative field throws and leaves
        // the view unchanged.
        TimelinePreconditions.assertMainThread();
        TimelinePreconditions.checkNotNull(bean, "Argument must not be null");
        if (bean.innerStartPos < 0 || bean.totalLength < 0 || bean.length < 0) {
            throw new IllegalArgumentException("startPos < 0 or totalLength < 0 or length < 0");
        }

        this.bean = bean;
        if (bean != null) {
            // The playhead starts at the beginning of the selected range.
            currentTime = bean.innerStartPos;
        }

        // This re-checks the bean against its own values. It also throws if innerStartPos + length
        // > totalLength or length < minLength (100 by default). It then computes pixelsPerUnit and
        // redraws. The field writes in setBeanRange copy the bean's values onto itself.
        setBeanRange(bean.innerStartPos, bean.length, bean.totalLength, currentTime);
    }

    /**
     * Called after the track background and before the handles and borders, so subclass content
     * sits between them.
     */
    protected abstract void drawContent(Canvas canvas);


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Example: sideMargin 105 px, innerStartPos 6900, length 13800, pixelsPerUnit 69 gives
        // leftHandleX 205 and rightHandleX 405. The handles are drawn outside these x values, so
        // the selection lies between them.
        leftHandleX = sideMargin + bean.innerStartPos / pixelsPerUnit;
        rightHandleX = leftHandleX + bean.length / pixelsPerUnit;

        // 绘制一下背景
        paint.setColor(0x66212121);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        rect.left = sideMargin;
        rect.top = trackTop;
        // The background track reaches from sideMargin to screen width minus sideMargin, the same
        // span that pixelsPerUnit maps totalLength onto.
        rect.right = DensityUtils.getScreenWidth(getContext()) - sideMargin;
        rect.bottom = trackTop + trackHeight;
        canvas.drawRect(rect, paint);

        drawContent(canvas);

        paint.setColor(0xFFE6E6E6);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // draw left rect
        rect.left = leftHandleX - handleWidth;
        rect.top = trackTop;
        rect.right = leftHandleX;
        rect.bottom = rect.top + trackHeight;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        rect.left = leftHandleX - cornerRadius;
        rect.top = trackTop;
        rect.right = leftHandleX;
        rect.bottom = rect.top + trackHeight;
        canvas.drawRect(rect, paint);

        // draw right rect
        rect.left = rightHandleX;
        rect.top = trackTop;
        rect.right = rightHandleX + handleWidth;
        rect.bottom = rect.top + trackHeight;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        rect.left = rightHandleX;
        rect.top = trackTop;
        rect.right = rightHandleX + cornerRadius;
        rect.bottom = rect.top + trackHeight;
        canvas.drawRect(rect, paint);


        // draw top border
        rect.left = leftHandleX;
        rect.top = trackTop;
        rect.right = rightHandleX;
        rect.bottom = rect.top + borderThickness;
        canvas.drawRect(rect, paint);

        // draw bottom border
        rect.left = leftHandleX;
        rect.top = trackTop + trackHeight - borderThickness;
        rect.right = rightHandleX;
        rect.bottom = rect.top + borderThickness;
        canvas.drawRect(rect, paint);

        paint.setColor(0xFF333333);
        // Draw left line
        rect.left = leftHandleX - handleWidth + (handleWidth - handleLineWidth) / 2;
        rect.top = trackTop + (trackHeight - handleLineHeight) / 2;
        rect.right = rect.left + handleLineWidth;
        rect.bottom = rect.top + handleLineHeight;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // Draw right line
        rect.left = rightHandleX + (handleWidth - handleLineWidth) / 2;
        rect.right = rect.left + handleLineWidth;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // Marker drawn markerGap above the track, at the same x as the grip line of the handle
        // being dragged.
        if (leftDragging) {
            paint.setColor(0xFFE6E6E6);
            rect.left = leftHandleX - handleWidth + (handleWidth - handleLineWidth) / 2;
            rect.top = trackTop - markerGap - markerHeight;
            rect.right = rect.left + markerStrokeWidth;
            rect.bottom = rect.top + markerHeight;
            canvas.drawRoundRect(rect, markerStrokeWidth / 2, markerStrokeWidth / 2, paint);
        }

        if (rightDragging) {
            paint.setColor(0xFFE6E6E6);
            rect.left = rightHandleX + (handleWidth - handleLineWidth) / 2;
            rect.top = trackTop - markerGap - markerHeight;
            rect.right = rect.left + markerStrokeWidth;
            rect.bottom = rect.top + markerHeight;
            canvas.drawRoundRect(rect, markerStrokeWidth / 2, markerStrokeWidth / 2, paint);
        }

        // 绘制当前时间线
        if (showCurrentTime) {
            // The playhead has the same time-to-x mapping as the handles. A darker shadow is drawn
            // first and the line over it, both centered on currentTimePos. Each is vertically
            // centered on the track: with 64dp against 60dp, they start 2dp above trackTop.
            float currentTimePos = sideMargin + currentTime / pixelsPerUnit;
            paint.setColor(0x4D000000);
            rect.left = currentTimePos - shadowWidth / 2;
            rect.top = trackTop - (shadowHeight - trackHeight) / 2;
            rect.right = rect.left + shadowWidth;
            rect.bottom = rect.top + shadowHeight;
            canvas.drawRoundRect(rect, shadowWidth / 2, shadowWidth / 2, paint);

            paint.setColor(0xFFE6E6E6);
            rect.left = currentTimePos - lineWidth / 2;
            rect.top = trackTop - (lineHeight - trackHeight) / 2;
            rect.right = rect.left + lineWidth;
            rect.bottom = rect.top + lineHeight;
            canvas.drawRoundRect(rect, lineWidth / 2, lineWidth / 2, paint);
        }
        // draw text
        String totalDuration = TimelineTimeFormatter.formatTime(bean.totalLength, 1000);
        canvas.drawText(totalDuration, getWidth() - sideMargin, textTopOffset + textLineHeight - textBaseline, rightTextPaint);
        // draw text
        String selectName = "";
        // Only one flag is set per gesture, because each ACTION_DOWN picks at most one handle. If
        // both were set, the right-handle values would replace the left ones.
        if (leftDragging || rightDragging) {
            paint.setColor(0xFFE6E6E6);

            float bitmapX = 0;
            float bitmapY = 0;
            if (leftDragging) {
                // Centers the bubble over the handle. Example: handleWidth 60 px and bubbleWidth
                // 120 px put the bubble 30 px left of the handle's left edge. It sits above the
                // marker, separated by labelGap.
                bitmapX = leftHandleX - handleWidth - (bubbleWidth - handleWidth) / 2;
                bitmapY = trackTop - markerGap - markerHeight - labelGap - bubbleHeight;
                // The left bubble shows the range start; the right bubble shows the range end,
                // innerStartPos + length.
                selectName = TimelineTimeFormatter.formatTime(bean.innerStartPos, 1000);
            }

            if (rightDragging) {
                bitmapX = rightHandleX - (bubbleWidth - handleWidth) / 2;
                bitmapY = trackTop - markerGap - markerHeight - labelGap - bubbleHeight;
                selectName = TimelineTimeFormatter.formatTime(bean.innerStartPos + bean.length, 1000);
            }

            canvas.drawBitmap(bubbleBitmap, bitmapX, bitmapY, paint);
            timeTextPaint.setColor(0xFF333333);
            canvas.drawText(selectName, bitmapX + bubbleBitmap.getWidth() / 2, bitmapY + textOffset + textLineHeight - textBaseline, timeTextPaint);
        }

        // Child views are drawn last, on top of everything this method painted.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * On touch event.
     *
     * @param event the event
     * @return true, if successful
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN, MOVE, UP and CANCEL are handled; every other action falls through and
        // returns true.
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onTouchEvent ACTION_DOWN");
                // Hit tests run left handle, then right handle, then playhead, so where their
                // zones overlap, the earlier one wins.
                if (checkLeftTouchEvent(event)) {
                    touchOffset = event.getX() - leftHandleX;
                    dragMode = DragMode.LEFT;

                    if (!leftDragging) {
                        leftDragging = true;
                        invalidate();
                    }

                    if (listener != null) {
                        // A TouchDown report with the unchanged range lets the listener know which
                        // edge is being dragged.
                        listener.onRangeChanged(bean, bean.innerStartPos, bean.length, TouchAction.TouchDown, DragDirection.DragLeft);
                    }
                } else if (checkRightTouchEvent(event)) {
                    touchOffset = event.getX() - rightHandleX;
                    dragMode = DragMode.RIGHT;

                    if (!rightDragging) {
                        rightDragging = true;
                        invalidate();
                    }

                    if (listener != null) {
                        listener.onRangeChanged(bean, bean.innerStartPos, bean.length, TouchAction.TouchDown, DragDirection.DragRight);
                    }
                } else if (checkLineTouchEvent(event)) {
                    dragMode = DragMode.LINE;
                    touchOffset = event.getX() - (sideMargin + this.currentTime / pixelsPerUnit);

                    if (listener != null) {
                        listener.onTimeTouch(currentTime, TouchAction.TouchDown);
                    }
                } else {
                    // Returning false here does not consume the gesture, so the view receives none
                    // of its later MOVE or UP events.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouch(event, TouchAction.TouchMoving);
                break;
            case MotionEvent.ACTION_UP:
            // The final handleTouch reports the last position as TouchUp before the drag state is
            // reset and the marker and bubble are removed by a redraw.
            case MotionEvent.ACTION_CANCEL:
                handleTouch(event, TouchAction.TouchUp);
                dragMode = DragMode.NONE;
                rightDragging = false;
                leftDragging = false;
                invalidate();
                break;
        }
        return true;
    }

    private void handleTouch(MotionEvent event, TouchAction touchAction) {
        switch (dragMode) {
            case DragMode.LEFT:
                // The new start is taken from the finger x minus touchOffset, then clamped to [0,
                // end - minLength]. Example: start 1000, length 5000, minLength 100, so end is
                // 6000; a computed start of 7000 becomes 5900 and the length becomes 100.
                long newRangeStartPos = (long) ((event.getX() - sideMargin - touchOffset) * pixelsPerUnit);
                long newRangeLength;
                if (newRangeStartPos <= 0) {
                    newRangeStartPos = 0;
                } else if (newRangeStartPos >= bean.innerStartPos + bean.length - bean.minLength) {
                    newRangeStartPos = bean.innerStartPos + bean.length - bean.minLength;
                }
                // The length is recomputed from the fixed end, so dragging the left handle never
                // moves the right handle.
                newRangeLength = bean.innerStartPos + bean.length - newRangeStartPos;
                // With a listener set, the bean is left untouched and the values are only
                // proposed; the handles move only if something then calls setBeanRange. With no
                // listener, the bean is changed directly.
                if (listener != null) {
                    listener.onRangeChanged(bean, newRangeStartPos, newRangeLength, touchAction, DragDirection.DragLeft);
                } else {
                    bean.innerStartPos = newRangeStartPos;
                    bean.length = newRangeLength;
                    invalidate();
                }
                Log.d(TAG, touchAction + ",old(" + bean.innerStartPos + "," + bean.totalLength + ")new(" + newRangeStartPos + "," + newRangeLength + "),touchOffset=" + touchOffset);

                break;
            case DragMode.RIGHT:
                // The new length is the finger's time minus the fixed start, clamped to
                // [minLength, totalLength - start]. Example: totalLength 10000, start 2000: a
                // computed 9500 becomes 8000, and 50 becomes 100.
                long newRangeLength1 = (long) ((event.getX() - sideMargin - touchOffset) * pixelsPerUnit) - bean.innerStartPos;
                if (newRangeLength1 <= bean.minLength) {
                    newRangeLength1 = bean.minLength;
                } else if (newRangeLength1 >= bean.totalLength - bean.innerStartPos) {
                    newRangeLength1 = bean.totalLength - bean.innerStartPos;
                }
                if (listener != null) {
                    listener.onRangeChanged(bean, bean.innerStartPos, newRangeLength1, touchAction, DragDirection.DragRight);
                } else {
                    bean.length = newRangeLength1;
                    invalidate();
                }
                Log.d(TAG, touchAction + ",old(" + bean.innerStartPos + "," + bean.totalLength + ")new(" + bean.innerStartPos + "," + newRangeLength1 + "),touchOffset=" + touchOffset);

                break;
            case DragMode.LINE:
                // The playhead time is not clamped here and is stored even when a listener is set,
                // so dragging past the range or the track moves it there.
                long newCurrentTime = (long) ((event.getX() - sideMargin - touchOffset) * pixelsPerUnit);
                if (listener != null) {
                    listener.onTimeTouch(newCurrentTime, touchAction);
                }

                this.currentTime = newCurrentTime;
                invalidate();
                Log.d(TAG, touchAction + ",newCurrentTime=" + newCurrentTime + ",touchOffset=" + touchOffset);

                break;
        }
    }

    /**
     * The hit zone runs from touchSlop outside the handle's outer edge to inside past leftHandleX.
     * The inside reach is the smaller of touchSlop and half the selection width, so the two handle
     * zones stay apart over a narrow range. Example: a 6 px selection with touchSlop 15 px gives
     * an inside reach of 3 px.
     */
    private boolean checkLeftTouchEvent(MotionEvent e) {
        float inside = touchSlop;
        if (bean != null) {
            float diffBoder = (bean.length / pixelsPerUnit) / 2;
            inside = touchSlop > diffBoder ? diffBoder : touchSlop;
        } else {
            return false;
        }

        boolean eventInRect = false;
        if (e.getX() <= leftHandleX + inside && e.getX() >= leftHandleX - handleWidth - touchSlop &&
                e.getY() >= trackTop && e.getY() <= trackTop + trackHeight) {
            eventInRect = true;
            Log.d(TAG, "checkLeftTouchEvent true inside=" + inside + ",outSide=" + touchSlop);

        }
        return eventInRect;
    }

    /**
     * Mirror of checkLeftTouchEvent for the right handle: touchSlop beyond the outer edge, and at
     * most half the selection width inside rightHandleX.
     */
    private boolean checkRightTouchEvent(MotionEvent e) {

        float inside = touchSlop;
        float diffBoder = (bean.length / pixelsPerUnit) / 2;
        inside = touchSlop > diffBoder ? diffBoder : touchSlop;

        boolean eventInRect = false;
        if (e.getX() <= rightHandleX + handleWidth + touchSlop && e.getX() >= rightHandleX - inside &&
                e.getY() >= trackTop && e.getY() <= trackTop + trackHeight) {
            eventInRect = true;
            Log.d(TAG, "checkRightTouchEvent true inside=" + inside + ",outSide=" + touchSlop);
        }
        return eventInRect;
    }

    /**
     * The hit zone is lineTouchSlop on either side of the playhead. Vertically it covers exactly
     * the drawn shadow band.
     */
    private boolean checkLineTouchEvent(MotionEvent e) {

        boolean eventInRect = false;
        float currentTimePos = sideMargin + currentTime / pixelsPerUnit;
        if (e.getX() <= currentTimePos + lineTouchSlop && e.getX() >= currentTimePos - lineTouchSlop &&
                e.getY() >= trackTop - (shadowHeight - trackHeight) / 2 &&
                e.getY() <= trackTop - (shadowHeight - trackHeight) / 2 + shadowHeight) {
            eventInRect = true;
            Log.d(TAG, "checkLineTouchEvent true");

        }
        return eventInRect;
    }

    /**
     * Gets the bean.
     *
     * @return the bean
     */
    public TimeRangeBean getBean() {
        return bean;
    }

    /**
     * 更新当前播放时间，刷小条的走动
     *
     * @param currentTime 当前播放时间
     */
    public final void updateCurrentTime(long currentTime) {
        TimelinePreconditions.assertMainThread();
        if (bean == null) {
            throw new IllegalArgumentException("update Bean is Null");
        }



        if (currentTime < 0 || bean.innerStartPos < 0 || bean.length < 0) {
            throw new IllegalArgumentException("update mMusicBean.innerStartPos < 0 || mMusicBean.length < 0");
        } else {
            if (currentTime < bean.innerStartPos) {
                currentTime = bean.innerStartPos;
            } else if (currentTime > (bean.innerStartPos + bean.length)) {
                currentTime = bean.innerStartPos + bean.length;
            }
            this.currentTime = currentTime;
        }

        invalidate();
    }

    /**
     * 更新控件的位置
     */
    public final void setBeanRange(long startPos, long length, long totalLength, long currentTime) {
        TimelinePreconditions.assertMainThread();
        if (startPos < 0 || totalLength < 0 || length < 0) {
            throw new IllegalArgumentException("Bean is Null or startPos < 0 or totalLength < 0 or length < 0");
        } else {
            if (startPos + length > totalLength) {
                throw new IllegalArgumentException("innerStartPos + length > totalLength");
            } else if (length < bean.minLength) {
                throw new IllegalArgumentException("length < mMusicBean.minLength");
            } else {
                bean.innerStartPos = startPos;
                bean.length = length;
                bean.totalLength = totalLength;

                this.currentTime = currentTime;
            }
        }

        // Float division: a long divided by a float track width in pixels.
        pixelsPerUnit = bean.totalLength / (screenWidth - sideMargin * 2);

        invalidate();
    }

    /**
     * 设置当前播放时间
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        invalidate();
    }

    public long getCurrentTime() {
        return this.currentTime;
    }

    /**
     * When a listener is set, handle drags only report proposed ranges, and it is up to the caller
     * to apply them through setBeanRange.
     */
    public void setListener(TrimRangeChangeListener listener) {
        this.listener = listener;
    }
}
