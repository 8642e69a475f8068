/*
 * Draws a clip timeline: square thumbnail tiles across a track inset by trackMarginX, a dark mask
 * that sets off the selected range, duration and text tags, two drag handles or a border while
 * playing, and a time cursor. setData must come first, as it stores the clip and range, derives
 * timePerPixel from the screen width and measures text. A time t is drawn at trackMarginX + t /
 * timePerPixel, and touches convert back the same way. ACTION_DOWN picks one DragMode by testing
 * left handle, right handle, cursor and track in order; later events go to handleDrag, which
 * clamps new times and passes them to the ClipEditorCallback or applies them itself.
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
import unnamed.DragMode;
import com.selvanex.teldedex.R;
import unnamed.ThumbnailHelper;
import unnamed.TimelineTimeFormatter;
import unnamed.TimelineItem;
import unnamed.TouchAction;

/**
 * Timeline view with a thumbnail track, a trim range with drag handles and a time cursor.
 */
public class MultiTrimTimeline extends FrameLayout implements ThumbnailHelper.ThumbnailRequest {
    /**
     * Tag for every Log.d call in this view.
     */
    public static final String LOG_TAG = "MultiTrimTimeline";
    
    /**
     * Receives touch start, range changes and time changes; when it is null, handle drags are
     * applied directly to rangeBean instead.
     */
    protected ClipEditorCallback listener;
    /**
     * Clip being trimmed; its duration is the full timeline length that timePerPixel spreads
     * across the track.
     */
    protected TrimClipInfo timelineData;
    /**
     * Selected range. Throughout this view endTime is used as the range's start offset and
     * clipDuration as its length, so the range's right edge is endTime plus clipDuration; handle
     * drags also read startTime as the smallest length allowed.
     */
    protected ClipRange rangeBean;
    /**
     * Time position of the cursor, in the same units as timelineData.duration.
     */
    protected long currentTime;
    /**
     * Time units per pixel of track, set in setData; a time t sits at x = trackMarginX + t /
     * timePerPixel. It stays zero until setData runs.
     */
    protected float timePerPixel;
    
    // Dimensions
    protected final float trackTop = DisplayUtils3.dpToPx(getContext(), 59);
    /**
     * The track spans from trackTop down trackHeight pixels and, horizontally, from trackMarginX
     * to the screen width minus trackMarginX.
     */
    protected final float trackHeight = DisplayUtils3.dpToPx(getContext(), 68);
    protected final float trackMarginX = DisplayUtils3.dpToPx(getContext(), 35);
    
    // Bubble (Time indicator)
    private Bitmap bubbleBitmap;
    /**
     * Gap between the bubble's bottom and the top of the selection marker above the handle.
     */
    protected final float bubbleOffsetY = DisplayUtils3.dpToPx(getContext(), 5);
    /**
     * Bubble bitmap size in pixels, read in initPaints and used to centre the bubble over a
     * handle.
     */
    private long bubbleWidth;
    private long bubbleHeight;
    
    // Handles
    protected final float cornerRadius = DisplayUtils3.dpToPx(getContext(), 8);
    /**
     * Each handle is a box this wide sitting just outside the range: the left one ends at the
     * range start, the right one begins at the range end; the same boxes are the touch targets.
     */
    protected final float handleBodyWidth = DisplayUtils3.dpToPx(getContext(), 20);
    /**
     * Space between the top of the track and the bottom of the selection marker, which is
     * handleStemHeight tall and handleLineWidth wide.
     */
    protected final float handleGap = DisplayUtils3.dpToPx(getContext(), 4);
    protected final float handleLineWidth = DisplayUtils3.dpToPx(getContext(), 2);
    protected final float handleStemHeight = DisplayUtils3.dpToPx(getContext(), 4);
    /**
     * Thickness of the bars joining the handles along the top and bottom of the range.
     */
    protected final float bracketThickness = DisplayUtils3.dpToPx(getContext(), 2);
    
    // Time cursor
    protected final float timeCursorHeight = DisplayUtils3.dpToPx(getContext(), 92);
    /**
     * The cursor and its wider, taller shadow are both centred vertically on the track, so a 92 dp
     * cursor over a 68 dp track reaches 12 dp above and below it.
     */
    protected final float timeCursorWidth = DisplayUtils3.dpToPx(getContext(), 2);
    protected final float timeCursorShadowHeight = DisplayUtils3.dpToPx(getContext(), 93);
    protected final float timeCursorShadowWidth = DisplayUtils3.dpToPx(getContext(), 3);
    
    // Touch
    protected final float touchSlop = DisplayUtils3.dpToPx(getContext(), 5);
    /**
     * Extra hit margin on each side of the time cursor, so the thin line can still be grabbed.
     */
    protected final float lineTouchSlop = DisplayUtils3.dpToPx(getContext(), 7);
    /**
     * Distance from the finger to the edge or line being dragged at ACTION_DOWN; handleDrag
     * subtracts it so the dragged item keeps its place under the finger instead of jumping to it.
     */
    private float touchOffset = 0;
    
    // Border
    protected final float borderWidth = DisplayUtils3.dpToPx(getContext(), 2);
    /**
     * Top of the duration label drawn above the right end of the track.
     */
    protected final float timeLabelY = DisplayUtils3.dpToPx(getContext(), 38);
    
