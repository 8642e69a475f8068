/*
 * Draws a horizontal range selector with two bitmap thumbs. Without data it draws a plain bar with
 * a progress highlight and millisecond timestamps; after setRangeWithData it draws an amplitude
 * waveform instead. The selection is held as normalizedMin and normalizedMax in 0..1 against
 * absolute bounds set by setRange or setRangeWithData. normalizeValue and valueFromNormalized
 * convert between those bounds and 0..1. Touches pick a thumb on ACTION_DOWN and follow one
 * tracked pointer; positions go through setNormalizedMinValue or setNormalizedMaxValue, which
 * clamp the value and keep a minimum gap between the thumbs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.math.BigDecimal;

/**
 * Widget that lets users select a minimum and maximum value on a given numerical range.
 * The range value types can be one of Long, Double, Integer, Float, Short, Byte or BigDecimal.
 */
public class RangeSeekBar<T extends Number> extends ImageView {
    public static final int DEFAULT_COLOR = Color.argb(0xFF, 0xff, 0x67, 0x2b);

    private final int defaultHeightDp = 150;

    /**
     * onStartTracking fires on ACTION_DOWN with true for the min thumb. onRangeChanging fires on
     * each move while notifyWhileDragging is on, and onRangeChanged fires on ACTION_UP.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        /**
         * 拖动时实时触发
         */
        void onRangeChanging(T minValue, T maxValue);

        void onStartTracking(boolean isLeft);

