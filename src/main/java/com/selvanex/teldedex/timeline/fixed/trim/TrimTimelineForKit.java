/*
 * Draws a horizontal trim strip for one clip and lets the user drag both the selected range and a
 * playhead across it. setTimelineData must be called first. It stores the clip and the range,
 * computes the milliseconds-per-pixel scale from the screen width minus two side margins, measures
 * label fonts and registers this view with ThumbnailRegistry. dispatchDraw then paints, in order,
 * the background strip with the total-time label, the thumbnails fetched from ThumbnailHelper by
 * time, dark masks outside the range, duration and path labels, the range outline and the optional
 * playhead. onTouchEvent picks a target on ACTION_DOWN, and handleTouch turns later moves into
 * listener calls for the range or into a new currentTime.
 */
package com.selvanex.teldedex.timeline.fixed.trim;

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
import android.widget.FrameLayout;

import com.selvanex.teldedex.supertimeline.thumbnail.model.TimeLineBeanData;

import unnamed.ClipEditorCallback;
import unnamed.TrimClipInfo;
import unnamed.ClipRange;
import unnamed.DisplayUtils3;
import unnamed.DragDirection;
import com.selvanex.teldedex.R;
import unnamed.ThumbnailHelper;
import unnamed.ThumbnailRegistry;
import unnamed.TimelineTimeFormatter;
import unnamed.TimelineItem;
import unnamed.TouchAction;

public class TrimTimelineForKit extends FrameLayout implements ThumbnailHelper.ThumbnailRequest {
    private static final String TAG = TrimTimelineForKit.class.getSimpleName();
    /**
     * Every dimension below is converted from dp to pixels once, when the object is built;
     * getContext() already works here because field initializers run after the FrameLayout
     * constructor has returned.
     */
    protected final float topMargin = DisplayUtils3.dpToPx(getContext(), 59f);
    //绘制缩略图
    protected final float thumbnailHeight = DisplayUtils3.dpToPx(getContext(), 68f);
    protected final float sideMargin = DisplayUtils3.dpToPx(getContext(), 35f);
    protected final float marginSmall = DisplayUtils3.dpToPx(getContext(), 5f);
    protected final float gapTiny = DisplayUtils3.dpToPx(getContext(), 4f);
    protected final float strokeThin = DisplayUtils3.dpToPx(getContext(), 2f);
    protected final float offsetSmall = DisplayUtils3.dpToPx(getContext(), 4f);
    protected final float cornerSmall = DisplayUtils3.dpToPx(getContext(), 2f);
    protected final float labelHeight = DisplayUtils3.dpToPx(getContext(), 20f);
    protected final float outsideTouchDistance = DisplayUtils3.dpToPx(getContext(), 5f);
    protected final float textPadding = DisplayUtils3.dpToPx(getContext(), 8f);
    /**
     * Screen width captured at construction; setTimelineData derives the scale from it, while
     * dispatchDraw asks for the screen width again on each draw.
     */
    protected final float timelineWidth = DisplayUtils3.getScreenWidth(getContext());
    protected final float lineWidthSmall = DisplayUtils3.dpToPx(getContext(), 2f);
    protected final float rowHeight = DisplayUtils3.dpToPx(getContext(), 28f);
    //播放线的长度
    protected final float lineHandleHeight = DisplayUtils3.dpToPx(getContext(), 92f);
    //播放线的宽度
    protected final float lineHandleWidth = DisplayUtils3.dpToPx(getContext(), 2f);
    /**
     * Height of the band around the playhead that accepts touches and that its shadow fills; it is
     * centred on the thumbnail strip, so it reaches past the strip by half the difference above
     * and below.
     */
    protected final float lineTouchHeight = DisplayUtils3.dpToPx(getContext(), 93f);
    //播放线阴影的宽度
    protected final float lineShadowWidth = DisplayUtils3.dpToPx(getContext(), 3f);
    /**
     * Horizontal tolerance on each side of the playhead for isTouchLineEvent; at density 3 this 5
     * dp is 15 px, so a touch anywhere in a 30 px wide band starts a drag.
     */
    protected final float lineTouchSlop = DisplayUtils3.dpToPx(getContext(), 5f);
    protected final float smallGap = DisplayUtils3.dpToPx(getContext(), 4f);
    protected final float tinyGap = DisplayUtils3.dpToPx(getContext(), 3f);
    protected final float strokeWidth = DisplayUtils3.dpToPx(getContext(), 2f);

