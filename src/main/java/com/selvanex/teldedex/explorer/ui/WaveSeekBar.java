/*
 * Draws a waveform of 2px bars, one every 6 pixel columns, and highlights the bars that fall
 * between two draggable thumbs. On DOWN, onTouchEvent picks the thumb nearest the touch. It then
 * turns each later x position into a clamped normalized value and passes it to
 * setNormalizedMinValue or setNormalizedMaxValue. Those setters keep the thumbs at least minGap
 * apart and invalidate the view, so onDraw repaints the thumbs and their time labels. A registered
 * listener hears DOWN, MOVE and UP events with a flag that is true when the min thumb is the
 * active one. onDraw recomputes minGap from the current width on every pass, and the two
 * normalized positions are saved to and restored from a Bundle.
 */
package com.selvanex.teldedex.explorer.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvanex.teldedex.R;
import unnamed.DimenUtils;
import unnamed.SeekBarTimeFormatter;

/**
 * Draws a waveform with two draggable thumbs that pick a range. Positions are kept as normalized
 * values from 0 to 1 and mapped to ints between minValue and maxValue. The mapped values are
 * passed to SeekBarTimeFormatter.formatMillis for the labels.
 */
public class WaveSeekBar extends AppCompatImageView {
    /**
     * Int codes passed as the second argument of OnWaveChangeListener.onWaveChanged.
     */
    public static final class TouchAction {
        public static final int DOWN = 1;
        public static final int MOVE = 2;
        public static final int UP = 3;
        private static final int[] VALUES = {DOWN, MOVE, UP};

        /**
         * Returns a copy, so callers cannot change the shared VALUES array.
         */
        public static int[] values() {
            return VALUES.clone();
        }

        protected TouchAction() {
        }
    }

    private final Paint barPaint;
    private final Paint textPaint;
    private final Paint highlightPaint;
    private Rect textBounds;
    private final Bitmap leftThumbNormal;
    private final Bitmap rightThumbNormal;
    private final Bitmap leftThumbPressed;
    private final Bitmap rightThumbPressed;
    private final Bitmap cursorBitmap;
    /**
     * Colour shared by the highlighted waveform bars and the label of a pressed thumb.
     */
    private final int highlightColor;
    private final float thumbWidth;
    private final float thumbHalfWidth;
    private final float thumbHalfHeight;
    private final float barHeight;
    /**
     * Two thumb widths of inset on each side, so a thumb centred at either end of the track still
     * sits fully inside the view.
     */
    private final float edgePadding;
    public Integer absoluteMinValue;
    public Integer absoluteMaxValue;
    /**
     * Normalized thumb positions in 0..1; normalizedMin stays at or below normalizedMax because
     * both setters clamp against the other.
     */
    public double normalizedMin;
    public double normalizedMax;
    private float leftThumbX;
    private float rightThumbX;
    private Thumb pressedThumb;
    private Rect thumbSrcRect;
    private RectF thumbDstRect;
    public Integer progressValue;
    private boolean notifyWhileDragging;
    private final RectF barRect;
    /**
     * Smallest normalized distance allowed between the thumbs; it is zero until the first onDraw,
     * so setters called earlier only keep min at or below max.
     */
    public double minGap;
    /**
     * Id of the pointer that drives the active thumb; it is replaced on every DOWN and
     * POINTER_DOWN and whenever the active pointer lifts.
     */
    private int activePointerId;
    /**
     * X of the last DOWN or pointer change, used to measure the touch-slop distance before
     * dragging starts.
     */
    private float lastTouchX;
    private int touchSlop;
    private OnWaveChangeListener changeCallback;
    private boolean dragging;
    /**
     * Bounds used by every value/normalized conversion; absoluteMinValue and absoluteMaxValue are
     * only copied here and returned by their getters within this class.
     */
    public double minValue;
    public double maxValue;
    /**
     * Bar heights as fractions of the waveform band, read one per drawn bar from index 0; a value
     * of 1 fills 48% of the view height.
     */
    public double[] waveHeights;