    /**
     * Shared paint for fills and bitmaps; the drawing steps reset its color as they go.
     */
    protected Paint paint = new Paint();
    /**
     * White stroke of width borderWidth, used for the range outline shown while playing.
     */
    private Paint rangeBorderPaint = new Paint();
    private Paint timeLabelPaint = new Paint();
    /**
     * Scratch rectangle reused by the drawing steps; values left by one step can carry into the
     * next, so a step that changes only some sides relies on the others being set before it.
     */
    protected RectF rect = new RectF();
    protected Typeface typeface = Typeface.DEFAULT;
    /**
     * Built lazily by getTimeLineBeanData and cleared by setData.
     */
    private TimeLineBeanData timeLineBeanData;
    /**
     * Non-null from initPaints until the view is detached; onDetachedFromWindow uses it as a flag
     * so its cache call runs only once.
     */
    private ThumbnailHelper thumbnailLoader;
    private Matrix thumbnailMatrix = new Matrix();
    
    /**
     * Pause shows the handles; Playing replaces them with a border.
     */
    private PlayState playState = PlayState.Pause;
    /**
     * Trim masks the parts outside the range; CutOut masks the range itself.
     */
    private EditState editState = EditState.Trim;
    // DragMode value of the current touch
    private int dragMode = DragMode.NONE;
    /**
     * Which handle is selected: it picks the marker, the bubble text and the times returned by
     * getCurrentEditTime, getLeftWall and getRightWall. A press on a handle sets it.
     */
    public boolean leftSideSelected = true;

    /**
     * Stores the clip and range and prepares what drawing depends on. The range must lie inside
     * the clip: with a duration of 10000, endTime 2000 and clipDuration 9000 sum to 11000 and are
     * rejected. With a screen 1080 px wide and 105 px margins the track is 870 px, so a duration
     * of 8700 gives 10 time units per pixel.
     */
    public final void setData(TrimClipInfo timelineData, ClipRange rangeBean, Typeface typeface) {
        if (rangeBean.endTime < 0 || timelineData.duration < 0 || rangeBean.clipDuration < 0) {
            throw new IllegalArgumentException("Bean is Null or startPos < 0 or totalLength < 0 or length < 0");
        }

        if (rangeBean.endTime + rangeBean.clipDuration > timelineData.duration) {
            throw new IllegalArgumentException("innerStartPos + length > totalLength");
        }

        this.timelineData = timelineData;
        this.rangeBean = rangeBean;
        // Forces the next draw to measure the new duration label and the next getTimeLineBeanData
        // call to build new bean data.
        timeLabelWidth = null;
        timeLineBeanData = null;
        
        // viewWidth is the screen width, not the measured view width, matching the track drawn in
        // dispatchDraw.
        this.timePerPixel = timelineData.duration / (viewWidth - trackMarginX * 2);
        this.typeface = typeface;
        timeLabelPaint.setTypeface(typeface);
        bubbleTextPaint.setTypeface(this.typeface);

        // Line height and an offset from it, used together with a top edge to place the baseline
        // of the duration label.
        Paint.FontMetrics fm = timeLabelPaint.getFontMetrics();
        timeTextHeight = fm.descent - fm.ascent;
        timeTextBaseline = (fm.descent - fm.ascent) / 2 - fm.descent;
        
        // Initialize tag text metrics
        Paint.FontMetrics tagFm = tagTextPaint.getFontMetrics();
        // Duration tags get a fixed width that fits the text 00:00.0 plus padding on both sides,
        // so the tag doesn't resize as the time changes.
        tagWidth = tagTextPaint.measureText("00:00.0") + tagPadding * 2;
        tagTextHeight = tagFm.descent - tagFm.ascent;
        tagTextBaseline = (tagFm.descent - tagFm.ascent) / 2 - tagFm.descent;
        
        invalidate();
    }