    protected final float timeLabelTop = DisplayUtils3.dpToPx(getContext(), 38f);
    private final float cornerRadius = DisplayUtils3.dpToPx(getContext(), 2f);
    private final float labelPadding = DisplayUtils3.dpToPx(getContext(), 2f);
    /**
     * Width of the total-time label in px; null means not yet measured, and setTimelineData resets
     * it so the next draw measures again.
     */
    Float timeLabelWidth;
    /**
     * Full text height and baseline offset of timePaint, refreshed by setTimelineData after its
     * typeface is set.
     */
    float timeLabelHeight, timeLabelOffset;
    /**
     * Starts at 28 dp, but setTimelineData replaces it with the measured width of "00:00.0" plus
     * padding on both sides; it sizes the duration label box and pushes the path label to the
     * right of it.
     */
    private float labelWidth = DisplayUtils3.dpToPx(getContext(), 28f);
    private final float labelBoxHeight = DisplayUtils3.dpToPx(getContext(), 14f);
    protected TrimClipInfo timelineData;
    private TimeLineBeanData timeLineBeanCache;
    protected ClipEditorCallback listener;
    /**
     * Shared fill paint; each drawing block sets its own colour and style before use.
     */
    protected Paint mainPaint = new Paint();
    /**
     * Selected range in ms: endTime is used as the range's start offset and clipDuration as its
     * length. It is the same object the caller passed in, and setInnerRange writes into it.
     */
    protected ClipRange editRange;
    protected Paint strokePaint = new Paint();
    /**
     * One rectangle reused for every shape in dispatchDraw, so each block there sets all four
     * sides before drawing.
     */
    protected RectF rect = new RectF();
    private float infoTextBaseline, infoTextHeight;
    private Paint outlinePaint = new Paint();
    private Matrix thumbMatrix = new Matrix();
    private float fontBaseline, fontHeight;
    protected long currentTime;//播放进度
    private Bitmap bubbleBitmap;
    private long bubbleWidth;
    private long bubbleHeight;
    /**
     * ms/px
     */
    protected float pixelsPerMs;
    private Paint timePaint = new Paint();
    protected Typeface typeface = Typeface.DEFAULT;
    private Paint thumbTextPaint = new Paint();
    private Paint infoPaint = new Paint();


    public enum PlayState {
        Playing, Pause
    }

    //播放状态
    private PlayState playState = PlayState.Pause;
    //刷新播放进度的线
    private boolean lineVisible = false;
    //进度与触摸点的左偏移
    private float touchOffset = 0;
    //触摸的目标类型
    private int touchTarget = TouchTarget.NONE;
    /**
     * 获取缩略图的
     */
    private ThumbnailHelper thumbnailLoader = new ThumbnailHelper();

    /**
     * X of the previous event during a range drag; handleTouch moves the range by the difference
     * from it.
     */
    private float lastTouchX;

