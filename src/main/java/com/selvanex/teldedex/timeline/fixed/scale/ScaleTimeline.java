/*
 * Draws one clip as a horizontal strip between equal left and right margins, filled with
 * thumbnails, a wave bitmap, or thumbnails under an alpha wave, with rounded corner bitmaps, a
 * duration label, an optional subtitle label and a draggable progress line. setBean stores the
 * ScaleBean, clears the cached TimeLineBeanData and calls updateScale, which derives the margin
 * and timePerPixel that onDraw, the hit test and dispatchTouch all use to convert between time and
 * x. A drag only starts when ACTION_DOWN lands near the line; later moves map x back to a clamped
 * time, report it to the listener and redraw. setScale and setTotalLength write into the bean, so
 * setBean must have run first.
 */
package com.selvanex.teldedex.timeline.fixed.scale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.selvanex.teldedex.supertimeline.thumbnail.model.TimeLineBeanData;

import unnamed.DisplayUtils3;
import unnamed.ThumbnailRegistry;
import com.selvanex.teldedex.R;
import unnamed.ScaleBean;
import unnamed.ThumbnailHelper;
import unnamed.TimelineTimeFormatter;
import unnamed.TimelineItem;
import unnamed.TouchAction;
import unnamed.TimelinePreconditions;
import unnamed.ScaleTimelineListener;

public class ScaleTimeline extends View implements ThumbnailHelper.ThumbnailRequest {

    public static final String TAG = "ScaleTimeline";

    /**
     * Supplies type, lengths, scale and label text; null until setBean, and onDraw draws nothing
     * while it is null.
     */
    private ScaleBean                   scaleBean;

    /**
     * Position of the progress line in the same units as totalLength; changed by setCurrentTime or
     * by dragging.
     */
    protected long                      currentTime;

    /**
     * Time units per pixel of strip width, set in updateScale; currentTime / timePerPixel is the
     * line's x offset from the left margin.
     */
    protected float                     timePerPixel;

    protected Typeface                  typeface      = Typeface.DEFAULT;

    /**
     * Lazily built by getTimeLineBeanData and reset to null by setBean.
     */
    private TimeLineBeanData            timeLineBean;

    private Paint                       paint         = new Paint();

    private RectF                       rect          = new RectF();
    private Matrix                      matrix        = new Matrix();

    /**
     * Rebuilt by updateAlphaWaveMatrix to map the alpha wave bitmap onto the strip.
     */
    private Matrix alphaWaveMatrix = new Matrix();

    /**
     * Pixel sizes are converted from dp once at construction; the strip is laid out against the
     * full screen width, not the view's measured width.
     */
    private final float screenWidth = DisplayUtils3.getScreenWidth(getContext());
    private final float rectTop = DisplayUtils3.dpToPx(getContext(), 20);
    private final float rectHeight = DisplayUtils3.dpToPx(getContext(), 32);
    private final float lineHeightLarge = DisplayUtils3.dpToPx(getContext(), 48);
    private final float lineWidthThin = DisplayUtils3.dpToPx(getContext(), 2);
    /**
     * The shadow (lineHeight) and marker (lineHeightLarge) are taller than the strip and centred
     * on it, so each sticks out by half the difference, e.g. (49 - 32) / 2 = 8.5 dp above the
     * strip for the shadow.
     */
    private final float lineHeight = DisplayUtils3.dpToPx(getContext(), 49);
    private final float markerWidth = DisplayUtils3.dpToPx(getContext(), 3);

    /**
     * Horizontal half-width of the area around the progress line that accepts a touch.
     */
    private final float touchTolerance = DisplayUtils3.dpToPx(getContext(), 10);
    private final float labelWidth = DisplayUtils3.dpToPx(getContext(), 28);
    private final float labelHeight = DisplayUtils3.dpToPx(getContext(), 14);
    private final float labelPadding = DisplayUtils3.dpToPx(getContext(), 2);
    private final float labelRadius = DisplayUtils3.dpToPx(getContext(), 2);