    /**
     * Draws the track, thumbnails, range mask, tags, handles, time cursor and drag bubble.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Step 1: Draw track background
        paint.setColor(0xff212121);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        rect.left = trackMarginX;
        rect.top = trackTop;
        // The right edge comes from the screen width rather than getWidth, so the track assumes
        // the view spans the full screen.
        rect.right = DisplayUtils3.getScreenWidth(getContext()) - trackMarginX;
        rect.bottom = trackTop + trackHeight;
        canvas.drawRect(rect, paint);

        // Step 1.5: Draw time label (duration)
        if (timelineData != null) {
            timeLabelPaint.setColor(0xFF525252);
            timeLabelPaint.setTypeface(typeface);
            // The label shows the whole clip duration, right-aligned to the track's right edge.
            String timeText = TimelineTimeFormatter.formatTime(timelineData.duration, 500);
            // The width is measured on the first draw after setData and reused until new data is
            // set, so the label keeps its right alignment.
            if (timeLabelWidth == null) {
                timeLabelWidth = timeLabelPaint.measureText(timeText);
            }
            float x = DisplayUtils3.getScreenWidth(getContext()) - trackMarginX - timeLabelWidth;
            canvas.drawText(timeText, x, timeLabelY + timeTextHeight - timeTextBaseline, timeLabelPaint);
        }

        // Step 2: Draw thumbnails
        canvas.save();
        // The clip keeps the last, partly visible tile inside the track; save and restore undo it
        // before the mask is drawn.
        rect.left = trackMarginX;
        rect.top = trackTop;
        rect.right = DisplayUtils3.getScreenWidth(getContext()) - trackMarginX;
        rect.bottom = trackTop + trackHeight;
        canvas.clipRect(rect);

        // Tiles are laid out trackHeight apart, so ratio is how many fit across the track and
        // offset is the time between tile starts. With a track 700 px wide and 70 px high, ratio
        // is 10 and a total time of 10000 gives tiles at 0, 1000, and so on up to 9000.
        float ratio = (rect.right - rect.left) / trackHeight;
        float offset = getTotalTime() / ratio;
        // A fractional ratio such as 10.4 rounds up to 11 tiles; the clip trims the last one.
        int size = (int) Math.ceil(ratio);
        for (int i = 0; i < size; i++) {
            int thumbnailPos = (int) (offset * i);
            // A null result leaves that tile's slot showing the track background.
            Bitmap thumbnail = ThumbnailHelper.getThumbnail(this, thumbnailPos);
            if (thumbnail != null) {
                // Scales to the track height; the width scales by the same factor and is not
                // forced to trackHeight.
                float scaleSize = trackHeight / thumbnail.getHeight();
                float left = trackMarginX + trackHeight * i;
                float top = trackTop;
                thumbnailMatrix.reset();
                thumbnailMatrix.preScale(scaleSize, scaleSize);
                thumbnailMatrix.postTranslate(left, top);
                Log.d(LOG_TAG, "Draw thumbnailPos=" + thumbnailPos + ",scale=" + scaleSize);
                canvas.drawBitmap(thumbnail, thumbnailMatrix, paint);
            }
        }
        canvas.restore();

        // Step 3: Draw range mask
        if (timelineData != null) {
            // Top and bottom stay at the track; only left and right change below.
            rect.left = trackMarginX;
            rect.top = trackTop;
            rect.right = DisplayUtils3.getScreenWidth(getContext()) - trackMarginX;
            rect.bottom = trackTop + trackHeight;
            // In Trim the area before the range is drawn here and the area after it falls through
            // to the shared drawRect below, each kept one pixel away from the range edge.
            if (editState == EditState.Trim) {
                int maskColor = 0x99000000;
                paint.setColor(maskColor);
                rect.left = trackMarginX;
                rect.right = trackMarginX + rangeBean.endTime / timePerPixel - 1;
                canvas.drawRect(rect, paint);

                rect.left = trackMarginX + (rangeBean.endTime + rangeBean.clipDuration) / timePerPixel + 1;
                rect.right = DisplayUtils3.getScreenWidth(getContext()) - trackMarginX;
            } else {
                // In CutOut a single darker mask covers the range itself.
                int maskColor = 0xCC000000;
                paint.setColor(maskColor);
                rect.left = trackMarginX + rangeBean.endTime / timePerPixel;
                rect.right = rect.left + rangeBean.clipDuration / timePerPixel;
            }
            // Draws the right-hand mask in Trim or the range mask in CutOut.
            canvas.drawRect(rect, paint);
        }

        // Duration tag at the bottom-left of the range
        if (rangeBean != null) {
            // Draw background
            paint.setColor(0x99000000);
            // The tag sits inside the range near its bottom-left corner, inset by two paddings
            // from the range start and kept above the bottom border.
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            
            rect.left = trackMarginX + tagPadding * 2 + rangeBean.endTime / timePerPixel;
            rect.top = trackTop + trackHeight - borderWidth - tagPadding - tagHeight;
            rect.right = rect.left + tagWidth;
            rect.bottom = rect.top + tagHeight;
            
            // The tag is drawn only when the range's right edge lies past the tag's right edge, so
            // a range narrower than the tag shows none.
            if ((trackMarginX + rangeBean.endTime / timePerPixel + rangeBean.clipDuration / timePerPixel) <= rect.right) {
                // Skip drawing if not enough space
            } else {
                canvas.drawRoundRect(rect, tagCornerRadius, tagCornerRadius, paint);
                String text = TimelineTimeFormatter.formatTime(rangeBean.clipDuration, 500);
                tagTextPaint.setTypeface(typeface);
                canvas.drawText(text, rect.left + tagPadding, rect.top + tagPadding + tagTextHeight - tagTextBaseline, tagTextPaint);
            }
        }

        // Text tag placed after the duration tag
        if (rangeBean != null && !TextUtils.isEmpty(rangeBean.path)) {
            // The text tag shows rangeBean.path, starts after the duration tag's slot whether or
            // not that tag was drawn, and sizes itself to the measured text.
            paint.setColor(0x99000000);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            
            String filterName = rangeBean.path;
            float textWidth = tagTextPaint.measureText(filterName);
            
            // Position after duration tag
            rect.left = trackMarginX + tagPadding * 2 + tagWidth + tagPadding + tagPadding + rangeBean.endTime / timePerPixel;
            rect.top = trackTop + trackHeight - borderWidth - tagPadding - tagHeight;
            rect.right = rect.left + (textWidth + tagPadding * 2);
            rect.bottom = rect.top + tagHeight;
            
            // Check if enough space
            if ((trackMarginX + rangeBean.endTime / timePerPixel + rangeBean.clipDuration / timePerPixel) <= rect.right) {
                // Skip drawing if not enough space
            } else {
                tagTextPaint.setTypeface(typeface);
                canvas.drawRoundRect(rect, tagCornerRadius, tagCornerRadius, paint);
                canvas.drawText(filterName, rect.left + tagPadding, rect.top + tagPadding + tagTextHeight - tagTextBaseline, tagTextPaint);
            }
        }

        // Range border while playing, handles otherwise
        if (rangeBean != null) {
            // While playing, a white outline replaces the handles: in Trim it frames the range, in
            // CutOut the two parts outside it, so it always frames the parts left unmasked.
            if (playState == PlayState.Playing) {
                if (editState == EditState.Trim) {
                    rect.left = trackMarginX + rangeBean.endTime / timePerPixel;
                    rect.top = trackTop;
                    rect.right = rect.left + rangeBean.clipDuration / timePerPixel;
                    rect.bottom = trackTop + trackHeight;
                } else {
                    rect.left = trackMarginX;
                    rect.top = trackTop;
                    rect.right = rect.left + rangeBean.endTime / timePerPixel;
                    rect.bottom = trackTop + trackHeight;
                    // Left part, from the track start to the range start; the right part is drawn
                    // by the shared drawRect below.
                    canvas.drawRect(rect, rangeBorderPaint);

                    rect.left = rect.right + rangeBean.clipDuration / timePerPixel;
                    rect.right = DisplayUtils3.getScreenWidth(getContext()) - trackMarginX;
                }
                canvas.drawRect(rect, rangeBorderPaint);
            } else {
                // Pixel positions of the range edges, shared by the handles, brackets, grip lines
                // and marker.
                float startPosition = trackMarginX + rangeBean.endTime / timePerPixel;
                float endPosition = startPosition + rangeBean.clipDuration / timePerPixel;

                // Left handle
                paint.setColor(0xffe6e6e6);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                rect.left = startPosition - handleBodyWidth;
                rect.top = trackTop;
                rect.right = startPosition;
                rect.bottom = trackTop + trackHeight;
                // The rounded box is then squared off on its inner side by a plain rectangle over
                // its last cornerRadius pixels, so the handle meets the range with a straight
                // edge.
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                rect.left = rect.right - cornerRadius;
                rect.top = trackTop;
                rect.right = startPosition;
                rect.bottom = trackTop + trackHeight;
                canvas.drawRect(rect, paint);

                // Right handle
                rect.left = endPosition;
                rect.top = trackTop;
                rect.right = endPosition + handleBodyWidth;
                rect.bottom = trackTop + trackHeight;
                // Same for the right handle, squared off over its first cornerRadius pixels.
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                rect.left = rect.left;
                rect.top = trackTop;
                rect.right = rect.left + cornerRadius;
                rect.bottom = trackTop + trackHeight;
                canvas.drawRect(rect, paint);

                // Top and bottom brackets
                rect.left = startPosition;
                rect.top = trackTop;
                rect.right = endPosition;
                rect.bottom = trackTop + bracketThickness;
                canvas.drawRect(rect, paint);

                rect.left = startPosition;
                rect.top = trackTop + trackHeight - bracketThickness;
                rect.right = endPosition;
                rect.bottom = trackTop + trackHeight;
                canvas.drawRect(rect, paint);

                // Handle vertical grip lines
                paint.setColor(0xff333333);
                // Each grip line is centred across its handle body, grabLength tall, centred on
                // the track and shifted up by bracketThickness.
                rect.left = startPosition - handleBodyWidth + (handleBodyWidth - grabLineWidth) / 2;
                rect.top = trackTop - bracketThickness + (trackHeight - grabLength) / 2;
                rect.right = rect.left + grabLineWidth;
                rect.bottom = rect.top + grabLength;
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

                rect.left = endPosition + (handleBodyWidth - grabLineWidth) / 2;
                rect.top = trackTop - bracketThickness + (trackHeight - grabLength) / 2;
                rect.right = rect.left + grabLineWidth;
                rect.bottom = rect.top + grabLength;
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

                // Marker above the selected handle
                paint.setColor(0xffe6e6e6);
                // The short marker above the track shows which handle getCurrentEditTime refers
                // to.
                if (leftSideSelected) {
                    rect.left = startPosition - handleBodyWidth + (handleBodyWidth - grabLineWidth) / 2;
                    rect.top = trackTop - handleGap - handleStemHeight;
                    rect.right = rect.left + handleLineWidth;
                } else {
                    rect.left = endPosition + (handleBodyWidth - grabLineWidth) / 2;
                    rect.top = trackTop - handleGap - handleStemHeight;
                    rect.right = rect.left + handleLineWidth;
                }
                rect.bottom = rect.top + handleStemHeight;
                canvas.drawRoundRect(rect, handleLineWidth / 2, handleLineWidth / 2, paint);
            }
        }

        // Time cursor with shadow
        float cursorX = trackMarginX + currentTime / timePerPixel;

        // Shadow first, then the line over it; both are centred on cursorX.
        paint.setColor(0x4d000000);
        rect.left = cursorX - timeCursorShadowWidth / 2;
        // With a 93 dp shadow on a 68 dp track, the shadow's top is 12.5 dp above trackTop.
        rect.top = trackTop - (timeCursorShadowHeight - trackHeight) / 2;
        rect.right = rect.left + timeCursorShadowWidth;
        rect.bottom = rect.top + timeCursorShadowHeight;
        canvas.drawRoundRect(rect, timeCursorShadowWidth / 2, timeCursorShadowWidth / 2, paint);

        paint.setColor(0xffe6e6e6);
        rect.left = cursorX - timeCursorWidth / 2;
        rect.top = trackTop - (timeCursorHeight - trackHeight) / 2;
        rect.right = rect.left + timeCursorWidth;
        rect.bottom = rect.top + timeCursorHeight;
        canvas.drawRoundRect(rect, timeCursorWidth / 2, timeCursorWidth / 2, paint);

        // Time bubble above the handle being dragged
        if (rangeBean != null) {
            // The bubble appears only during a handle drag, since dragMode is reset to NONE on
            // ACTION_UP and ACTION_CANCEL.
            float startPosition = trackMarginX + rangeBean.endTime / timePerPixel;
            float endPosition = startPosition + rangeBean.clipDuration / timePerPixel;
            if (dragMode == DragMode.LEFT || dragMode == DragMode.RIGHT) {
                paint.setColor(0xffe6e6e6);
                float bubbleX;
                float bubbleY;
                String bubbleText;
                if (leftSideSelected) {
                    // Centred over the selected handle box: a 60 px bubble over a 20 px handle
                    // starts 20 px left of the box. Vertically it stacks above the marker with
                    // bubbleOffsetY to spare.
                    bubbleX = startPosition - handleBodyWidth - (bubbleWidth - handleBodyWidth) / 2;
                    bubbleY = trackTop - handleGap - handleStemHeight - bubbleOffsetY - bubbleHeight;
                    // The left handle shows the range start; the right handle the range end,
                    // endTime plus clipDuration.
                    bubbleText = TimelineTimeFormatter.formatTime(rangeBean.endTime, 500);
                } else {
                    bubbleX = endPosition - (bubbleWidth - handleBodyWidth) / 2;
                    bubbleY = trackTop - handleGap - handleStemHeight - bubbleOffsetY - bubbleHeight;
                    bubbleText = TimelineTimeFormatter.formatTime(rangeBean.endTime + rangeBean.clipDuration, 500);
                }

                canvas.drawBitmap(bubbleBitmap, bubbleX, bubbleY, paint);
                bubbleTextPaint.setColor(0xff333333);
                bubbleTextPaint.setTypeface(typeface);
                canvas.drawText(bubbleText, bubbleX + bubbleTextOffsetX, bubbleY + bubbleTextOffsetY + bubbleTextHeight - bubbleTextBaseline, bubbleTextPaint);
            }
        }

        // Children are drawn last, on top of the timeline graphics.
        super.dispatchDraw(canvas);
    }

    /**
     * Time of the selected handle: range start for the left one, range end for the right; 0 before
     * setData.
     */
    public int getCurrentEditTime() {
        if (rangeBean == null) return 0;
        return (int) (leftSideSelected ? rangeBean.endTime : (rangeBean.endTime + rangeBean.clipDuration));
    }