    /**
     * Builds the paints and reads the font metrics that do not depend on the clip; values tied to
     * the clip come later from setTimelineData.
     */
    public TrimTimelineForKit(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainPaint.setAntiAlias(true);
        bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fixed_timeline_bubble);
        bubbleWidth = bubbleBitmap.getWidth();
        bubbleHeight = bubbleBitmap.getHeight();
        thumbTextPaint.setAntiAlias(true);
        thumbTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getContext().getResources().getDisplayMetrics()));
        Paint.FontMetrics fontMetrics = thumbTextPaint.getFontMetrics();
        // ascent is negative, so descent - ascent is the full text height, and half of it minus
        // descent is the distance from the text's vertical centre down to the baseline. With
        // ascent -33 and descent 9 that gives 42 and 12.
        fontHeight = fontMetrics.descent - fontMetrics.ascent;
        fontBaseline = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(strokeWidth);
        timePaint.setAntiAlias(true);
        timePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getContext().getResources().getDisplayMetrics()));
        infoPaint.setAntiAlias(true);
        infoPaint.setColor(Color.WHITE);
        infoPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getContext().getResources().getDisplayMetrics()));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DisplayUtils3.dpToPx(getContext(), 2f));
        strokePaint.setColor(0xFFE6E6E6);
    }

    /**
     * Validates and installs the clip and range, then rebuilds every value derived from them.
     * Negative values, or a range whose start plus length exceeds the clip duration, throw
     * IllegalArgumentException before any field changes.
     */
    public final void setTimelineData(TrimClipInfo totalBean, ClipRange editRangeBean, Typeface typeface) {
        if (editRangeBean.endTime < 0 || totalBean.duration < 0 || editRangeBean.clipDuration < 0) {
            throw new IllegalArgumentException("Bean is Null or startPos < 0 or totalLength < 0 or length < 0");
        } else if ((editRangeBean.endTime + editRangeBean.clipDuration) > totalBean.duration) {
            throw new IllegalArgumentException("innerStartPos + length > totalLength");
        }
        this.timelineData = totalBean;
        this.editRange = editRangeBean;
        // Clear the cached label width and thumbnail request data so both are rebuilt for the new
        // clip.
        this.timeLabelWidth = null;
        this.timeLineBeanCache = null;
        float timeLineTotalWidth = (timelineWidth - 2 * sideMargin);
        // Holds milliseconds per pixel: with a 1080 px screen, 105 px margins and an 8700 ms clip
        // it is 8700 / 870 = 10, so positions are ms / pixelsPerMs and pixel deltas become dx *
        // pixelsPerMs. A zero duration makes it 0, and the later divisions by it then give
        // non-finite positions.
        pixelsPerMs = totalBean.duration / timeLineTotalWidth;
        this.typeface = typeface;
        timePaint.setTypeface(typeface);
        thumbTextPaint.setTypeface(this.typeface);
        // Registration happens on every call, not only the first.
        ThumbnailRegistry.getInstance().register(this);
        // Label metrics are read after the typeface is set, because the typeface changes them.
        Paint.FontMetrics fontMetrics = timePaint.getFontMetrics();
        timeLabelHeight = fontMetrics.descent - fontMetrics.ascent;
        timeLabelOffset = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
        Paint.FontMetrics fontInfoMetrics = infoPaint.getFontMetrics();
        // The duration label box is as wide as the sample text "00:00.0" in infoPaint plus padding
        // on both sides, and this fixed width is used whatever the real duration text turns out to
        // be.
        labelWidth = infoPaint.measureText("00:00.0") + labelPadding * 2;
        infoTextHeight = fontInfoMetrics.descent - fontInfoMetrics.ascent;
        infoTextBaseline = (fontInfoMetrics.descent - fontInfoMetrics.ascent) / 2 - fontInfoMetrics.descent;
        invalidate();
    }

    /**
     * Repaints the whole strip on each draw and ends with super.dispatchDraw, so child views
     * appear on top. Every position along the strip is sideMargin + ms / pixelsPerMs.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        Paint paint = this.mainPaint;
        // Background of the strip, filled across its full width between the side margins.
        paint.setColor(-14606047);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        RectF rectF = this.rect;
        rectF.left = this.sideMargin;
        rectF.top = this.topMargin;
        rectF.right = DisplayUtils3.getScreenWidth(getContext()) - this.sideMargin;
        this.rect.bottom = this.topMargin + this.thumbnailHeight;
        Paint stripPaint = this.mainPaint;
        canvas.drawRect(this.rect, stripPaint);
        if (this.timelineData != null) {
            this.timePaint.setColor(-11382190);
            this.timePaint.setTypeface(this.typeface);
            String formatTime = TimelineTimeFormatter.formatTime(this.timelineData.duration, 500);
            // The width is measured once per setTimelineData call and then reused.
            if (this.timeLabelWidth == null) {
                this.timeLabelWidth = this.timePaint.measureText(formatTime);
            }
            // x that right-aligns the total-time text with the strip's right edge.
            float screenWidth = (DisplayUtils3.getScreenWidth(getContext()) - this.sideMargin) - this.timeLabelWidth.floatValue();
            canvas.drawText(formatTime,screenWidth, (this.timeLabelTop + this.timeLabelHeight)-this.timeLabelOffset  , this.timePaint);
        }

        // The clip set below is undone by restore, so the masks and labels drawn later are not
        // confined to the strip.
        canvas.save();

        this.rect.left = this.sideMargin;
        RectF thumbnailArea = this.rect;
        thumbnailArea.top = this.topMargin;
        thumbnailArea.right = DisplayUtils3.getScreenWidth(getContext()) - this.sideMargin;
        this.rect.bottom = this.topMargin + this.thumbnailHeight;
        // Clip so that the last, partly visible thumbnail slot is cut off at the strip's right
        // edge.
        canvas.clipRect(this.rect);
        float stripWidth = this.rect.right - this.rect.left;
        // Each slot is a square as wide as the strip is tall.
        float slotWidth = this.thumbnailHeight;
        // Milliseconds covered by one slot: total time divided by the number of slots that fit.
        // With an 870 px strip, 204 px slots and 8700 ms, about 4.26 slots fit, so each covers
        // about 2040 ms, and ceil requests 5 slots at 0, 2040, 4080, 6120 and 8160 ms.
        float totalTime = ((float) getTotalTime()) / (stripWidth / slotWidth);
        int count = (int) Math.ceil(stripWidth / slotWidth);
        int time=0;
        for (int i = 0; i < count; i++) {
            time = (int) (((float) i) * totalTime);
            // A null result leaves that slot showing the background until a later draw.
            Bitmap thumbnail = ThumbnailHelper.getThumbnail(this, time);
            if (thumbnail != null) {
                // Uniform scale that fits the bitmap's height to the strip height; the width
                // scales by the same factor.
                float height = this.thumbnailHeight / ((float) thumbnail.getHeight());
                float stripLeft = this.sideMargin;
                thumbMatrix.reset();
                thumbMatrix.preScale(height, height);
                // Scale first, then move to the slot's left edge, so the translation is in screen
                // pixels and not scaled.
                thumbMatrix.postTranslate(stripLeft + (this.thumbnailHeight * ((float) i)), this.topMargin);
                Log.d(TAG, "Draw thumbnailPos=" + time + ",scale=" + height);
                canvas.drawBitmap(thumbnail, thumbMatrix, this.mainPaint);
            }
        }
        canvas.restore();

        //Outside time range masked
        if (this.timelineData != null) {
            // Two dark masks cover the strip outside the range, each kept 1 px away from the range
            // edges.
            this.rect.left = this.sideMargin;
            this.rect.top = this.topMargin;
            this.rect.right = DisplayUtils3.getScreenWidth(getContext()) - this.sideMargin;
            this.rect.bottom = this.topMargin + this.thumbnailHeight;
            Paint maskPaint = this.mainPaint;
            maskPaint.setColor(-1728053248);
            RectF maskRect = this.rect;
            maskRect.left = this.sideMargin;
            maskRect.right = (this.sideMargin + (((float) this.editRange.endTime) / this.pixelsPerMs)) - 1f;
            canvas.drawRect(this.rect, this.mainPaint);
            this.rect.left = this.sideMargin + (((float) (this.editRange.endTime + this.editRange.clipDuration)) / this.pixelsPerMs) + 1f;
            this.rect.right = DisplayUtils3.getScreenWidth(getContext()) - this.sideMargin;
            canvas.drawRect(this.rect, this.mainPaint);
        }
        if (this.editRange != null) {
            Paint durationLabelPaint = this.mainPaint;
            durationLabelPaint.setColor(-1728053248);
            durationLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The duration label box sits 2 × labelPadding right of the range start and rests just
            // above the strip's bottom, leaving room for the outline stroke.
            this.rect.left = this.sideMargin + (((float) this.editRange.endTime) / this.pixelsPerMs) + (labelPadding * 2);
            this.rect.top = (this.topMargin + this.thumbnailHeight) - this.strokeWidth - labelPadding - labelBoxHeight;
            RectF durationLabelRect = this.rect;
            durationLabelRect.right = durationLabelRect.left + this.labelWidth;
            this.rect.bottom = this.rect.top + labelBoxHeight;
            // Drawn only if the range's right edge lies beyond the label box's right edge, so the
            // label is hidden when the range is too narrow. At 10 ms/px, a 1000 ms range is 100 px
            // wide and holds a box ending about 72 px past the start.
            if (!((this.sideMargin + (((float) this.editRange.endTime) / this.pixelsPerMs)) + (((float) this.editRange.clipDuration) / this.pixelsPerMs) <= this.rect.right)) {
                RectF durationBox = this.rect;
                float durationCorner = this.cornerRadius;
                canvas.drawRoundRect(durationBox, durationCorner, durationCorner, this.mainPaint);
                String durationText = TimelineTimeFormatter.formatTime(this.editRange.clipDuration, 500);
                float durationTop = this.rect.top;
                float durationPadding = labelPadding;
                float durationTextHeight = this.infoTextHeight;
                float durationBaseline = this.infoTextBaseline;
                this.infoPaint.setTypeface(this.typeface);
                canvas.drawText(durationText, this.rect.left + labelPadding, (durationTop + durationPadding) + durationTextHeight - durationBaseline, this.infoPaint);
            }
        }
        if (this.editRange != null && !TextUtils.isEmpty(this.editRange.path)) {
            String pathText = this.editRange.path;
            Paint pathLabelPaint = this.mainPaint;
            pathLabelPaint.setColor(-1728053248);
            pathLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            float measureText = this.infoPaint.measureText(pathText);
            // The path label starts after the duration label box plus two more paddings, so the
            // two sit side by side. It has its own fit test, so it can show or hide independently
            // of the duration label.
            this.rect.left = this.sideMargin + (2 * labelPadding) + labelWidth + labelPadding + labelPadding + (((float) this.editRange.endTime) / this.pixelsPerMs);
            this.rect.top = (this.topMargin + this.thumbnailHeight) - this.strokeWidth - labelPadding - labelBoxHeight;
            RectF pathLabelRect = this.rect;
            pathLabelRect.right = pathLabelRect.left + measureText + (2 * labelPadding);
            this.rect.bottom = this.rect.top + labelBoxHeight;
            if (!((this.sideMargin + (((float) this.editRange.endTime) / this.pixelsPerMs)) + (((float) this.editRange.clipDuration) / this.pixelsPerMs) <= this.rect.right)) {
                this.infoPaint.setTypeface(this.typeface);
                RectF pathBox = this.rect;
                float pathCorner = this.cornerRadius;
                canvas.drawRoundRect(pathBox, pathCorner, pathCorner, this.mainPaint);
                float pathTop = this.rect.top;
                float pathPadding = labelPadding;
                float pathTextHeight = this.infoTextHeight;
                float pathBaseline = this.infoTextBaseline;
                canvas.drawText(pathText, this.rect.left + labelPadding, (pathTop + pathPadding) + pathTextHeight - pathBaseline, this.infoPaint);
            }
        }

        //Outline of the selected range
        if (this.editRange != null) {
            Paint rangeOutlinePaint = this.strokePaint;
            // The outline is drawn with strokePaint after the masks, so it stays visible on the
            // range edges.
            this.rect.left = this.sideMargin + (((float) this.editRange.endTime) / this.pixelsPerMs);
            this.rect.top = this.topMargin;
            RectF rangeOutlineRect = this.rect;
            rangeOutlineRect.right = rangeOutlineRect.left + (((float) this.editRange.clipDuration) / this.pixelsPerMs);
            this.rect.bottom = this.topMargin + this.thumbnailHeight;
            canvas.drawRect(this.rect, rangeOutlinePaint);
        }

        //cur time line
        if (this.lineVisible) {
            // Playhead x for currentTime. The shadow is drawn first and the thinner line over it,
            // both centred on x and vertically centred on the strip.
            float leftPos = (this.sideMargin + (((float) this.currentTime) / this.pixelsPerMs));
            mainPaint.setColor(0x4d000000);
            rect.left = leftPos - (lineShadowWidth / 2);
            // Centring example: a 93 dp band around a 68 dp strip starts 12.5 dp above the strip
            // top.
            rect.top = topMargin - (lineTouchHeight - thumbnailHeight) / 2;
            rect.right = rect.left + lineShadowWidth;
            rect.bottom = rect.top + lineTouchHeight;
            canvas.drawRoundRect(rect, lineShadowWidth / 2, lineShadowWidth / 2, mainPaint);


            mainPaint.setColor(0xffe6e6e6);
            rect.left = leftPos - (lineHandleWidth / 2);
            rect.top = topMargin - (lineHandleHeight - thumbnailHeight) / 2;
            rect.right = rect.left + lineHandleWidth;
            rect.bottom = rect.top + lineHandleHeight;
            canvas.drawRoundRect(rect, lineHandleWidth / 2, lineHandleWidth / 2, mainPaint);
        }
        if (this.editRange != null) {
            if (touchTarget == TouchTarget.LINE) {
                mainPaint.setColor(0xffe6e6e6);
            }
        }

        super.dispatchDraw(canvas);
    }

    /**
     * ACTION_DOWN chooses the touch target. Returning false there when neither target is hit means
     * this view receives no further events of that gesture; every other action returns true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ret = true;
                Log.d(TAG, "onTouchEvent ACTION_DOWN");
                // The range box is tested before the playhead, so where the two overlap a range
                // drag wins.
                if (checkLeftTouchEvent(event)) {
                    lastTouchX = event.getX();
                    touchTarget = TouchTarget.LEFT_HANDLE;
                    if (listener != null) {
                        // Reports the unchanged range with TouchDown so the listener learns that a
                        // range drag has started.
                        listener.onClipRangeChanged(editRange, editRange.endTime, editRange.clipDuration,
                                TouchAction.TouchDown, DragDirection.DragLeft);
                    }
                } else if (isTouchLineEvent(event)) {
                    touchTarget = TouchTarget.LINE;
                    // Distance from the playhead to the finger, subtracted later so the line does
                    // not jump under the finger. At 10 ms/px, with currentTime 3000 and sideMargin
                    // 105, the line is at 405 and a touch at 408 stores 3.
                    touchOffset = event.getX() - (sideMargin + currentTime / pixelsPerMs);
                    if (listener != null) {
                        listener.onTimeChanged(currentTime);
                    }
                } else ret = false;
                break;
            case MotionEvent.ACTION_MOVE:
                ret = true;
                handleTouch(event, TouchAction.TouchMoving);
                break;
            case MotionEvent.ACTION_UP:
                ret = true;
                Log.d(TAG, "onTouchEvent ACTION_UP");
                // A range drag ends with onEnd only and no TouchUp position report; a playhead
                // drag gets one last update with TouchUp.
                if (touchTarget == TouchTarget.LEFT_HANDLE) {
                    if (listener != null)
                        listener.onEnd();
                    Log.d(TAG, "onTouchIconClick");
                } else handleTouch(event, TouchAction.TouchUp);
                touchTarget = TouchTarget.NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                ret = true;
                // Cancel sends TouchUp through handleTouch for either target, so a cancelled range
                // drag reports a final position and gets no onEnd.
                handleTouch(event, TouchAction.TouchUp);
                touchTarget = TouchTarget.NONE;
                Log.d(TAG, "onTouchEvent ACTION_CANCEL");
                break;
            default:
                ret = true;
                break;
        }
        return ret;
    }

    /**
     * Applies one move or final event to the current target: for the range it proposes a new start
     * to the listener, and for the playhead it sets currentTime itself.
     */
    private void handleTouch(MotionEvent event, TouchAction action) {
        switch (touchTarget) {
            case TouchTarget.LEFT_HANDLE://当前拖拽为左侧
                float currentTouchX = event.getX();
                float touchOffsetX = currentTouchX - lastTouchX;
                // Updated before the listener check, so the next delta is measured from this event
                // even when there is no listener.
                lastTouchX = event.getX();
                if (listener == null) break;
                // The delta since the previous event is converted to ms and added to the current
                // start; editRange itself is not changed here, so the range follows the finger
                // only if it is updated, for example by setInnerRange, between events. Start 1000
                // ms and dx -150 px at 10 ms/px give 500 ms.
                long newEditPos = (long) (editRange.endTime + pixelsPerMs * touchOffsetX);
                // Clamped to the clip: a start below zero is reported as 0 and returns without
                // invalidating, and a range running past the end is reported so that it ends
                // exactly at the duration, for example 8700 - 2000 = 6700.
                if (newEditPos < 0) {
                    listener.onClipRangeChanged(editRange, 0, editRange.clipDuration, action, DragDirection.DragLeft);
                    return;
                } else if ((newEditPos + editRange.clipDuration) > timelineData.duration) {
                    listener.onClipRangeChanged(editRange, (timelineData.duration - editRange.clipDuration),
                            editRange.clipDuration, action, DragDirection.DragLeft);
                } else listener.onClipRangeChanged(editRange, newEditPos, editRange.clipDuration,
                        action, DragDirection.DragLeft);
                invalidate();

                break;
            case TouchTarget.LINE:
                // Inverse of the drawing formula with touchOffset removed: x 708, sideMargin 105
                // and offset 3 give 600 px, which is 6000 ms at 10 ms/px, then clamped to the
                // range from 0 to the duration.
                long newCurrentTime = (long) (pixelsPerMs * (event.getX() - sideMargin - touchOffset));
                if (newCurrentTime <= 0) newCurrentTime = 0;
                else if (newCurrentTime >= timelineData.duration) newCurrentTime = timelineData.duration;
                if (listener != null)
                    listener.onTimeChanged(newCurrentTime);
                // The listener hears the new time before currentTime is stored.
                currentTime = newCurrentTime;
                invalidate();
                Log.d(TAG, action + ",newCurrentTime=" + newCurrentTime + ",touchOffset=" + touchOffset);
                break;
            case TouchTarget.NONE:
                break;
        }
    }

    /**
     * Replaces the range start and length in place on the object given to setTimelineData, which
     * must have been called first. Only negative values are rejected here.
     */
    public final void setInnerRange(long innerStartPos, long length) {
        if (innerStartPos < 0 || length < 0) {
            throw new IllegalArgumentException("innerStartPos < 0 or length < 0 ");
        }
        editRange.endTime = innerStartPos;
        editRange.clipDuration = length;
        invalidate();
    }

    /**
     * Returns the stored object itself, so changes made through it show on the next invalidate.
     */
    public ClipRange getCurrentEditRangeBean() {
        return editRange;
    }

    public long getCurrentTime() {
        return currentTime;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The thumbnail cache call runs on the first detach only, because clearing thumbnailLoader
     * stops a later detach from repeating it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (thumbnailLoader != null) {
            ThumbnailHelper.cacheThumbnail(this, true);
            thumbnailLoader = null;
        }
    }

    /**
     * ThumbnailRequest callback. postInvalidate may be called off the UI thread, unlike
     * invalidate, and the redraw it schedules asks ThumbnailHelper again for each slot.
     */
    @Override
    public void release() {
        this.postInvalidate();
    }

    /**
     * Clip length in ms, or 0 with no clip; dispatchDraw spreads the thumbnail slot times over it.
     */
    @Override
    public long getTotalTime() {

        if (timelineData != null) {
            return timelineData.duration;
        } else {
            return 0;
        }
    }

    /**
     * Request data for ThumbnailHelper, built from the clip's file path and title with
     * ClipType.Clip and 0.
     */
    @Override
    public TimeLineBeanData getTimeLineBeanData() {
        if (timelineData == null || TextUtils.isEmpty(timelineData.filePath)) {
            return null;
        } else {
            // Built on first use after setTimelineData and then reused until the next call. It is
            // null while there is no file path.
            if (timeLineBeanCache == null) {
                timeLineBeanCache = new TimeLineBeanData(
                        timelineData.filePath,
                        timelineData.title,
                        TimelineItem.ClipType.Clip,
                        0);
            }
            return timeLineBeanCache;
        }
    }


    //===================================================public========================================================
    public void setCurrentTime(long currentTime) {
        // Stored as given with no clamp, unlike a playhead drag, which keeps it between 0 and the
        // duration.
        this.currentTime = currentTime;
        this.invalidate();

    }

    /**
     * Turns the drawing of the playhead and its shadow on or off.
     */
    public void setDrawLine(boolean lineVisible) {
        this.lineVisible = lineVisible;
        this.invalidate();
    }

    public void setListener(ClipEditorCallback listener) {
        this.listener = listener;
    }

    public void setPlayingState(PlayState state) {
        this.playState = state;
        this.invalidate();
    }