    private WaveSeekBar(Context context, AttributeSet attrs, byte marker) {
        super(context, attrs, 0);

        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        barPaint = new Paint(1);
        textPaint = new Paint(1);
        highlightPaint = new Paint(1);
        textBounds = new Rect();
        leftThumbNormal = BitmapFactory.decodeResource(getResources(), R.drawable.wave_seek_drag_bar_normal);
        rightThumbNormal = BitmapFactory.decodeResource(getResources(), R.drawable.wave_seek_drag_bar_normal);
        leftThumbPressed = BitmapFactory.decodeResource(getResources(), R.drawable.wave_seek_drag_bar_pressed);
        rightThumbPressed = BitmapFactory.decodeResource(getResources(), R.drawable.wave_seek_drag_bar_pressed);
        cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xyui_music_trim_seek_cursor);
        highlightColor = getResources().getColor(R.color.color_ff5e13);

        thumbWidth = DimenUtils.dpToPxFloat(13.0f);
        thumbHalfWidth = thumbWidth * 0.5f;
        thumbHalfHeight = DimenUtils.dpToPxFloat(41.0f) * 0.5f;
        // The track height is a tenth of the thumb half height.
        barHeight = thumbHalfHeight * 0.1f;

        edgePadding = thumbWidth * 2.0f;

        absoluteMinValue = 0;
        absoluteMaxValue = 100;
        normalizedMin = 0.0D;
        normalizedMax = 1.0D;

        leftThumbX = 0.0f;
        rightThumbX = 0.0f;
        pressedThumb = null;
        thumbSrcRect = new Rect();
        thumbDstRect = new RectF();
        notifyWhileDragging = true;
        barRect = new RectF();
        activePointerId = 0xFF;

        absoluteMinValue = 0;
        absoluteMaxValue = 100;
        minValue = absoluteMinValue.doubleValue();
        maxValue = absoluteMaxValue.doubleValue();

        setFocusable(true);
        setFocusableInTouchMode(true);