    /**
     * Earliest time the selected handle may reach. With a range from 2000 to 5000, the left
     * handle's walls are 0 and 5000, the right handle's are 2000 and the total time.
     */
    public int getLeftWall() {
        if (rangeBean == null) return 0;
        return leftSideSelected ? 0 : (int) rangeBean.endTime;
    }

    /**
     * Latest time the selected handle may reach: the range end for the left handle, the total time
     * for the right.
     */
    public int getRightWall() {
        if (rangeBean == null) return 0;
        return (int) (leftSideSelected ? (rangeBean.endTime + rangeBean.clipDuration) : getTotalTime());
    }

    /**
     * Both constructors finish with initPaints; the field initializers, which read getContext,
     * have run by then.
     */
    public MultiTrimTimeline(Context context) {
        super(context);
        initPaints();
    }

    public MultiTrimTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Screen width in pixels; setData and the track hit test use it as the view's width.
     */
    protected final float viewWidth = DisplayUtils3.getScreenWidth(getContext());
    
    /**
     * Routes a gesture: ACTION_DOWN chooses what is dragged, and later moves and the gesture's end
     * go through handleDrag with the matching TouchAction. The checks run in order and the first
     * hit wins, so where a zero-length range puts both handle boxes side by side, a touch exactly
     * on the range start picks the left handle. A DOWN outside the handles, cursor and track
     * returns false, so the framework sends no more events of that gesture here, though onStart
     * has already been called.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch handler state: whether we are handling a valid press,
        // step: 1.checkLeftTouchEvent(left indicator area) 2. checkRightTouchEvent(right indicator area)
        // 3. checkLineTouchEvent(time line) 4.checkTimeTouchEvent(normal time position)
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(LOG_TAG, "onTouchEvent ACTION_DOWN");

                if (listener != null) {
                    listener.onStart();
                }
                //Step 1. checkLeftTouchEvent
                boolean checkLeftTouchEvent = false;
                if (rangeBean != null) {

                    float currentPoisition = trackMarginX + (rangeBean.endTime) / timePerPixel;
                    float outSide = event.getX();
                    float inside = event.getY();

                    // Left handle box: from handleBodyWidth left of the range start up to the
                    // start, over the track height. With the start at x=300 and a 60 px handle, x
                    // from 240 to 300 hits.
                    if (outSide <= currentPoisition && outSide >= currentPoisition - handleBodyWidth &&
                            inside >= trackTop && inside <= trackTop + trackHeight) {
                        checkLeftTouchEvent = true;
                        Log.d(LOG_TAG, "checkLeftTouchEvent true inside=,outSide=" + touchSlop);
                    }
                }
                if (checkLeftTouchEvent) {
                    // touchOffset is negative here, for example -20 when pressing at x=280 with
                    // the start at 300.
                    touchOffset = event.getX() - (trackMarginX + (rangeBean.endTime) / timePerPixel);
                    dragMode = DragMode.LEFT;
                    // Changing the selection redraws so the marker moves; pressing the already
                    // selected handle doesn't redraw.
                    if (!leftSideSelected) {
                        leftSideSelected = true;
                        invalidate();
                    }
                    if (listener != null) {
                        // Reports the unchanged range with TouchDown so the listener sees the drag
                        // begin.
                        listener.onClipRangeChanged(rangeBean, rangeBean.endTime, rangeBean.clipDuration, TouchAction.TouchDown, DragDirection.DragLeft);
                    }
                    return true;
                }

                //Step 2. checkRightTouchEvent
                boolean checkRightTouchEvent = false;
                if (rangeBean != null) {

                    float currentPoisition = trackMarginX + (rangeBean.endTime) / timePerPixel + (rangeBean.clipDuration) / timePerPixel;
                    float outSide = event.getX();
                    float inside = event.getY();

                    // Right handle box: from the range end to handleBodyWidth past it.
                    if (outSide <= currentPoisition + handleBodyWidth && outSide >= currentPoisition &&
                            inside >= trackTop && inside <= trackTop + trackHeight) {
                        checkRightTouchEvent = true;
                        Log.d(LOG_TAG, "checkRightTouchEvent true inside=,outSide=" + touchSlop);
                    }
                }
                if (checkRightTouchEvent) {
                    touchOffset = event.getX() - (trackMarginX + (rangeBean.endTime) / timePerPixel + (rangeBean.clipDuration) / timePerPixel);
                    dragMode = DragMode.RIGHT;
                    if (leftSideSelected) {
                        leftSideSelected = false;
                        invalidate();
                    }
                    if (listener != null) {
                        listener.onClipRangeChanged(rangeBean, rangeBean.endTime, rangeBean.clipDuration, TouchAction.TouchDown, DragDirection.DragRight);
                    }
                    return true;
                }

                //Step 3. checkLineTouchEvent
                boolean checkLineTouchEvent = false;
                float currentLinePoisition = trackMarginX + (currentTime) / timePerPixel;
                float outSide = event.getX();

                float inside = event.getY();
                // Cursor hit band: lineTouchSlop to each side of the cursor, and vertically from
                // slop above the shadow's top to twice the slop below its bottom.
                if (outSide <= currentLinePoisition + lineTouchSlop && outSide >= currentLinePoisition - lineTouchSlop &&
                        inside >= trackTop - (timeCursorShadowHeight - trackHeight) / 2 - lineTouchSlop &&
                        inside <= trackTop - (timeCursorShadowHeight - trackHeight) / 2 + timeCursorShadowHeight + lineTouchSlop * 2) {
                    checkLineTouchEvent = true;
                    Log.d(LOG_TAG, "checkLineTouchEvent true");
                }

                if (checkLineTouchEvent) {
                    dragMode = DragMode.LINE;
                    touchOffset = event.getX() - (trackMarginX + (currentTime) / timePerPixel);
                    if (listener != null) {
                        // Reports the current time unchanged at the start of a cursor drag.
                        listener.onTimeChanged(currentTime);
                    }
                    return true;
                }

                //Step 4. checkTimeTouchEvent
                boolean checkTimeTouchEvent = false;
                float outSide2 = event.getX();
                float inside2 = event.getY();

                // Any other press on the track starts a TIME gesture and stores the tapped time in
                // tempClickTime. With 10 units per pixel and a 105 px margin, x=405 gives 3000.
                if (outSide2 <= viewWidth - trackMarginX && outSide2 >= trackMarginX &&
                        inside2 >= trackTop &&
                        inside2 <= trackTop + trackHeight) {
                    tempClickTime = (long) ((outSide2 - trackMarginX) * timePerPixel);
                    checkTimeTouchEvent = true;
                    Log.d(LOG_TAG, "checkTimeTouchEvent true tempClickTime=" + tempClickTime);
                }

                if (checkTimeTouchEvent) {
                    // Moves during a TIME gesture reach handleDrag, which does nothing for this
                    // mode.
                    dragMode = DragMode.TIME;
                    return true;
                }

                return false;

            case MotionEvent.ACTION_MOVE:
                // Moves are applied as they arrive, so with a listener every move reports a new
                // range or time.
                handleDrag(event, TouchAction.TouchMoving);
                return true;

            case MotionEvent.ACTION_UP:
                Log.d(LOG_TAG, "onTouchEvent ACTION_UP");

                // A tap on the track ends with onEnd; handle and cursor drags instead get a final
                // TouchUp through handleDrag.
                if (dragMode == DragMode.TIME) {
                    if (listener != null) {
                        listener.onEnd();
                    }
                    Log.d(LOG_TAG, "onTouchIconClick");
                } else {
                    handleDrag(event, TouchAction.TouchUp);
                }
                // Resetting the mode hides the bubble and makes later moves do nothing until the
                // next accepted DOWN.
                dragMode = DragMode.NONE;
                return true;

            case MotionEvent.ACTION_CANCEL:
                // A cancel finishes any drag as a TouchUp; for a TIME gesture, onEnd is not
                // called.
                handleDrag(event, TouchAction.TouchUp);
                dragMode = DragMode.NONE;
                Log.d(LOG_TAG, "onTouchEvent ACTION_CANCEL");
                break;
        }
        return true;
    }

    /**
     * Width of the duration label, measured on the first draw after setData; null means not
     * measured yet.
     */
    Float timeLabelWidth;
    /**
     * Line height and baseline offset of timeLabelPaint, set in setData.
     */
    float timeTextHeight;
    float timeTextBaseline;
    