//===================================================private========================================================

    /**
     * return Judging the current left handle is touched
     */
    private boolean checkLeftTouchEvent(MotionEvent event) {
        // Before setTimelineData there is no range, so nothing can be hit. The test covers the
        // whole range box over the strip, from its start to its end and over the strip's full
        // height; outsideTouchDistance appears only in the log.
        if (editRange == null) return false;
        float bitmapLeft = sideMargin + editRange.endTime / pixelsPerMs;
        float bitmapWidth = editRange.clipDuration / pixelsPerMs;
        float touchX = event.getX();
        float touchY = event.getY();
        if (touchX >= bitmapLeft
                && touchX <= bitmapLeft + bitmapWidth
                && touchY >= this.topMargin
                && touchY <= this.topMargin + thumbnailHeight) {
            Log.d(TAG, "checkLeftTouchEvent true inside=,outSide=" + outsideTouchDistance);
            return true;
        } else return false;
    }

    private boolean isTouchLineEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Hit area: lineTouchSlop on either side of the playhead x, within the same vertical band
        // as the drawn shadow.
        float curTouchLineBoxlx = sideMargin + currentTime / pixelsPerMs;
        if (x <= curTouchLineBoxlx + lineTouchSlop
                && x >= curTouchLineBoxlx - lineTouchSlop
                && y >= topMargin - (lineTouchHeight - thumbnailHeight) / 2
                && y <= topMargin - (lineTouchHeight - thumbnailHeight) / 2 + lineTouchHeight) {
            Log.d(TAG, "checkLineTouchEvent true");
            return true;
        } else return false;
    }


    /**
     * Int constants for touchTarget; as compile-time constants they can serve as switch case
     * labels.
     */
    public static final class TouchTarget {
        public static final int LINE = 1;
        public static final int LEFT_HANDLE = 2;
        public static final int NONE = 3;
        private static final int[] VALUES;

        protected TouchTarget() {
        }

        static {
            VALUES = new int[]{LINE, LEFT_HANDLE, NONE};
        }

        public static int[] values() {
            // A copy is returned so callers cannot change VALUES.
            return TouchTarget.VALUES.clone();
        }
    }
}