        textPaint.reset();
        textPaint.setColor(0xFF666666);
        textPaint.setAntiAlias(true);
        float textSize = getResources().getDimension(R.dimen.font_size_12sp);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        highlightPaint.reset();
        highlightPaint.setColor(highlightColor);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setTextSize(textSize);
        highlightPaint.setTextAlign(Paint.Align.CENTER);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (this) {
            super.onDraw(canvas);
            // Example: with a thumbWidth of 26px and a width of 1000px, minGap is 52/1000 = 0.052,
            // so the thumbs stay at least about 52px apart in normalized terms.
            minGap = 2.0f * thumbWidth / getWidth();
            barRect.left = edgePadding;
            barRect.top = (getHeight() - barHeight) * 0.5f;
            barRect.right = (getWidth() - edgePadding);
            barRect.bottom = (((getHeight() + barHeight) * 0.5f));
            barPaint.setStyle(Paint.Style.FILL);
            barPaint.setColor(0xFF313131);
            barPaint.setAntiAlias(true);

            // The playback cursor appears only while the view is pressed and the progress value is
            // positive, placed with the same minValue..maxValue mapping as the thumbs.
            if (progressValue != null && progressValue > 0 && isPressed()) {
                float cursorX = normalizedToPixel(valueToNormalized(progressValue));
                canvas.drawBitmap(cursorBitmap, cursorX - cursorBitmap.getWidth() * 0.5f, getHeight() * 0.5f - cursorBitmap.getHeight() * 0.5f, barPaint);
            }

            if (waveHeights != null && waveHeights.length > 0) {
                float height = getHeight() * 0.48f;
                int startX = (int) edgePadding;
                float top = (getHeight() - height) / 2.0f;
                int sum = 0;
                // Each column from edgePadding to the right padding is visited, but only multiples
                // of 6 draw a bar, so sum counts bars rather than pixels.
                while (startX < getWidth() - edgePadding) {
                    if (startX % 6 == 0) {
                        // A bar is highlighted when its x lies within the pixel span of the two
                        // thumbs, inclusive at both ends.
                        if (startX < normalizedToPixel(normalizedMin) || startX > normalizedToPixel(normalizedMax)) {
                            barPaint.setColor(0xFF313131);
                        } else {
                            barPaint.setColor(highlightColor);
                        }
                        // Once there are more columns than heights, or for a zero height, a flat
                        // 10px bar centred vertically is drawn instead.
                        if (sum > waveHeights.length - 1) {
                            canvas.drawRect(startX, getHeight() * 0.5f - 5.0f, startX + 2, getHeight() * 0.5f - 5.0f + 10.0f, barPaint);
                            sum++;
                        } else {
                            double tempHeight = waveHeights[sum];
                            if (tempHeight != 0) {
                                // Heights that would span under about 2px are also drawn as the
                                // flat 10px bar so they stay visible.
                                if (tempHeight / 2 * height < 1.0f) {
                                    canvas.drawRect(startX, getHeight() * 0.5f - 5.0f, startX + 2, getHeight() * 0.5f - 5.0f + 10.0f, barPaint);
                                    sum++;
                                } else {
                                    // The bar spans tempHeight*height pixels centred on the view's
                                    // midline, since top plus half the band equals half the view
                                    // height.
                                    canvas.drawRect(startX, top + (float) ((0.5f - tempHeight / 2) * height), startX + 2, top + (float) ((0.5f - tempHeight / 2) * height) + (float) (tempHeight) * height, barPaint);
                                    sum++;
                                }
                            } else {
                                canvas.drawRect(startX, getHeight() * 0.5f - 5.0f, startX + 2, getHeight() * 0.5f - 5.0f + 10.0f, barPaint);
                                sum++;
                            }
                        }
                    }
                    startX++;
                }
            }
            // 计算并绘制最低值的图片
            float xMin = normalizedToPixel(normalizedMin);
            // The pressed bitmap is used only while this thumb is the one being dragged; the
            // source rect takes its size from the normal bitmap.
            Bitmap thumbImage = Thumb.MIN.equals(pressedThumb) ? leftThumbPressed : leftThumbNormal;
            float left = xMin - thumbHalfWidth;
            float top = getHeight() * 0.5f - thumbHalfHeight;
            thumbSrcRect.left = 0;
            thumbSrcRect.top = 0;
            thumbSrcRect.right = leftThumbNormal == null ? 0 : leftThumbNormal.getWidth();
            thumbSrcRect.bottom = leftThumbNormal == null ? 0 : leftThumbNormal.getHeight();
            thumbDstRect.left = left;
            thumbDstRect.top = top;
            thumbDstRect.right = left + thumbWidth;
            thumbDstRect.bottom = top + thumbHalfHeight * 2.0f;
            // leftThumbX and rightThumbX end up equal to the thumbs' centre x, and the labels
            // below are centred there.
            leftThumbX = thumbDstRect.right - thumbHalfWidth;
            canvas.drawBitmap(thumbImage, thumbSrcRect, thumbDstRect, barPaint);

            // 计算并绘制最大值的图片
            float xMax = normalizedToPixel(normalizedMax);
            Bitmap thumbImageMax = Thumb.MAX.equals(pressedThumb) ? rightThumbPressed : rightThumbNormal;
            float leftMax = xMax - thumbHalfWidth;
            float maxRight = getHeight() * 0.5f - thumbHalfHeight;
            thumbSrcRect.left = 0;
            thumbSrcRect.top = 0;
            thumbSrcRect.right = rightThumbNormal.getWidth();
            thumbSrcRect.bottom = rightThumbNormal.getHeight();
            thumbDstRect.left = leftMax;
            thumbDstRect.top = maxRight;
            thumbDstRect.right = leftMax + thumbWidth;
            thumbDstRect.bottom = maxRight + thumbHalfHeight * 2.0f;
            rightThumbX = thumbDstRect.left + thumbHalfWidth;
            canvas.drawBitmap(thumbImageMax, thumbSrcRect, thumbDstRect, barPaint);

            float leftTop = getHeight() * 0.5f - thumbHalfHeight;
            // Labels show the selected values formatted as times and sit one text height above the
            // thumb tops; the label of the dragged thumb uses highlightPaint.
            String min = SeekBarTimeFormatter.formatMillis(getSelectedMinValue());
            if (!TextUtils.isEmpty(min)) {
                textPaint.getTextBounds(min, 0, min.length(), textBounds);
                int textHeight = textBounds.height();
                final Paint paint = (pressedThumb != null && Thumb.MIN.equals(pressedThumb)) ? highlightPaint : textPaint;
                canvas.drawText(min, 1 + leftThumbX, leftTop - textHeight, paint);
            }
            String max = SeekBarTimeFormatter.formatMillis(getSelectedMaxValue());
            if (!TextUtils.isEmpty(max)) {
                textPaint.getTextBounds(max, 0, max.length(), textBounds);
                final Paint paint = (pressedThumb != null && Thumb.MAX.equals(pressedThumb)) ? highlightPaint : textPaint;
                int textHeight = textBounds.height();
                canvas.drawText(max, 1 + rightThumbX, leftTop - textHeight, paint);
            }
        }
    }

    // 触摸事件的回调，返回true 则表示接收处理该事件，
    // return父类的，返回false，不在接收后续的事件。
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Masking with 0xFF keeps only the action code; the numeric cases match MotionEvent's DOWN
        // 0, UP 1, MOVE 2, CANCEL 3, POINTER_DOWN 5 and POINTER_UP 6.
        int action = event.getAction() & 0xFF;
        switch (action) {
            // 手指按下事件
            case 0: {
                // 查找多点识别的指针id
                activePointerId = event.getPointerId(event.getPointerCount() - 1);
                // 计算该触点索引
                int pointerIndex = event.findPointerIndex(activePointerId);
                // 该点的X坐标
                float x = event.getX(pointerIndex);
                // 该点是否在两个块的范围内
                boolean pressedMin = isNearThumb(x, normalizedMin);
                boolean pressedMax = isNearThumb(x, normalizedMax);
                lastTouchX = x;

                // When both thumbs are in reach, a touch in the right half picks MIN and one in
                // the left half picks MAX, so the chosen thumb has room to move. For example,
                // x=700 of width 1000 gives 0.7 and picks MIN.
                if (pressedMin && pressedMax) {
                    x = x / (float) getWidth();
                    pressedThumb = x > 0.5f ? Thumb.MIN : Thumb.MAX;
                } else if (pressedMin) {
                    pressedThumb = Thumb.MIN;
                } else if (pressedMax) {
                    pressedThumb = Thumb.MAX;
                } else {
                    pressedThumb = null;
                }
                // A touch near neither thumb is handed to the superclass and starts no drag.
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }
                if (changeCallback != null)
                    changeCallback.onWaveChanged(this, TouchAction.DOWN, Thumb.MIN.equals(pressedThumb));
                setPressed(true);
                invalidate();
                dragging = true;
                // The thumb jumps to the touch x at once instead of waiting for movement.
                moveActiveThumb(event);
                disallowParentIntercept();
                break;
            }
            // Both branches move the thumb to the release x. The listener then gets UP, with the
            // flag false when no thumb was pressed, and the pressed thumb is cleared.
            case 1: {
                if (dragging) {
                    moveActiveThumb(event);
                    dragging = false;
                    setPressed(false);
                } else {
                    dragging = true;
                    moveActiveThumb(event);
                    dragging = false;
                }
                if (changeCallback != null)
                    changeCallback.onWaveChanged(this, TouchAction.UP, Thumb.MIN.equals(pressedThumb));
                pressedThumb = null;
                invalidate();
                break;
            }
            case 2: {
                // Moves after a DOWN that missed both thumbs are ignored.
                if (pressedThumb == null)
                    break;
                if (dragging) {
                    moveActiveThumb(event);
                } else {
                    // Start dragging once the move exceeds the touch slop
                    final int pointerIndex = event.findPointerIndex(activePointerId);
                    final float pressX = event.getX(pointerIndex);

                    final float deltaX = pressX - lastTouchX;
                    if (Math.abs(deltaX) > touchSlop) {
                        setPressed(true);
                        invalidate();
                        dragging = true;
                        moveActiveThumb(event);
                        disallowParentIntercept();
                    }
                }

                // MOVE is reported for every move event with a pressed thumb, including those
                // before the touch slop is passed.
                if (notifyWhileDragging && changeCallback != null) {
                    changeCallback.onWaveChanged(this, TouchAction.MOVE, Thumb.MIN.equals(pressedThumb));
                }
                break;
            }
            // 根据给出的id判断哪个触点丢失，如果是主触点则进行下一个triggerIndex的寻找
            case 6: {
                // Bits 8..15 of the action hold the index of the lifting pointer.
                final int pointerIndex = (event.getAction() & 0xFF00) >> 8;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = event.getX(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                invalidate();
                break;
            }
            // 有多点触摸时，将接受到的触摸x坐标记录到lastTouchX，并新计算出一个pointerId
            case 5: {
                final int index = event.getPointerCount() - 1;
                lastTouchX = event.getX(index);
                activePointerId = event.getPointerId(index);
                invalidate();
                break;
            }
            // Cancel ends any drag without moving a thumb or calling the listener.
            case 3: {
                if (dragging) {
                    dragging = false;
                    setPressed(false);
                }
                invalidate();
                break;
            }
        }
        // Every action that reaches here is consumed, so later events of the gesture keep
        // arriving.
        return true;
    }

    /**
     * 是否正处在触摸记录点附近，相差滑块半宽的4倍以内，则返回true
     *
     * @param touchX        触摸点
     * @param normalizedMinX 记录点
     */
    private boolean isNearThumb(float touchX, double normalizedMinX) {
        return Math.abs(touchX - normalizedToPixel(normalizedMinX)) <= thumbHalfWidth * 4;
    }

    /**
     * 根据存值计算出对应的显示坐标
     */
    private float normalizedToPixel(double normalizedValue) {
        // Example: with edgePadding 52px and width 1000px the usable track is 896px, so 0.5 maps
        // to 52 + 448 = 500.
        return (float) (edgePadding + normalizedValue * (getWidth() - 2 * edgePadding));
    }

    /**
     * 根据坐标计算出对应的存值
     */
    private double pixelToNormalized(float pixelValue) {
        // A view no wider than both paddings has no track, so every x maps to 0.
        if (getWidth() <= 2 * edgePadding) {
            return 0.0D;
        } else {
            // The result is clamped to 0..1. With padding 52 and width 1000, x=500 gives 0.5,
            // while x=20 gives a negative value that becomes 0.
            return Math.min(1.0d, Math.max(0.0d, (pixelValue - edgePadding) / ((float) getWidth() - 2 * edgePadding)));
        }
    }

    // 将像素范围之间的值的坐标映射到值的范围
    private int normalizedToValue(double normalized) {
        // The cast truncates toward zero; for example, with a range of 0..100, 0.555 becomes 55.
        return (int) (minValue + normalized * (maxValue - minValue));
    }


    // SrollView或者ViewPager等类似控件包含该控件时候需要禁止父视图拦截该触摸事件
    private void disallowParentIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * 移动移动对应的滑块的位置
     *
     * @param event 该event对应的触点索引
     */
    private void moveActiveThumb(MotionEvent event) {
        int pointerIndex = event.findPointerIndex(activePointerId);
        float x = event.getX(pointerIndex);
        if (Thumb.MIN.equals(pressedThumb)) {
            setNormalizedMinValue(pixelToNormalized(x));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMaxValue(pixelToNormalized(x));
        }
    }

    public final double valueToNormalized(Integer integer) {
        // A zero-width range maps every value to 0 instead of dividing by zero.
        if (0.0 == this.maxValue - this.minValue) {
            return 0.0;
        }
        return (integer.doubleValue() - this.minValue) / (this.maxValue - this.minValue);
    }

    public WaveSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, (byte) 0);
    }

    /**
     * Returns the Maximum selectable value.
     *
     * @return Max value.
     */
    public int getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    /**
     * Returns the Minimum selectable value.
     *
     * @return Min value.
     */
    public int getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public int getSelectedMaxValue() {
        return normalizedToValue(normalizedMax);
    }

    public int getSelectedMinValue() {
        return normalizedToValue(normalizedMin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        synchronized (this) {
            int defHeight = DimenUtils.dpToPxWithContext(getContext(), 78);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            int finalWidth, finalHeight;

            // Any width constraint is taken as is; with no constraint the width becomes twice the
            // default height of 78dp.
            if (widthMode != MeasureSpec.UNSPECIFIED) {
                finalWidth = MeasureSpec.getSize(widthMeasureSpec);
            } else {
                finalWidth = 2 * defHeight;
            }

            if (heightMode != MeasureSpec.UNSPECIFIED) {
                // The height never exceeds 78dp, even when more is offered.
                finalHeight = Math.min(defHeight, MeasureSpec.getSize(heightMeasureSpec));
            } else {
                finalHeight = defHeight;
            }
            setMeasuredDimension(finalWidth, finalHeight);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable savedState) {
        // The cast relies on onSaveInstanceState having returned a Bundle with the same keys.
        Bundle bundle = (Bundle) savedState;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMin = bundle.getDouble("MIN");
        normalizedMax = bundle.getDouble("MAX");
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMin);
        bundle.putDouble("MAX", normalizedMax);
        return bundle;
    }

    public void setNormalizedMaxValue(double normalizedValue) {
        // Keeps max at least minGap above min, then clamps to 0..1. With min 0.4 and gap 0.05, a
        // request of 0.42 gives 0.45. With min 0.98, the clamp caps max at 1.0, leaving a gap
        // below minGap.
        normalizedMax = Math.max(0.0d, Math.min(1.0d, Math.max(normalizedValue, normalizedMin + minGap)));
        invalidate();
    }

    public void setNormalizedMinValue(double normalizedValue) {
        // Mirror of setNormalizedMaxValue: min stays at least minGap below max and is clamped to
        // 0..1.
        normalizedMin = Math.max(0.0d, Math.min(1.0d, Math.min(normalizedValue, normalizedMax - minGap)));
        invalidate();
    }


    public void setNotifyWhileDragging(boolean flag) {
        notifyWhileDragging = flag;
    }

    public void setProgressValue(int value) {
        progressValue = value;
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        double normalized = maxValue - minValue;
        double normalizedValue;
        // With a zero-width range the max thumb is sent to the right end, while
        // setSelectedMinValue sends the min thumb to the left end.
        if (0.0D == normalized) {
            normalizedValue = 1.0D;
        } else {
            normalizedValue = valueToNormalized(value);
        }
        setNormalizedMaxValue(normalizedValue);
    }

    public void setSelectedMinValue(int value) {
        if (0.0D == maxValue - minValue) {
            setNormalizedMinValue(0.0D);
        } else {
            setNormalizedMinValue(valueToNormalized(value));
        }
    }

    public void setWaveChangeCallback(OnWaveChangeListener listener) {
        changeCallback = listener;
    }

    enum Thumb {
        MIN,
        MAX,
    }

    /**
     * The int is one of the TouchAction codes, and the boolean is true when the min thumb is the
     * one being dragged.
     */
    public interface OnWaveChangeListener {
        void onWaveChanged(WaveSeekBar WaveSeekBar, int i, boolean pOINTER_TYPE);
    }
}
