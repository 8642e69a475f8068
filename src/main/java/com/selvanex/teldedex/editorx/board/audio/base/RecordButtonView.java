/*
 * A record toggle button drawn entirely on a canvas. An idle button shows a rounded outline around
 * a filled pill with an icon and the start label; a recording button shows a small rounded square
 * beside the stop label. Clicks call toggleRecord, which switches drawState between 1 and 2 and
 * notifies the RecordButtonCallback. While recording, an RxJava interval emits every 100 ms on the
 * main thread into a RecordButtonAction, and that subscription is disposed on stop or on detach.
 * setEnable(false) greys the button and makes clicks do nothing.
 */
package com.selvanex.teldedex.editorx.board.audio.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.TimeUnit;

import unnamed.DensityUtils;
import unnamed.RecordButtonAction;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RecordButtonView extends View implements View.OnClickListener {

    public final static String TAG_LOG = "RecordButtonView";
    /**
     * Public and writable directly, but only setEnable also invalidates, so assigning the field
     * alone leaves the old look on screen.
     */
    public boolean enabled = true;
    /**
     * Both labels are resolved once from resources at construction; currentText switches between
     * them.
     */
    public final String startText = getContext().getResources().getString(R.string.xiaoying_str_editor_record_start);
    public final String stopText = getContext().getResources().getString(R.string.xiaoying_str_com_task_state_stopped);
    private Paint fillPaint;
    private Paint textPaint;
    private Paint strokePaint;
    /**
     * The label that drawLabel draws: onDraw sets it to stopText while recording, and toggleRecord
     * resets it to startText on stop.
     */
    private String currentText;
    // 1 = idle, 2 = recording
    private int drawState = 1;
    //录制圆
    private RectF strokeRect;
    //填色矩形
    private RectF fillRect;
    /**
     * Needed for any toggle; while it is null, toggleRecord returns without changing state.
     */
    private RecordButtonCallback callback;
    /**
     * Refreshed from the measured size at the start of each onDraw, so that all draw helpers share
     * it.
     */
    private int viewHeight;
    private int viewWidth;
    private Rect iconBounds;
    private Drawable icon;
    /**
     * Disposed and cleared on detach together with timerDisposable.
     */
    private Disposable pendingDisposable;
    /**
     * The 100 ms interval subscription; it is non-null only between a start and the next stop or
     * detach.
     */
    private Disposable timerDisposable;

    public RecordButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint();
        fillPaint = new Paint();
        strokePaint = new Paint();
        currentText = startText;
        strokeRect = new RectF();
        fillRect = new RectF();
        iconBounds = new Rect();
        setOnClickListener(this);
        icon = getContext().getDrawable(R.drawable.editorx_audio_record_btn_icon);
    }

    /**
     * A static helper that calls onRecordStopping on the view's callback when one is set. It
     * changes neither drawState nor the timer.
     */
    public static void notifyCallback(RecordButtonView recordButtonView) {
        if (recordButtonView.callback != null) {
            recordButtonView.callback.onRecordStopping();
        }
    }

    /**
     * Ignored while disabled or without a callback. A start also waits for the callback to be ready;
     * a stop does not (while playing, isReady only pauses and refuses).
     */
    public final void toggleRecord() {

        if (!enabled) {
            return;
        }
        if (callback == null) {
            return;
        }
        // When idle, both checks must pass; if either fails, the click is ignored and no timer
        // starts.
        if (1 == drawState) {
            if (callback.isReady() && callback.canStartRecord()) {
                // The state is set and a redraw requested before onRecordStarted, so the callback
                // already sees state 2 through getDrawTypeState.
                drawState = 2;
                invalidate();
                callback.onRecordStarted();
                // Each tick goes to RecordButtonAction on the main thread. The Disposable is kept
                // so that a stop or a detach can end the interval.
                timerDisposable = (Observable.interval(100, TimeUnit.MILLISECONDS)).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RecordButtonAction(this)
                        );
            }
        } else if (2 == drawState) {
            // Stopping checks neither isReady nor canStartRecord; onRecordStopped runs before the
            // timer is disposed.
            drawState = 1;
            currentText = startText;
            callback.onRecordStopped();
            if (timerDisposable != null) {
                timerDisposable.dispose();
                timerDisposable = null;
            }
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing here keeps the interval from firing into a view that is no longer attached.
        if (this.pendingDisposable != null) {
            this.pendingDisposable.dispose();
            this.pendingDisposable = null;
        }
        if (this.timerDisposable != null) {
            this.timerDisposable.dispose();
            this.timerDisposable = null;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is read at draw time, so the layout always follows the current measurement.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        fillPaint.setAntiAlias(true);
        if (enabled) {
            final int activeColor = 0xFFE6E6E6;
            drawRing(canvas, activeColor);
            int color;
            color = 0xFF8652F3;
            // Recording layout: the label becomes stopText, and an 18dp rounded square in the
            // accent colour takes the place of the fill and the icon.
            if (2 == this.drawState) {
                currentText = stopText;
                drawLabel(canvas, activeColor);
                fillPaint.setColor(color);

                // The left edge centres the 18dp square and the text width as one group. For
                // example, width 300px, square 54px and text 120px give (300 − 54 − 120) / 2 =
                // 63px.
                fillRect.left = (int) (viewWidth - DensityUtils.dpToPx(getContext(), 18) - textPaint.measureText(currentText)) / 2;
                fillRect.right = fillRect.left + DensityUtils.dpToPx(getContext(), 18);
                fillRect.top = (viewHeight - DensityUtils.dpToPx(getContext(), 18)) / 2;
                fillRect.bottom = fillRect.top + DensityUtils.dpToPx(getContext(), 18);

                canvas.drawRoundRect(fillRect, DensityUtils.dpToPx(getContext(), 4), DensityUtils.dpToPx(getContext(), 4), fillPaint);
            } else {
                // Idle layout: the accent-coloured pill is filled first, then the label and a
                // fully opaque icon are drawn on top.
                drawFill(canvas, color);
                drawLabel(canvas, activeColor);
                drawIcon(canvas, 255);
            }
        } else {
            // Disabled: the outline and the fill share one dark grey, the label is about 30%
            // white, and the icon is drawn at alpha 0x4C.
            final int highLightDangerColor = 0xFF363636;
            drawRing(canvas, highLightDangerColor);
            drawFill(canvas, highLightDangerColor);
            drawLabel(canvas, 0x4DFFFFFF);
            drawIcon(canvas, 0x4C);

        }

    }

    private void drawRing(Canvas canvas, int strokeColor) {
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2f));
        strokeRect.left = 0;
        strokeRect.right = viewWidth;
        strokeRect.top = 0;
        strokeRect.bottom = viewHeight;
        // The 1dp inset is half of the 2dp stroke, so the bounds do not clip the outline.
        strokeRect.inset(DensityUtils.dpToPx(getContext(), 1f), DensityUtils.dpToPx(getContext(), 1f));
        canvas.drawRoundRect(strokeRect, DensityUtils.dpToPx(getContext(), 24.5f), DensityUtils.dpToPx(getContext(), 24.5f), strokePaint);
    }

    private void drawFill(Canvas canvas, int color) {
        fillPaint.setColor(color);
        fillRect.left = DensityUtils.dpToPx(getContext(), 5);
        fillRect.right = viewWidth - DensityUtils.dpToPx(getContext(), 5);
        fillRect.top = DensityUtils.dpToPx(getContext(), 5);
        fillRect.bottom = viewHeight - DensityUtils.dpToPx(getContext(), 5);
        // The fill sits 5dp inside every edge, with a smaller corner radius than the outline.
        canvas.drawRoundRect(fillRect, DensityUtils.dpToPx(getContext(), 22.5f), DensityUtils.dpToPx(getContext(), 22.5f), fillPaint);
    }

    private void drawLabel(Canvas canvas, int color) {
        textPaint.setAntiAlias(true);
        textPaint.setColor(color);
        textPaint.setTextSize(DensityUtils.spToPx(getContext(), 16));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setFakeBoldText(true);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // x follows (width + 18dp/2 + textWidth/2) / 2 with centre alignment: width 300, square 54
        // and text 120 give 193.5. The y baseline subtracts half of top plus bottom, which centres
        // the glyph box vertically.
        canvas.drawText(currentText,
                (viewWidth + DensityUtils.dpToPx(getContext(), 18) / 2 + textPaint.measureText(currentText) / 2) / 2,
                viewHeight / 2 - fontMetrics.top / 2 - fontMetrics.bottom / 2,
                textPaint);
    }

    private void drawIcon(Canvas canvas, int alpha) {
        // Uses the same left formula as the recording square, so icon and square share one spot.
        // It measures with textPaint, whose size drawLabel sets, so drawLabel must run first.
        iconBounds.left = (int) (viewWidth - DensityUtils.dpToPx(getContext(), 18) - textPaint.measureText(currentText)) / 2;
        iconBounds.top = (viewHeight - DensityUtils.dpToPx(getContext(), 18)) / 2;
        iconBounds.right = iconBounds.left + DensityUtils.dpToPx(getContext(), 18);
        iconBounds.bottom = iconBounds.top + DensityUtils.dpToPx(getContext(), 18);
        icon.setBounds(iconBounds);
        icon.setAlpha(alpha);
        icon.draw(canvas);
    }

    /**
     * 1 while idle, 2 while recording.
     */
    public int getDrawTypeState() {
        return drawState;
    }

    @Override
    public void onClick(View view) {
        toggleRecord();
    }

    public void setCallback(RecordButtonCallback callback) {
        this.callback = callback;
    }

    /**
     * Changes only the look and whether toggleRecord acts. A recording already in progress keeps
     * its state and timer, and a click cannot stop it until the button is enabled again.
     */
    public void setEnable(boolean enabled) {
        this.enabled = enabled;
        invalidate();
    }

    /**
     * isReady and canStartRecord gate a start; onRecordStarted and onRecordStopped follow each
     * toggle; onRecordStopping is reached only through notifyCallback.
     */
    public interface RecordButtonCallback {
        boolean isReady();

        boolean canStartRecord();

        void onRecordStarted();

        void onRecordStopping();

        void onRecordStopped();

    }
}