    private Paint textPaint = new Paint();

    private boolean showCurrentLine = true;

    private ScaleTimelineListener listener;

    /**
     * Gap between the finger and the line at ACTION_DOWN, subtracted while dragging so the line
     * does not jump to the finger.
     */
    private float touchOffset = 0.0f;

    private float minMargin = DisplayUtils3.dpToPx(getContext(), 15);
    private final float midMargin = DisplayUtils3.dpToPx(getContext(), 64);
    private final float maxMargin = DisplayUtils3.dpToPx(getContext(), 100);

    /**
     * Current left and right margin, interpolated between maxMargin, midMargin and minMargin by
     * updateScale.
     */
    private float timelineMargin = maxMargin;
    private ThumbnailHelper thumbnailLoader = new ThumbnailHelper();
    private Bitmap cornerBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.super_timeline_clip_corner);

    /**
     * Stays null until updateWaveMatrix runs with a WAVE bean.
     */
    private Matrix waveMatrix;
    private Bitmap waveBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.fixed_timeline_wave_p);

    private Bitmap alphaWaveBitmap;

    // the text height, this can be known after the setTextSize
    private float textHeight;
    // make the text baseline in the vertical center
    private float textBaseline;

    public ScaleTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);

        // scaleBean is still null here, so both matrix updates do nothing; the real matrices are
        // built when setBean calls updateScale.
        updateWaveMatrix();

        alphaWaveBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.scale_timeline_alpha_wave);
        updateAlphaWaveMatrix();

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getContext().getResources().getDisplayMetrics()));

        Paint.FontMetrics fm;
        fm = textPaint.getFontMetrics();

        textHeight = fm.descent - fm.ascent;
        // Adding textHeight - textBaseline to a box top gives a baseline that centres the text
        // vertically in a box of textHeight.
        textBaseline = (fm.descent - fm.ascent) / 2 - fm.descent;
    }

    /**
     * Must run on the main thread and rejects a null bean or a negative totalLength. The cached
     * TimeLineBeanData is cleared so the next request rebuilds it from the new bean, updateScale
     * runs before invalidate so the redraw uses the new margin, and the thumbnail loader is
     * recreated if detaching had dropped it.
     */
    public final void setBean(ScaleBean bean, Typeface typeface) {
        TimelinePreconditions.checkMainThread();
        if (bean == null || bean.totalLength < 0) {
            throw new IllegalArgumentException(
                    "Bean is Null or startPos < 0 or totalLength < 0 or length < 0");
        }
        this.typeface = typeface;
        scaleBean = bean;
        timeLineBean = null;
        updateScale();

        if (thumbnailLoader == null) {
            thumbnailLoader = new ThumbnailHelper();
        }

        ThumbnailRegistry.getInstance().register(this);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scaleBean == null) {
            return;
        }

        // THUMBNAIL draws only tiles, WAVE only the wave bitmap with a fill over it, ALPHA_WAVE
        // the tiles and then the alpha wave with a fill; any other type skips straight to corners
        // and labels.
        switch (scaleBean.type) {
            case THUMBNAIL:
                drawThumbnails(canvas);
                break;
            case WAVE:
                // background
                paint.setColor(Color.BLUE);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                rect.left = getTimelineMarginLeftRight();
                rect.top = rectTop;
                rect.right = screenWidth - getTimelineMarginLeftRight();
                rect.bottom = rect.top + rectHeight;

                // The clip keeps the bitmap and fill inside the strip; restore removes it so
                // corners and labels that follow are not clipped.
                canvas.save();

                canvas.clipRect(rect);
                paint.setColor(0x6629B6F6);
                canvas.drawBitmap(waveBitmap, waveMatrix, paint);

                canvas.drawRect(rect, paint);

                canvas.restore();
                break;
            case ALPHA_WAVE:
                // background
                drawThumbnails(canvas);

                paint.setColor(Color.BLUE);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                rect.left = getTimelineMarginLeftRight();
                rect.top = rectTop;
                rect.right = screenWidth - getTimelineMarginLeftRight();
                rect.bottom = rect.top + rectHeight;

                canvas.save();

                canvas.clipRect(rect);
                paint.setColor(0x8029B6F6);
                canvas.drawBitmap(alphaWaveBitmap, alphaWaveMatrix, paint);

                canvas.drawRect(rect, paint);

                canvas.restore();
                break;
        }

        // corners
        matrix.reset();
        // One corner bitmap is reused for all four corners, rotated about its own centre (none
        // top-left, 270 bottom-left, 90 top-right, 180 bottom-right) and inset by its width and
        // height on the right and bottom.
        matrix.postTranslate(getTimelineMarginLeftRight(), rectTop);
        canvas.drawBitmap(cornerBitmap, matrix, paint);

        matrix.reset();
        matrix.postRotate(270, cornerBitmap.getWidth() / 2f, cornerBitmap.getHeight() / 2f);
        matrix.postTranslate(getTimelineMarginLeftRight(),
                rectTop + rectHeight - cornerBitmap.getHeight());
        canvas.drawBitmap(cornerBitmap, matrix, paint);

        matrix.reset();
        matrix.postRotate(90, cornerBitmap.getWidth() / 2f, cornerBitmap.getHeight() / 2f);
        matrix.postTranslate(screenWidth - getTimelineMarginLeftRight() - cornerBitmap.getWidth(),
                rectTop);
        canvas.drawBitmap(cornerBitmap, matrix, paint);

        matrix.reset();
        matrix.postRotate(180, cornerBitmap.getWidth() / 2f, cornerBitmap.getHeight() / 2f);
        matrix.postTranslate(screenWidth - getTimelineMarginLeftRight() - cornerBitmap.getWidth(),
                rectTop + rectHeight - cornerBitmap.getHeight());
        canvas.drawBitmap(cornerBitmap, matrix, paint);

        // text background
        paint.setColor(0x99000000);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Fixed-width duration box, inset by labelPadding from the strip's bottom-left corner.
        rect.left = getTimelineMarginLeftRight() + labelPadding;
        rect.top = rectTop + rectHeight - labelPadding - labelHeight;
        rect.right = rect.left + labelWidth;
        rect.bottom = rect.top + labelHeight;
        canvas.drawRoundRect(rect, labelRadius, labelRadius, paint);

        // text
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);
        // The label shows the clip's total length, not currentTime.
        String timeLabel = TimelineTimeFormatter.formatTime(scaleBean.totalLength, 1000);
        canvas.drawText(timeLabel,
                getTimelineMarginLeftRight() + labelPadding + labelPadding,
                rect.top + labelPadding + textHeight - textBaseline,
                textPaint);

        // subtitle text
        if (!TextUtils.isEmpty(scaleBean.subtitle)) {
            // text background
            paint.setColor(0x99000000);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            float textLength = textPaint.measureText(scaleBean.subtitle);
            // The subtitle box starts one padding after the duration box, and its width is the
            // measured text plus padding on both sides, so it grows with the subtitle.
            rect.left = getTimelineMarginLeftRight() + labelPadding + labelWidth + labelPadding;
            rect.top = rectTop + rectHeight - labelPadding - labelHeight;
            rect.right = rect.left + textLength + labelPadding * 2;
            rect.bottom = rect.top + labelHeight;

            canvas.drawRoundRect(rect, labelRadius, labelRadius, paint);

            // text
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(typeface);
            canvas.drawText(scaleBean.subtitle,
                    rect.left + labelPadding,
                    rect.top + labelPadding + textHeight - textBaseline, textPaint);
        }

        // progress line
        if (showCurrentLine) {
            // Example: margin 100 px, currentTime 5000, timePerPixel 11.36 gives lineX = 100 + 440
            // = 540 px.
            float lineX = getTimelineMarginLeftRight() + currentTime / timePerPixel;

            // shadow
            paint.setColor(0x4D000000);
            // Shadow and marker are both centred on lineX and on the strip; a corner radius of
            // half the width gives them fully rounded ends.
            rect.left = lineX - markerWidth / 2f;
            rect.top = rectTop - (lineHeight - rectHeight) / 2f;
            rect.right = rect.left + markerWidth;
            rect.bottom = rect.top + lineHeight;
            canvas.drawRoundRect(rect, markerWidth / 2f, markerWidth / 2f, paint);

            // marker
            paint.setColor(0xFFE6E6E6);
            rect.left = lineX - lineWidthThin / 2f;
            rect.top = rectTop - (lineHeightLarge - rectHeight) / 2f;
            rect.right = rect.left + lineWidthThin;
            rect.bottom = rect.top + lineHeightLarge;
            canvas.drawRoundRect(rect, lineWidthThin / 2f, lineWidthThin  / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN away from the line declines the gesture, so this view
        // gets no further events for it; a hit reports the unchanged currentTime at once.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onTouchEvent ACTION_DOWN");
                if (checkLineTouchEvent(event)) {
                    // Example: line at 540, finger at 545 gives offset 5; a move to 600 then maps
                    // (600 - 100 - 5) = 495 px to about 5623 at 11.36 per pixel.
                    touchOffset = event.getX() - (getTimelineMarginLeftRight() + currentTime / timePerPixel);

                    if (listener != null) {
                        listener.onValueChanged(currentTime);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                dispatchTouch(event, TouchAction.TouchMoving);
                return true;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onTouchEvent ACTION_UP");
                dispatchTouch(event, TouchAction.TouchUp);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dispatchTouch(event, TouchAction.TouchUp);
                Log.d(TAG, "onTouchEvent ACTION_CANCEL");
                return true;
        }
        return true;
    }

    /**
     * The hit box spans touchTolerance on each side of the line and the shadow's vertical extent;
     * both bounds are inclusive.
     */
    private boolean checkLineTouchEvent(MotionEvent event) {
        boolean touchEvent = false;

        // distinguish
        float touchX = event.getX();
        float touchY = event.getY();

        // Computed exactly as in onDraw, so the hit box follows the drawn line.
        float currentLineX = getTimelineMarginLeftRight() + currentTime / timePerPixel;

        // the X relative to time not hit(or touched) the line
        boolean isRelativeLineX = touchX > currentLineX + touchTolerance
                || touchX < currentLineX - touchTolerance;

        // the Y relative to time not hit(or touched) the line
        float top = rectTop - (lineHeight - rectHeight) / 2;
        float bottom = top + lineHeight;
        boolean isRelativeLineY = touchY < top || touchY > bottom;

        // the event has hit(touched) the line
        if (!isRelativeLineX && !isRelativeLineY) {
            touchEvent = true;
            Log.d(TAG, "checkLineTouchEvent true");
        }
        return touchEvent;
    }

    /**
     * Only for ALPHA_WAVE beans: scales the bitmap to the strip's width and height, then
     * translates it to the strip's top-left. Because the scale is pre-applied and the translate
     * post-applied, the offset is not scaled. Example: 880 px strip, 440 px bitmap gives scaleX 2.
     */
    private void updateAlphaWaveMatrix() {
        if (scaleBean != null && scaleBean.type == ScaleBean.Type.ALPHA_WAVE) {
            int bitmapWidth = alphaWaveBitmap.getWidth();
            int bitmapHeight = alphaWaveBitmap.getHeight();
            float scaleX = (screenWidth - getTimelineMarginLeftRight() * 2) / bitmapWidth;
            float scaleY = rectHeight / bitmapHeight;
            alphaWaveMatrix = new Matrix();
            alphaWaveMatrix.preScale(scaleX, scaleY);
            alphaWaveMatrix.postTranslate(getTimelineMarginLeftRight(), rectTop);
        }
    }

    /**
     * Fills the strip with square slots of rectHeight width: an 880 px strip with rectHeight 88 px
     * gives thumbCount 10. Both the start position and the time per slot are multiplied by speed
     * over sourceLength, and the first index is the slot at or after the start. ceil(thumbCount)
     * tiles are drawn from there, and the clip trims the last partial one.
     */
    private void drawThumbnails(Canvas canvas) {
        if (scaleBean.type == ScaleBean.Type.WAVE) {
            return;
        }

        rect.left = getTimelineMarginLeftRight();
        rect.top = rectTop;
        rect.right = DisplayUtils3.getScreenWidth(getContext()) - getTimelineMarginLeftRight();
        rect.bottom = rect.top + rectHeight;

        canvas.save();
        canvas.clipRect(rect);

        float starPos = 0;
        if (scaleBean != null) {
            // Holds 0 unless a bean is present.
            starPos = (scaleBean.startPos * scaleBean.speed) / scaleBean.sourceLength;
        }
        float thumbCount = (rect.right - rect.left) / rectHeight;
        float timePerThumb = getTotalTime() / thumbCount;
        if (scaleBean != null) {
            timePerThumb = timePerThumb * scaleBean.speed / scaleBean.sourceLength;
        }
        int thumbCountInt = (int) Math.ceil(thumbCount);
        int startPosIndex = (int) Math.ceil(starPos / timePerThumb);

        for (int i = startPosIndex; i < thumbCountInt + startPosIndex; i++) {
            int thumbnailPos = (int) (i * timePerThumb);

            Bitmap thumbnail = ThumbnailHelper.getThumbnail(this, thumbnailPos);
            // Uniform scaling fits each tile's height to the strip; tiles advance by rectHeight
            // regardless of their scaled width.
            float scale = rectHeight / thumbnail.getHeight();
            float offsetX = getTimelineMarginLeftRight() + rectHeight * (i - startPosIndex);
            matrix.reset();
            matrix.preScale(scale, scale);
            matrix.postTranslate(offsetX, rectTop);
            Log.d(TAG, "Draw thumbnailPos=" + thumbnailPos + ",scale=" + scale);
            canvas.drawBitmap(thumbnail, matrix, paint);
        }
        canvas.restore();
    }

    private void dispatchTouch(MotionEvent event, TouchAction touchAction) {
        // Inverse of the line position: the x after margin and touchOffset, times timePerPixel,
        // truncated to long and clamped to [0, totalLength]. The listener is told before
        // currentTime is stored and redrawn.
        long newCurrentTime = (long) ((event.getX() - getTimelineMarginLeftRight() - touchOffset) * timePerPixel);
        if (newCurrentTime <= 0) {
            newCurrentTime = 0;
        } else if (newCurrentTime >= scaleBean.totalLength) {
            newCurrentTime = scaleBean.totalLength;
        }

        if (listener != null) {
            listener.onValueChanged(newCurrentTime);
        }

        currentTime = newCurrentTime;
        invalidate();

        Log.d(TAG, touchAction + ",newCurrentTime=" + newCurrentTime + ",touchOffset=" + touchOffset);
    }

    /**
     * WAVE counterpart of updateAlphaWaveMatrix, using the same scale-then-translate mapping onto
     * the strip.
     */
    private void updateWaveMatrix() {
        if (scaleBean != null && scaleBean.type == ScaleBean.Type.WAVE) {
            int bitmapWidth = waveBitmap.getWidth();
            int bitmapHeight = waveBitmap.getHeight();
            float scaleX = (screenWidth - getTimelineMarginLeftRight() * 2) / bitmapWidth;
            float scaleY = rectHeight / bitmapHeight;
            waveMatrix = new Matrix();
            waveMatrix.preScale(scaleX, scaleY);
            waveMatrix.postTranslate(getTimelineMarginLeftRight(), rectTop);
        }
    }

    private void updateScale() {
        // A missing bean or a scale outside [0, 1] leaves margin, timePerPixel and matrices
        // unchanged.
        if (scaleBean == null || scaleBean.scale < 0
                || scaleBean.scale > 1) {
            return;
        }

        // margin shrinks from maxMargin to midMargin for scale in [0, 0.5],
        // then from midMargin to minMargin for scale in (0.5, 1]
        float scale = scaleBean.scale;
        if (scale >= 0 && scale <= 0.5f) {
            // Example: scale 0.25 gives 64 + 36 * 0.5 = 82 dp; scale 0 gives 100 dp and scale 1
            // gives 15 dp.
            timelineMargin = midMargin + (maxMargin - midMargin) * (0.5f - scale) / 0.5f;
        } else if (scale > 0.5 && scale <= 1f) {
            timelineMargin = minMargin + (midMargin - minMargin) * (1 - scale) / 0.5f;
        }

        // Must follow the margin update: a narrower margin widens the strip and lowers time per
        // pixel, e.g. 10000 over 1080 - 200 = 880 px is about 11.36.
        timePerPixel = scaleBean.totalLength / (screenWidth - getTimelineMarginLeftRight() * 2);

        Log.d(TAG, "timelineMarginLeftRight=" + timelineMargin);

        // Both matrices read the margin, so they are rebuilt after it changes.
        updateAlphaWaveMatrix();
        updateWaveMatrix();
    }

    private float getTimelineMarginLeftRight() {
        return timelineMargin;
    }

    /**
     * postInvalidate queues the redraw, so this can be called from any thread, unlike the setters
     * here that check for the main thread.
     */
    @Override
    public final void release() {
        this.postInvalidate();
    }

    public ScaleBean getScaleBean() {
        return scaleBean;
    }

    @Override
    public TimeLineBeanData getTimeLineBeanData() {
        // Returns null without a bean, or for a non-group bean with an empty title.
        if (scaleBean == null || (TextUtils.isEmpty(scaleBean.title) && !scaleBean.isGroup)) {
            return null;
        }

        // Built on the first call and returned afterwards. setBean clears it.
        if (timeLineBean == null) {
            // Groups are built with filter 2 and other clips with 0.
            int filter = scaleBean.isGroup ? 2 : 0;
            timeLineBean = new TimeLineBeanData(scaleBean.title, scaleBean.id, TimelineItem.ClipType.Clip, filter);
        }
        return timeLineBean;
    }

    @Override
    public long getTotalTime() {
        // Returns 0 when no bean is set; drawThumbnails divides this by the slot count.
        return scaleBean != null ? scaleBean.totalLength : 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The null check makes this run once per attachment cycle; setBean creates a new loader so
        // it can run again later.
        if (thumbnailLoader != null) {
            ThumbnailHelper.cacheThumbnail(this, true);
            thumbnailLoader = null;
        }
    }

    /**
     * Sets the current time and redraws the progress line.
     *
     * @param currentTime the current time
     */
    public void setCurrentTime(long currentTime) {
        // Unlike dispatchTouch, the value is neither clamped to totalLength nor reported to the
        // listener.
        TimelinePreconditions.checkMainThread();
        this.currentTime = currentTime;
        invalidate();
    }

    public void setListener(ScaleTimelineListener listener) {
        // May be null; every callback site checks before calling.
        this.listener = listener;
    }

    /**
     * @param scale value >= 0 && value <= 1
     */
    public void setScale(float scale) {
        // Throws for scales outside [0, 1] and writes into the current bean, so updateScale's own
        // range check always passes here.
        TimelinePreconditions.checkMainThread();
        if (scale < 0 || scale > 1) {
            throw new IllegalStateException("scale < 0 || scale > 1");
        }
        scaleBean.scale = scale;
        updateScale();

        invalidate();
    }

    public void setTotalLength(long totalTime) {
        // Rejects negative lengths; updateScale then recomputes timePerPixel, while currentTime
        // keeps its old value.
        TimelinePreconditions.checkMainThread();
        if (totalTime < 0) {
            throw new IllegalStateException("totalLength < 0");
        }
        scaleBean.totalLength = totalTime;
        updateScale();

        invalidate();
    }
}