    /**
     * Size of the grip lines drawn on each handle.
     */
    protected final float grabLineWidth = DisplayUtils3.dpToPx(getContext(), 2);
    protected final float grabLength = DisplayUtils3.dpToPx(getContext(), 28);
    
    /**
     * Sets up the paints and the bubble bitmap; it runs from the constructors, after the field
     * initializers have created the paint objects and sizes. Text sizes use sp units, so they
     * follow the user's font scale.
     */
    private void initPaints() {
        thumbnailLoader = new ThumbnailHelper();
        paint.setAntiAlias(true);

        // The bubble's pixel size comes from the decoded resource and drives the bubble centring
        // in dispatchDraw.
        this.bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fixed_timeline_bubble);
        this.bubbleWidth = this.bubbleBitmap.getWidth();
        this.bubbleHeight = bubbleBitmap.getHeight();
        
        // Bubble text paint
        bubbleTextPaint.setAntiAlias(true);
        bubbleTextPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 12, getContext().getResources().getDisplayMetrics()));
        // Bubble text metrics depend on the text size set just above and are computed once here.
        Paint.FontMetrics bubbleFm = bubbleTextPaint.getFontMetrics();
        bubbleTextHeight = bubbleFm.descent - bubbleFm.ascent;
        bubbleTextBaseline = (bubbleFm.descent - bubbleFm.ascent) / 2 - bubbleFm.descent;
        
        // Stroke style makes the border an outline rather than a fill.
        rangeBorderPaint.setColor(Color.WHITE);
        rangeBorderPaint.setStyle(Paint.Style.STROKE);
        rangeBorderPaint.setStrokeWidth(borderWidth);

        timeLabelPaint.setAntiAlias(true);
        timeLabelPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 12, getContext().getResources().getDisplayMetrics()));

        tagTextPaint.setAntiAlias(true);
        tagTextPaint.setColor(Color.WHITE);
        tagTextPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 10, getContext().getResources().getDisplayMetrics()));
    }

    /**
     * Replaces the range start, stored in endTime, and the length, then redraws. Only negative
     * values are rejected here; the fit inside the clip is checked in setData. rangeBean must
     * already have been set by setData.
     */
    public final void setRange(long innerStartPos, long length) {
        if (innerStartPos < 0 || length < 0) {
            throw new IllegalArgumentException("innerStartPos < 0 or length < 0 ");
        }

        rangeBean.endTime = innerStartPos;
        rangeBean.clipDuration = length;
        invalidate();
    }

    /**
     * Switches the mask and border layout between Trim and CutOut and redraws.
     */
    public final void setEditState(EditState editState) {
        this.editState = editState;
        invalidate();
    }

    /**
     * Requests a redraw through postInvalidate, which may be called off the UI thread.
     */
    @Override
    public final void release() {
        postInvalidate();
    }

    /**
     * Applies a drag of the active handle or of the time cursor.
     *
     * @param event MotionEvent
     */
    private void handleDrag(MotionEvent event, TouchAction touchAction) {
        switch (dragMode) {
            case DragMode.LEFT:
                // Left handle: the new start follows the finger minus touchOffset, converted to
                // time. It is clamped to 0 and to the range end minus startTime, so the range
                // never gets shorter than startTime. With the end at 6000 and startTime 500, any
                // drag past 5500 stops there.
                float Xo = event.getX() - trackMarginX - touchOffset;
                long newO = (long) (Xo * timePerPixel);
                if (newO <= 0) {
                    newO = 0;
                } else if (newO >= rangeBean.endTime + rangeBean.clipDuration - rangeBean.startTime) {
                    newO = rangeBean.endTime + rangeBean.clipDuration - rangeBean.startTime;
                }

                // The length is recomputed so the right edge stays fixed while the start moves.
                long newL =  rangeBean.endTime + rangeBean.clipDuration - newO;
                // With a listener, the new values go only to it and rangeBean is left as is;
                // without one, the view applies them and redraws.
                if (listener != null) {
                    listener.onClipRangeChanged(rangeBean, newO, newL, touchAction, DragDirection.DragLeft);
                } else {
                    rangeBean.endTime = newO;
                    rangeBean.clipDuration = newL;
                    invalidate();
                }

                Log.d(LOG_TAG, touchAction + "," + "old(" + rangeBean.endTime + "," + timelineData.duration + ")"
                + "new(" + newO + "," + newL + "),touchOffset=" + touchOffset);

                break;
            case DragMode.RIGHT:
                // Right handle: the finger position converted to time, minus the range start,
                // gives the new length.
                float Xl = event.getX() - trackMarginX - touchOffset;
                long newOr = (long) (Xl * timePerPixel);

                long newLr = newOr - rangeBean.endTime;
                // The length is clamped between startTime and the room left in the clip. With a
                // duration of 10000 and a start of 2000, a length above 8000 is cut to 8000.
                if (newLr <= rangeBean.startTime) {
                    newLr = rangeBean.startTime;
                } else if (newLr >= timelineData.duration - rangeBean.endTime) {
                    newLr = timelineData.duration - rangeBean.endTime;
                }

                // As for the left handle, the listener gets the new length instead of the view
                // storing it; the start is passed unchanged.
                if (listener != null) {
                    listener.onClipRangeChanged(rangeBean, rangeBean.endTime, newLr, touchAction, DragDirection.DragRight);
                } else {
                    rangeBean.clipDuration = newLr;
                    invalidate();
                }

                Log.d(LOG_TAG, touchAction + "," + "old(" + rangeBean.endTime + "," + timelineData.duration + ")"
                + "new(" + rangeBean.endTime + "," + newLr + "),touchOffset=" + touchOffset);
                break;
            case DragMode.LINE:
                // Cursor drag: the time is clamped to 0 through the clip duration and, unlike the
                // handles, is stored here even when a listener is set.
                float Xc = event.getX() - trackMarginX - touchOffset;
                long newOc = (long) (Xc * timePerPixel);
                if (newOc <= 0) {
                    newOc = 0;
                } else if (newOc >= timelineData.duration) {
                    newOc = timelineData.duration;
                }
                if (listener != null) {
                    listener.onTimeChanged(newOc);
                }
                currentTime = newOc;
                invalidate();

                Log.d(LOG_TAG, touchAction + "," + "newCurrentTime=" + newOc + ",touchOffset=" + touchOffset);
                break;
        }
    }
    
    // Time of the last tap on the track
    private long tempClickTime;
    /**
     * Bubble text line height and baseline offset, computed in initPaints.
     */
    private float bubbleTextHeight;
    private float bubbleTextBaseline;
    
    // Tags at the bottom of the range
    private Paint tagTextPaint = new Paint();
    private final float tagCornerRadius = DisplayUtils3.dpToPx(getContext(), 2);
    private final float tagPadding = DisplayUtils3.dpToPx(getContext(), 2);
    /**
     * Replaced in setData by the width of the text 00:00.0 plus padding.
     */
    private float tagWidth = DisplayUtils3.dpToPx(getContext(), 28);
    /**
     * Tag height is fixed; text is placed from the tag's top plus padding.
     */
    private final float tagHeight = DisplayUtils3.dpToPx(getContext(), 14);
    private float tagTextHeight;
    private float tagTextBaseline;
    
    // Bubble text position
    protected final float bubbleTextOffsetX = DisplayUtils3.dpToPx(getContext(), 4);
    /**
     * These offsets place the bubble text from the bubble's top-left corner.
     */
    protected final float bubbleTextOffsetY = DisplayUtils3.dpToPx(getContext(), 3);
    private Paint bubbleTextPaint = new Paint();

    /**
     * Moves the cursor and redraws; unlike a cursor drag, it calls no listener.
     */
    public void setCurrentTime(long i) {
        currentTime = i;
        invalidate();
    }

    /**
     * Setting null makes handle drags apply to rangeBean directly.
     */
    public void setListener(ClipEditorCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns the range object itself, the one that drags and setRange change.
     */
    public ClipRange getCurrentEditRangeBean() {
        return rangeBean;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Playing swaps the handles for the range border on the next draw.
     */
    public void setPlayingState(PlayState playState) {
        this.playState = playState;
        invalidate();
    }


    public EditState getEditState() {
        return editState;
    }

    /**
     * Describes the clip to the thumbnail helper, using the file path and title from timelineData.
     */
    @Override
    public TimeLineBeanData getTimeLineBeanData() {
        if (timelineData == null || TextUtils.isEmpty(timelineData.filePath)) {
            return null;
        }
        if (timeLineBeanData == null) {
            // Built on first request after setData and then reused. It returns null until data with a
            // non-empty filePath is set.
            timeLineBeanData = new TimeLineBeanData(timelineData.filePath, timelineData.title, TimelineItem.ClipType.Clip, 0);
        }
        return timeLineBeanData;
    }

    /**
     * Clip duration, or 0 before setData; the thumbnail loop uses it to space tiles.
     */
    @Override
    public long getTotalTime() {
        if (null != timelineData) {
            return timelineData.duration;
        }
        return 0;
    }

    /**
     * Calls ThumbnailHelper.cacheThumbnail for this view once; thumbnailLoader is then null, so a
     * later detach skips the call.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (thumbnailLoader != null) {
            ThumbnailHelper.cacheThumbnail(this, true);
            thumbnailLoader = null;
        }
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
     * Chooses which side of the range the mask covers and which parts the play border frames.
     */
    public enum EditState {
        Trim,
        CutOut
    }

    /**
     * Playing shows the border, Pause the handles and marker.
     */
    public enum PlayState {
        Playing,
        Pause
    }
}