        /**
         * 拖动结束时触发
         */
        void onRangeChanged(T minValue, T maxValue);
    }

    /**
     * Thumb constants (min and max).
     */
    enum Thumb {
        MIN, MAX
    }

    public enum ValueType {
        LONG,
        DOUBLE,
        INTEGER,
        FLOAT,
        SHORT,
        BYTE,
        BIG_DECIMAL;

        public static <E extends Number> ValueType fromNumber(E value) throws IllegalArgumentException {
            if (value instanceof Integer) {
                return INTEGER;
            }


            String name = value.getClass().getName();
            throw new IllegalArgumentException("Number class '" + name + "' is not supported");
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint activeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both thumbs decode the same normal and pressed drawables; they are decoded once, when the
     * view is constructed.
     */
    private final Bitmap normalThumbLeft = BitmapFactory.decodeResource(getResources(), R.drawable.xyui_music_trim_seek_bar_normal);
    private final Bitmap normalThumbRight = BitmapFactory.decodeResource(getResources(), R.drawable.xyui_music_trim_seek_bar_normal);
    private final Bitmap pressedThumbLeft = BitmapFactory.decodeResource(getResources(), R.drawable.xyui_music_trim_seek_bar_pressed);
    private final Bitmap pressedThumbRight = BitmapFactory.decodeResource(getResources(), R.drawable.xyui_music_trim_seek_bar_pressed);
    private final Bitmap cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xyui_music_trim_seek_cursor);
    protected final int activeColor = getResources().getColor(R.color.color_ff5e13);
    private final int inactiveColor = 0xff313131;
    private final int highlightColor = 0xffffb366;
    /**
     * Thumb geometry: 18 dp wide, 34 dp tall, with a bar one tenth of the half height (1.7 dp).
     * Padding equals the thumb width, so a thumb centred at 0 or 1 still fits inside the view.
     */
    private final float thumbWidth = DisplayUtil.dpToPx(18.0f);
    private final float halfThumbWidth = 0.5f * thumbWidth;
    private final float thumbHalfHeight = 0.5f * DisplayUtil.dpToPx(34.0f);
    private final float barHeight =  thumbHalfHeight * 0.1f;
    private final float padding = thumbWidth;
    /**
     * Movement beyond this many pixels from touchDownX starts a drag that ACTION_DOWN did not
     * already start; it stays 0 unless a subclass sets it.
     */
    protected int touchSlop;
    private float touchDownX;
    private float minThumbTextX = 0f;
    private float maxThumbTextX = 0f;
    private boolean isDragging;
    protected T absoluteMinValue, absoluteMaxValue;
    protected ValueType valueType;

    /**
     * Absolute bounds as doubles; every normalize and denormalize step maps linearly between these
     * two.
     */
    protected double normalizedMinRaw, normalizedMaxRaw;

    // 选中的范围值（最小值、最大值），是0和1之间的标准化值
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;

    // 波形数据，每个值是相对于视图高度的幅度
    private double[] dataValues;
    /**
     * Drawn as a highlight and a cursor only when above 0.
     */
    private T progressValue;

    private Thumb pressedThumb = null;
    private Rect tmpRect = new Rect();
    private RectF tmpRectF = new RectF();
    private boolean notifyWhileDragging = true;
    private OnRangeSeekBarChangeListener<T> rangeListener;
    private final RectF barRect = new RectF();
    /**
     * Chooses the drawing mode: waveform without timestamps when true, plain bar with timestamps
     * when false.
     */
    private boolean hasDataSet = false;
    /**
     * Pointer id whose x drives the pressed thumb; updated on pointer down and when the tracked
     * finger lifts.
     */
    private int activePointerId = 0xFF;

    /**
     * Minimum gap between the thumbs in normalized units, equal to 1000 absolute units. For a
     * 0..60000 range it is 1000/60000, about 0.017. For a 0..500 range it is 2, and the clamps pin
     * the min at 0 and the max at 1.
     */
    protected double rangeScale = 0d;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Resets the selection to the full range and the progress to 0 and recomputes the gap;
     * waveform data and hasDataSet are left as they were.
     */
    public final void setRange(T absoluteMinValue, T absoluteMaxValue) {
        this.normalizedMin = 0d;
        this.normalizedMax = 1d;

        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        normalizedMinRaw = absoluteMinValue.doubleValue();
        normalizedMaxRaw = this.absoluteMaxValue.doubleValue();

        rangeScale = 1000d / (normalizedMaxRaw - normalizedMinRaw);
        // Progress is stored as an Integer whatever T is.
        progressValue = (T) (Integer) 0;
        invalidate();
    }

    /**
     * Like setRange, but also stores the waveform and turns on waveform drawing.
     */
    public final void setRangeWithData(T absoluteMinValue, T absoluteMaxValue,
                                       double[] dataValues,
                                       T minValue, T maxValue) {
        this.normalizedMin = 0d;
        this.normalizedMax = 1d;

        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        normalizedMinRaw = absoluteMinValue.doubleValue();
        normalizedMaxRaw = this.absoluteMaxValue.doubleValue();

        rangeScale = 1000d / (normalizedMaxRaw - normalizedMinRaw);

        progressValue = (T) (Integer) 0;

        this.dataValues = dataValues;
        // The initial selection is assigned directly, without the clamping and minimum gap that
        // setNormalizedMinValue and setNormalizedMaxValue apply.
        normalizedMin = normalizeValue(minValue);
        normalizedMax = normalizeValue(maxValue);
        hasDataSet = true;
        invalidate();
    }



    /**
     * Linear map into 0..1 with no clamping: for a 0..10000 range, 2500 gives 0.25 and 12000 gives
     * 1.2. A zero-width range returns 0 instead of dividing by zero.
     */
    private double normalizeValue(T value) {
        if (0d == (normalizedMaxRaw - normalizedMinRaw)) {
            return 0;
        }

        return (value.doubleValue() - normalizedMinRaw) / (normalizedMaxRaw - normalizedMinRaw);
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getProgressValue() {
        return progressValue;
    }

    public T getSelectedMaxValue() {
        return valueFromNormalized(normalizedMax);
    }

    public T getSelectedMinValue() {
        return valueFromNormalized(normalizedMin);
    }

    @SuppressWarnings("unchecked")
    private T valueFromNormalized(double normalized) {
        final double realValue = normalizedMinRaw + (normalized) * (normalizedMaxRaw - normalizedMinRaw);
        switch (valueType) {
            case LONG:
                return (T) Long.valueOf((long) realValue);
            case DOUBLE:
                return (T) Double.valueOf(realValue);
            case INTEGER:
                return (T) Integer.valueOf((int) realValue);
            case FLOAT:
                return (T) Float.valueOf((float) realValue);
            case SHORT:
                return (T) Short.valueOf((short) (int) realValue);
            case BYTE:
                return (T) Byte.valueOf((byte) (int) realValue);
            case BIG_DECIMAL:
                return (T) new BigDecimal(realValue);
            default:
                throw new InstantiationError("can't convert " + valueType + " to a Number object");
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        barRect.left = padding;
        barRect.top = 0.5f * (getHeight() - barHeight);
        barRect.right = getWidth() - padding;
        barRect.bottom = 0.5f * (getHeight() + barHeight);
        final float left = barRect.left;
        final float right = barRect.right;

        // 画一个圆角矩形
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inactiveColor);
        paint.setAntiAlias(true);

        // Plain mode: grey track across the full width, active colour between the thumbs, then a
        // highlight from the min thumb to the progress point when progress is past the selected
        // min.
        if (!hasDataSet) {
            canvas.drawRoundRect(barRect, barHeight / 2, barHeight / 2, paint);
            barRect.left = xFromNormalized(normalizedMin);
            barRect.right = xFromNormalized(normalizedMax);
            paint.setColor(activeColor);
            canvas.drawRoundRect(barRect, barHeight / 2, barHeight / 2, paint);
            if (null != progressValue && progressValue.doubleValue() > 0 && getSelectedMinValue().intValue() < progressValue.intValue()) {
                final double nprogress = normalizeValue(progressValue);
                barRect.right = xFromNormalized(nprogress);
                paint.setColor(highlightColor);
                canvas.drawRoundRect(barRect, barHeight / 2, barHeight / 2, paint);
            }
        }

        // The cursor shows only while pressed, that is, during a drag.
        if (null != progressValue && progressValue.doubleValue() > 0 && isPressed()) {
            float pxX = xFromNormalized(normalizeValue(progressValue));
            canvas.drawBitmap(cursorBitmap, pxX - (0.5f * cursorBitmap.getWidth()), (0.5f * getHeight()) - (0.5f * cursorBitmap.getHeight()), paint);
        }

        // The track is sampled every fourth pixel, each pixel mapped proportionally onto the data.
        // Take a width of 1000 and padding of 50: numC is 900, so with 450 values pixel 452 reads
        // index (452 − 50) × 0.5 = 201.
        if (hasDataSet && null != dataValues && dataValues.length > 0) {
            int numC = (int) ((getWidth() - padding * 2.0f) / 1.0f);
            double fval = 0;
            for (int i = (int) padding; i < getWidth() - padding; i++) {
                // Leaves gaps between the 2-pixel-wide bars.
                if (i % 4 != 0) {
                    continue;
                }
                final int idx = (int) ((float) (dataValues.length) / numC * (i - padding));

                // Bars between the two thumbs take the active colour.
                if (i >= xFromNormalized(normalizedMin) && i <= xFromNormalized(normalizedMax)) {
                    paint.setColor(activeColor);
                } else {
                    paint.setColor(inactiveColor);
                }

                final float top, bot;
                // A pixel past the data draws a 2-pixel stub at the centre line.
                if (idx > dataValues.length - 1) {
                    top = (float) (0.5 * getHeight() - 1);
                    bot = (float) (0.5 * getHeight() + 1);
                } else {
                    // Half the amplitude goes above and half below centre, so a value of 1 spans
                    // the full height. Zero, or less than one pixel, becomes the same 2-pixel
                    // stub.
                    fval = (dataValues[idx]) / 2;
                    if (fval == 0 || 1 > getHeight() * fval) {
                        top = (float) (0.5 * getHeight() - 1);
                        bot = (float) (0.5 * getHeight() + 1);
                    } else {
                        top = (float) ((0.5 - fval) * getHeight());
                        bot = (float) ((fval + 0.5) * getHeight());
                    }
                }
                canvas.drawRect(i, top, i + 2, bot, paint);
            }
        }


        // 画左右的滑块
        float xMin = xFromNormalized(normalizedMin);
        float xMax = xFromNormalized(normalizedMax);
        // 画最小值的滑块
        Bitmap thumbImage = Thumb.MIN.equals(pressedThumb) ? pressedThumbLeft : normalThumbLeft;

        // Each thumb is centred on its x position and vertically centred, and the whole bitmap is
        // scaled into that box. The text anchor works out to the thumb's centre x.
        float thumbLeft = xMin - halfThumbWidth;
        float thumbTop = 0.5f * getHeight() - thumbHalfHeight;

        tmpRect.left = 0;
        tmpRect.top = 0;
        tmpRect.right = normalThumbLeft == null ? 0 : normalThumbLeft.getWidth();
        tmpRect.bottom = normalThumbLeft == null ? 0 : normalThumbLeft.getHeight();
        tmpRectF.left = thumbLeft;
        tmpRectF.top = thumbTop;
        tmpRectF.right = thumbLeft + thumbWidth;
        tmpRectF.bottom = thumbTop + 2.f * thumbHalfHeight;
        minThumbTextX = tmpRectF.right - halfThumbWidth;
        canvas.drawBitmap(thumbImage, tmpRect, tmpRectF, paint);

        // 画最大值的滑块
        thumbImage = Thumb.MAX.equals(pressedThumb) ? pressedThumbRight : normalThumbRight;

        thumbLeft = xMax - halfThumbWidth;
        thumbTop = 0.5f * getHeight() - thumbHalfHeight;

        tmpRect.left = 0;
        tmpRect.top = 0;
        tmpRect.right = normalThumbRight.getWidth();
        tmpRect.bottom = normalThumbRight.getHeight();
        tmpRectF.left = thumbLeft;
        tmpRectF.top = thumbTop;
        tmpRectF.right = thumbLeft + thumbWidth;
        tmpRectF.bottom = thumbTop + 2.f * thumbHalfHeight;
        maxThumbTextX = tmpRectF.left + halfThumbWidth;
        canvas.drawBitmap(thumbImage, tmpRect, tmpRectF, paint);


        // Waveform mode skips the timestamps.
        if (hasDataSet) {
            return;
        }
        /**
         * 画最小值滑块时间戳
         */
        Integer offsetMs = (Integer) getSelectedMinValue();
        String sMin = SeekBarTimeFormatter.formatMillis(offsetMs);

        if (!TextUtils.isEmpty(sMin)) {
            float width = textPaint.measureText(sMin);
            // The text baseline sits at a quarter of the view height, 1 pixel right of the thumb
            // centre.
            float value = getHeight() * 0.25f;
            canvas.drawText(sMin, minThumbTextX + 1, value, Thumb.MIN.equals(pressedThumb) ? activeTextPaint : textPaint);
        }

        /**
         * 画最大值滑块时间戳
         */
        offsetMs = (Integer) getSelectedMaxValue();
        String sMax = SeekBarTimeFormatter.formatMillis(offsetMs);

        if (!TextUtils.isEmpty(sMax)) {
            float width = textPaint.measureText(sMax);
            canvas.drawText(sMax, maxThumbTextX + 1, getHeight() * 0.25f, Thumb.MAX.equals(pressedThumb) ? activeTextPaint : textPaint);
        }
    }

    /**
     * Take a width of 1000 and padding of 50: 0 maps to 50, 1 to 950 and 0.5 to 500.
     */
    private float xFromNormalized(final double normalized) {
        return (float) (padding + normalized * (getWidth() - 2 * padding));
    }

    /**
     * Inverse of xFromNormalized, clamped to 0..1, so dragging past an end pins the thumb there. A
     * view no wider than twice the padding returns 0.
     */
    private double normalizedFromX(final float x) {
        if (getWidth() <= 2 * padding) {
            return 0d;
        } else {
            double result = (x - padding) / (getWidth() - 2 * padding);
            return Math.min(1d, Math.max(0d, result));
        }
    }

    @Override
    synchronized protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 200 : MeasureSpec.getSize(widthMeasureSpec);
        final int height = DisplayUtil.dpToPx(getContext(), 150);
        setMeasuredDimension(width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? height : Math.min(height, MeasureSpec.getSize(heightMeasureSpec)));
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcel) {
        final Bundle bundle = (Bundle) parcel;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMin = bundle.getDouble("MIN");
        normalizedMax = bundle.getDouble("MAX");
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMin);
        bundle.putDouble("MAX", normalizedMax);
        return bundle;
    }

    /**
     * Stops scrolling parents from taking over the gesture once a thumb is being dragged.
     */
    private void requestParentNoIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled())
            return false;

        int pointerIndex;
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // On ACTION_DOWN there is one pointer, so this is index 0.
                activePointerId = ev.getPointerId(ev.getPointerCount() - 1);
                pointerIndex = ev.findPointerIndex(activePointerId);
                // 手按下的 x的绝对值
                touchDownX = ev.getX(pointerIndex);

                pressedThumb = null;
                final boolean minThumbPressed = isNearThumb(touchDownX, normalizedMin);
                final boolean maxThumbPressed = isNearThumb(touchDownX, normalizedMax);
                if (minThumbPressed && maxThumbPressed) {
                    // 两个滑块都在按下点附近时，按在右半边选最小值滑块，否则选最大值滑块
                    pressedThumb = (touchDownX / getWidth() > 0.5f) ? Thumb.MIN : Thumb.MAX;
                } else if (minThumbPressed) {
                    pressedThumb = Thumb.MIN; // 水平方向的左边thumb按下
                } else if (maxThumbPressed) {
                    pressedThumb = Thumb.MAX;
                }

                // A press away from both thumbs falls back to ImageView handling and starts no
                // drag.
                if (pressedThumb == null) {
                    // 没有按到滑块，交给父类处理
                    return super.onTouchEvent(ev);
                }

                // 根据手指按下那个Thumb，通知按下的是哪一个
                if (rangeListener != null) {
                    rangeListener.onStartTracking(pressedThumb == Thumb.MIN);
                }
                setPressed(true);
                invalidate();
                isDragging = true;
                // A thumb press starts dragging at once, so the thumb jumps to the finger.
                updateFromTouchImpl(ev);

                requestParentNoIntercept();

                break;
            // A new finger becomes the tracked pointer; the pressed thumb stays the same.
            case MotionEvent.ACTION_POINTER_DOWN:
                // 多指触控
                final int index = ev.getPointerCount() - 1;

                touchDownX = ev.getX(index);
                activePointerId = ev.getPointerId(index);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    if (isDragging) {
                        updateFromTouchImpl(ev);
                    } else {
                        // 动作move的时候，并没有在拖动，则拖动
                        pointerIndex = ev.findPointerIndex(activePointerId);
                        final float x = ev.getX(pointerIndex);
                        // 移动距离超过touchSlop才开始拖动
                        if (Math.abs(x - touchDownX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            isDragging = true;
                            updateFromTouchImpl(ev);
                            requestParentNoIntercept();
                        }
                    }
                    // Fires on every move with a pressed thumb, even before the slop is crossed.
                    if (notifyWhileDragging && rangeListener != null) {
                        rangeListener.onRangeChanging(getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // 如果这个事件算在拖动的话
                if (isDragging) {
                    updateFromTouchImpl(ev);
                    isDragging = false;
                    setPressed(false);
                } else {
                    isDragging = true;
                    // 不是拖动,而是按下
                    updateFromTouchImpl(ev);
                    isDragging = false;
                }
                pressedThumb = null;
                invalidate();
                if (rangeListener != null) {
                    rangeListener.onRangeChanged(getSelectedMinValue(), getSelectedMaxValue());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Index of the lifted pointer, taken from the action's pointer-index bits.
                pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // 当前追踪的手指抬起，改为追踪另一根手指
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    touchDownX = ev.getX(newPointerIndex);
                    activePointerId = ev.getPointerId(newPointerIndex);
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // Cancel resets the pressed state without telling the listener.
                if (isDragging) {
                    isDragging = false;
                    setPressed(false);
                }
                pressedThumb = null;
                invalidate();
                break;
        }
        return true;
    }



    /**
     * A touch counts as near when it is within two thumb widths (36 dp) of the thumb centre.
     */
    private boolean isNearThumb(float x, double normalizedThumbValue) {
        return Math.abs(x - xFromNormalized(normalizedThumbValue)) <= halfThumbWidth * 4;
    }

    /**
     * Moves only the pressed thumb, through its clamping setter; with no thumb pressed nothing
     * changes.
     */
    private void updateFromTouchImpl(MotionEvent ev) {
        int pointerIndex = ev.findPointerIndex(activePointerId);

        final float x = ev.getX(pointerIndex);
        if (Thumb.MIN.equals(pressedThumb)) {
            setNormalizedMinValue(normalizedFromX(x));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMaxValue(normalizedFromX(x));
        }
    }

    /**
     * No clamping or normalizing here; onDraw normalizes the value when drawing.
     */
    public void setProgressValue(T progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }


    /**
     * A zero-width range puts the min thumb at the start.
     */
    public void setSelectedMinValue(T value) {

        if (0 == (normalizedMaxRaw - normalizedMinRaw)) {
            setNormalizedMinValue(0d);
        } else {
            setNormalizedMinValue(normalizeValue(value));
        }
    }

    /**
     * A zero-width range puts the max thumb at the end.
     */
    public void setSelectedMaxValue(T value) {
        if (0 == (normalizedMaxRaw - normalizedMinRaw)) {
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(normalizeValue(value));
        }
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.rangeListener = listener;
    }

    public void setNormalizedMinValue(double value) {
        // Capped at normalizedMax − rangeScale, then clamped into 0..1. With max 0.8 and a gap of
        // 0.05, a value of 0.9 becomes 0.75. The listener is not notified.
        normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, normalizedMax - rangeScale)));
        invalidate();
    }

    public void setNormalizedMaxValue(double value) {
        // Raised to at least normalizedMin + rangeScale, then clamped into 0..1. With min 0.2 and
        // a gap of 0.05, a value of 0.1 becomes 0.25.
        normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, normalizedMin + rangeScale)));
        invalidate();
    }

    /**
     * When false, only onStartTracking and the final onRangeChanged are sent.
     */
    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }
}
