/*
 * Draws one timeline clip as a strip of thumbnails, painting only the segments next to the view's
 * center, plus corner marks, a selection frame, time, speed and volume labels and, in music modes,
 * a waveform. An ENDING clip instead gets a black rectangle and two child views, a label and an
 * icon. updateLayout recomputes the clip rectangle and segment count and then refreshes the
 * visible segment indexes; onProgress refreshes them as scrollX moves, and onDraw and drawWaveform
 * read them. The externally set selectAnim and sortAnim values decide which decorations appear and
 * how wide the clip is. A touch posts a long-press task on a Handler, and a later up or cancel
 * removes it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.teldedex.supertimeline.thumbnail.model.TimeLineBeanData;

import java.text.DecimalFormat;
import java.util.LinkedList;

public class TimelineClipView2 extends AnimatedBaseView implements TimelineBeanSource, ThumbnailHelper.ThumbnailRequest {

    public static final String TAG = "pgi";
    private final Handler handler;
    private final Paint bitmapPaint;
    private final Paint selectPaint;
    private final RectF selectRect;
    private final RectF clipRect;
    private final Paint labelBackgroundPaint;
    private final float labelMargin;
    private final float labelPadding;
    private final float labelRadius;
    private final RectF labelRect;
    private final RectF speedRect;
    private final RectF iconRect;
    private final Paint backgroundPaint;
    private final Paint waveformPaint;
    private final Paint blackPaint;
    private final Paint musicFillPaint;
    /**
     * Gap width while gaps are shown; gapWidth switches between this and 0.
     */
    private final float showGapWidth;
    private final float thumbnailWidth;

    private final Paint framePaint;
    private final float selectStrokeWidth;
    /**
     * "#.0" is used for speeds above 1 and "0.00" for the rest, so 1.5 becomes "1.5" and 0.5
     * becomes "0.50".
     */
    final DecimalFormat speedFormatOneDecimal;
    final DecimalFormat speedFormatTwoDecimals;
    private final Matrix iconMatrix;
    private final Matrix thumbMatrix;
    private final float iconX;
    private final float iconTop;
    private final float iconHeight;
    private final float labelX;
    private final float labelRightPadding;
    private final int lineSpacing;
    private final int lineWidth;
    private TimeLineBeanData timeLineBean;
    private int iconMarginLeft;
    private int iconMarginBottom;
    private int insidePadding;
    /**
     * Looked up once from the timeline's bitmap cache in the constructor.
     */
    private Bitmap muteIcon, audioIcon, cornerIcon, revertIcon;
    private Paint timeTextPaint;
    private int iconSize;
    /**
     * Selection progress. 0 hides the selection frame and the waveform, and other values scale the
     * frame and fill alpha.
     */
    private float selectAnim;
    /**
     * Sort progress. 0 is the normal layout; any other value blends the width toward
     * thumbnailWidth, hides the corner marks and the selection frame, and stops clicks.
     */
    private float sortAnim;
    private boolean showGap;
    private float gapWidth;
    private boolean needFontInit;
    /**
     * Set as leading minus top on the first draw; a label box is fontLeading plus two labelRadius
     * tall.
     */
    private float fontLeading;
    Matrix matrix;
    /**
     * Segment index under the view center; it is -9999 until the first update.
     */
    private int selectedIndex;
    /**
     * The center segment and its neighbours, in ascending order, so the first element is the
     * leftmost segment to draw.
     */
    private LinkedList<Integer> visibleIndexes;
    private float sortHeight;
    /**
     * Segment count from updateLayout; it only bounds the right neighbour.
     */
    private int maxIndex;
    private ClipBean bean;
    private ThumbnailHelper thumbLoader;
    private ClipListener listener;
    ClipLongPressTask longPressTask;
    private int sampleLength;
    private float startOffset;
    private float endOffset;
    private float[] linePoints;
    private int lastSampleIndex;
    private int sampleIndex;
    private float totalPixels;
    private float pointAmplitude;
    private float waveX;
    private float waveY;
    /**
     * pointCap is the screen width in pixels and is used as the waveform span of each visible
     * segment.
     */
    private int pointCount, pointCap;
    private TextView endingLabel;
    private ImageView endingIcon;

    /**
     * Sizes are converted from dp once. An ENDING clip also gets a TextView and an ImageView,
     * which onMeasure and onLayout place.
     */
    public TimelineClipView2(Context context, ClipBean clipBean, TimelineDataSource timeline) {
        super(context, timeline);
        handler = new Handler();
        selectStrokeWidth = DisplayUtils3.dpToPx(getContext(), 2);
        showGapWidth = DisplayUtils3.dpToPx(getContext(), 1);
        gapWidth = showGapWidth;
        sortHeight = DisplayUtils3.dpToPx(getContext(), 58);
        lineSpacing = (int) DisplayUtils3.dpToPx(getContext(), 1.5f);
        lineWidth = (int) DisplayUtils3.dpToPx(getContext(), 2);
        showGap = true;
        waveformPaint = new Paint();
        bitmapPaint = new Paint();
        bitmapPaint.setColor(Color.RED);
        bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        waveformPaint.setAntiAlias(true);
        waveformPaint.setColor(0x66ffffff);
        waveformPaint.setStyle(Paint.Style.FILL);
        waveformPaint.setStrokeWidth(lineSpacing);
        selectPaint = new Paint();
        blackPaint = new Paint();
        musicFillPaint = new Paint();
        selectRect = new RectF();
        selectPaint.setColor(0x8652f3);
        selectPaint.setAntiAlias(true);
        selectPaint.setStrokeWidth(selectStrokeWidth);
        selectPaint.setStyle(Paint.Style.STROKE);
        blackPaint.setColor(Color.BLACK);
        blackPaint.setAntiAlias(true);
        blackPaint.setStyle(Paint.Style.FILL);
        musicFillPaint.setColor(0xff2a2d33);
        musicFillPaint.setAntiAlias(true);
        musicFillPaint.setStyle(Paint.Style.FILL);
        clipRect = new RectF();
        insidePadding = (int) DisplayUtils3.dpToPx(getContext(), 19);
        thumbnailWidth = DisplayUtils3.dpToPx(getContext(), 58);
        framePaint = new Paint();
        framePaint.setColor(0xff202022);
        framePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The frame stroke is twice the gap width at construction time.
        framePaint.setStrokeWidth(gapWidth * 2);
        matrix = new Matrix();
        iconSize = (int) DisplayUtils3.dpToPx(getContext(), 14);
        iconMarginLeft = (int) DisplayUtils3.dpToPx(getContext(), 4);
        iconMarginBottom = (int) DisplayUtils3.dpToPx(getContext(), 4);
        timeTextPaint = new Paint();
        timeTextPaint.setColor(0xb2000000);
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, getContext().getResources().getDisplayMetrics()));
        labelBackgroundPaint = new Paint();
        labelBackgroundPaint.setColor(0x7fffffff);
        labelBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelMargin = DisplayUtils3.dpToPx(getContext(), 4);
        labelPadding = DisplayUtils3.dpToPx(getContext(), 3);
        labelRadius = DisplayUtils3.dpToPx(getContext(), 2);
        labelRect = new RectF();
        speedRect = new RectF();
        speedFormatOneDecimal = new DecimalFormat("#.0");
        speedFormatTwoDecimals = new DecimalFormat("0.00");
        iconRect = new RectF();
        iconMatrix = new Matrix();
        thumbMatrix = new Matrix();
        iconX = DisplayUtils3.dpToPx(getContext(), 11);
        iconTop = DisplayUtils3.dpToPx(getContext(), 6);
        iconHeight = DisplayUtils3.dpToPx(getContext(), 16);
        labelX = DisplayUtils3.dpToPx(getContext(), 31);
        labelRightPadding = DisplayUtils3.dpToPx(getContext(), 3);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectedIndex = -9999;
        visibleIndexes = new LinkedList<>();
        needFontInit = true;
        waveX = 0;
        waveY = 0;
        pointCap = DisplayUtils3.getScreenWidth(getContext());
        pointCount = 0;
        longPressTask = new ClipLongPressTask();
        // Without this, onDraw would be skipped, because this view holds child views.
        setWillNotDraw(false);
        bean = clipBean;
        thumbLoader = timeline.getThumbnailHelper();
        TimelineEvents.getInstance().unregister(this);
        muteIcon = getTimeline().getBitmapCache().getResourceBitmap(R.drawable.super_timeline_mute);
        audioIcon = getTimeline().getBitmapCache().getResourceBitmap(R.drawable.super_timeline_audio_clip_pic);
        cornerIcon = getTimeline().getBitmapCache().getResourceBitmap(R.drawable.super_timeline_clip_corner);
        revertIcon = getTimeline().getBitmapCache().getResourceBitmap(R.drawable.super_timeline_revert);
        // Only ending clips create children, so endingLabel and endingIcon stay null for every
        // other type.
        if (clipBean.type == ClipBean.ClipType.ENDING) {
            endingLabel = new TextView(getContext());
            endingLabel.setText(ClipBean.ttid);
            endingLabel.setTextSize(10);
            endingLabel.setSingleLine();
            endingLabel.setTextColor(0xff999999);
            endingLabel.setTypeface(Typeface.DEFAULT_BOLD);
            endingLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            addView(endingLabel);
            endingIcon = new ImageView(getContext());
            endingIcon.setImageResource(R.drawable.super_timeline_clip_endicon);
            addView(endingIcon);
        }
    }

    // Keeps the segment under the view's center and its two neighbours as the visible ones
    private void updateVisibleIndexes(boolean force) {
        // The view center is shifted by scrollX and divided into segments. With modifyBgmLayout
        // 1000 and scrollX -2300, (500 + 2300) / 1000 = 2.8, which floors to 2, so segments 1, 2
        // and 3 are visible when maxIndex is above 3.
        final int i = (int) Math.floor((modifyBgmLayout / 2 - scrollX) / modifyBgmLayout);
        boolean indexChanged = selectedIndex != i;
        // A non-forced call leaves early while the center stays in the same segment, so scrolling
        // inside one segment does not invalidate.
        if (!indexChanged && !force) {
            return;
        }
        selectedIndex = i;
        visibleIndexes.clear();
        // Only the neighbours are range-checked; the center index is always added, even when it is
        // negative.
        if (selectedIndex - 1 >= 0) {
            visibleIndexes.add(selectedIndex - 1);
        }
        visibleIndexes.add(selectedIndex);
        if (selectedIndex + 1 < maxIndex && selectedIndex + 1 >= 0) {
            visibleIndexes.add(selectedIndex + 1);
        }
        invalidate();
    }

    /**
     * Passes this request to ThumbnailHelper.cacheThumbnail with false and clears the cached bean
     * data, so the next getTimeLineBeanData call builds it again.
     */
    public final void release() {
        ThumbnailHelper.cacheThumbnail(this, false);
        timeLineBean = null;
        TimelineEvents.getInstance().unregister(this);
    }

    @Override
    public TimeLineBeanData getTimeLineBeanData() {
        // Built lazily with type code 0 for a normal clip, 1 for ENDING and 2 for PIP_SCENE, and
        // reused until release.
        if (timeLineBean == null) {
            int t = 0;
            if (bean.type == ClipBean.ClipType.ENDING) {
                t = 1;
            } else if (bean.type == ClipBean.ClipType.PIP_SCENE) {
                t = 2;
            }
            timeLineBean = new TimeLineBeanData(bean.sourceId, bean.clipId, ClipBean.playButton, t);
        }
        return timeLineBean;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The typeface is applied and fontLeading measured on the first draw only; the label
        // layout depends on fontLeading.
        if (needFontInit) {
            needFontInit = false;
            timeTextPaint.setTypeface(getTimeline().getTypeface());
            final Paint.FontMetrics fm = timeTextPaint.getFontMetrics();
            fontLeading = fm.leading - fm.top;
        }
        if (bean.type != ClipBean.ClipType.ENDING) {
            Log.i(TAG, "Clip SonDraw: start");

            // padding converts trimStart into pixels and interval is the time one thumbnail
            // covers. With trimStart 2000, exportButton 10 and thumbnailWidth 58, padding is 200
            // and interval is 580, so thumbnail i is sampled at i*580+290.
            final float padding = bean.trimStart * 1f / exportButton;
            final float interval = thumbnailWidth * exportButton;
            for (Integer integer : visibleIndexes) {
                float offset = integer * modifyBgmLayout;
                // The range runs from the first thumbnail whose right edge reaches the segment to
                // the last one starting inside it. For offset 1000, modifyBgmLayout 1000, padding
                // 200 and width 58: ceil(1142/58) = 20 and floor(2200/58) = 37.
                int startIndex = (int) Math.ceil((offset + padding - thumbnailWidth) / thumbnailWidth);
                if (startIndex < 0) {
                    startIndex = 0;
                }
                int endIndex = (int) Math.floor((offset + modifyBgmLayout + padding) / thumbnailWidth);
                canvas.save();
                // Thumbnails are clipped to clipRect so they stay inside the gap margins.
                canvas.clipRect(clipRect);
                for (int i = startIndex; i <= endIndex; i++) {
                    long thumbnailTime = (long) (i * interval + interval / 2);
                    // Sample times past the end are clamped to the last millisecond of the clip.
                    if (thumbnailTime >= bean.duration) {
                        thumbnailTime = bean.duration - 1;
                    }
                    // The strip is shifted left by the trimmed start, so the first visible frame
                    // lines up with the clip's left edge.
                    float left = i * thumbnailWidth - padding;
                    float thumbnailRight = left + thumbnailWidth;
                    // Thumbnails lying fully outside the clip width are skipped.
                    if (left > getHopeWidth() || thumbnailRight < 0) {
                        continue;
                    }
                    // A missing or recycled bitmap is skipped; onThumbnailLoaded triggers another
                    // draw once thumbnails arrive.
                    Bitmap bitmap = ThumbnailHelper.getThumbnail(this, thumbnailTime);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // One factor scales both axes so the bitmap height becomes thumbnailWidth;
                        // a bitmap 116 pixels high scales by 0.5 when the width is 58.
                        float xScale = thumbnailWidth / bitmap.getHeight();
                        thumbMatrix.reset();
                        thumbMatrix.setTranslate(left, 0);
                        thumbMatrix.postScale(xScale, xScale, left, 0);
                        canvas.drawBitmap(bitmap, thumbMatrix, bitmapPaint);
                    }

                    Log.i(TAG, "Clip SonDraw: " + left);
                }
                canvas.restore();
            }
        } else {
            canvas.drawRect(clipRect, backgroundPaint);
        }
        Log.i(TAG, "Clip SonDraw: end");
        // The corner marks use one bitmap, rotated 0, 270, 90 and 180 degrees about its center and
        // moved into each corner of clipRect.
        if (sortAnim == 0) {
            matrix.reset();
            matrix.postTranslate(clipRect.left, clipRect.top);
            canvas.drawBitmap(cornerIcon, matrix, bitmapPaint);
            matrix.reset();
            matrix.postRotate(270, cornerIcon.getWidth() / 2F, cornerIcon.getHeight() / 2F);
            matrix.postTranslate(clipRect.left, clipRect.bottom - cornerIcon.getHeight());
            canvas.drawBitmap(cornerIcon, matrix, bitmapPaint);
            matrix.reset();
            matrix.postRotate(90, cornerIcon.getWidth() / 2F, cornerIcon.getHeight() / 2F);
            matrix.postTranslate(clipRect.right - cornerIcon.getWidth(), clipRect.top);
            canvas.drawBitmap(cornerIcon, matrix, bitmapPaint);
            matrix.reset();
            matrix.postRotate(180, cornerIcon.getWidth() / 2F, cornerIcon.getHeight() / 2F);
            matrix.postTranslate(clipRect.right - cornerIcon.getWidth(), clipRect.bottom - cornerIcon.getHeight());
            canvas.drawBitmap(cornerIcon, matrix, bitmapPaint);
        }
        // Only video clips pass here; drawWaveform applies its own mode, selection and mute
        // checks.
        if (bean.mediaType == ClipBean.ClipType2.Video) {
            drawWaveform(canvas);
        }


        if (selectAnim != 0 && sortAnim == 0) {
            // The rectangle is inset by half the stroke so the frame stroke stays inside clipRect.
            selectRect.left = clipRect.left + selectStrokeWidth / 2;
            selectRect.top = clipRect.top + selectStrokeWidth / 2;
            selectRect.right = clipRect.right - selectStrokeWidth / 2;
            selectRect.bottom = clipRect.bottom - selectStrokeWidth / 2;
            switch (getTimeline().getClipState()) {
                case Clip:
                    //draw time and speed
                    blackPaint.setAlpha((int) (selectAnim * 255 * 0.3f));
                    // Dims the clip with black at up to 30% alpha, scaled by selectAnim.
                    canvas.drawRoundRect(selectRect, selectStrokeWidth * 2, selectStrokeWidth * 2, blackPaint);
                    if (bean.type != ClipBean.ClipType.ENDING) {
                        // drawSpeedLabel sets labelRect before its fit check, so the speed label
                        // and reverse icon below can place themselves after it even when the time
                        // label is not drawn.
                        drawSpeedLabel(canvas, TimelineTimeFormatter.formatTime(bean.clipLength, currentTime));
                        String speedText = bean.speed > 1 ? speedFormatOneDecimal.format(bean.speed) : speedFormatTwoDecimals.format(bean.speed);
                        speedText += "x";
                        // At speed 1, speedRect collapses to zero width at the end of the time
                        // label, so the reverse icon follows the time label directly.
                        if (bean.speed == 1f) {
                            speedRect.left = speedRect.right = labelRect.right;
                        } else {
                            float textWidth = timeTextPaint.measureText(speedText);
                            timeTextPaint.setAlpha(255);
                            labelBackgroundPaint.setAlpha(0x7f);
                            speedRect.left = labelRect.right + labelMargin;
                            speedRect.top = viewHeight - labelMargin - fontLeading - labelRadius * 2;
                            speedRect.right = speedRect.left + textWidth + labelPadding * 2;
                            speedRect.bottom = viewHeight - labelMargin;
                            // The speed label is drawn only when the time label, the speed box,
                            // the margins and the gap all fit within the clip width.
                            if (!(getHopeWidth() < labelRect.right + speedRect.width() + gapWidth + labelMargin * 2)) {
                                canvas.drawRoundRect(speedRect, labelRadius, labelRadius, labelBackgroundPaint);
                                canvas.drawText(speedText, speedRect.left + labelPadding, viewHeight - labelMargin - labelRadius, timeTextPaint);
                            }
                        }
                        if (bean.reversed) {
                            //draw reverse icon
                            iconRect.left = speedRect.right + labelMargin;
                            iconRect.top = viewHeight - labelMargin - fontLeading - labelRadius * 2;
                            // The icon is scaled to the label height, fontLeading plus two radii.
                            float scale = (fontLeading + labelRadius * 2) / revertIcon.getHeight();
                            if (getHopeWidth() < iconRect.left + revertIcon.getWidth() * scale + gapWidth) {
                                // This break leaves the whole switch and skips the icon, but the
                                // selection frame below is still drawn.
                                break;
                            }
                            iconMatrix.reset();
                            iconMatrix.postTranslate(iconRect.left, iconRect.top);
                            iconMatrix.postScale(scale, scale, iconRect.left, iconRect.top);
                            canvas.drawBitmap(revertIcon, iconMatrix, bitmapPaint);
                        }
                    }
                    break;
                case Music:
                    // Music mode fills the selection at up to 60% alpha instead of dimming it.
                    musicFillPaint.setAlpha((int) (selectAnim * 255 * 0.6f));
                    canvas.drawRoundRect(selectRect, selectStrokeWidth * 2, selectStrokeWidth * 2, musicFillPaint);
                    break;
            }
            selectPaint.setAlpha((int) (selectAnim * 255));
            canvas.drawRoundRect(selectRect, selectStrokeWidth * 2, selectStrokeWidth * 2, selectPaint);
        }
        // In Music mode this indicator is drawn whether or not the clip is selected.
        switch (getTimeline().getClipState()) {
            case Music:
                //draw the audio, reverse or mute icon, or the volume label
                Bitmap bitmap;
                if (bean.mediaType == ClipBean.ClipType2.Video) {
                    if (bean.reversed) {
                        bitmap = revertIcon;
                    } else if (!bean.muted) {
                        // An unmuted, non-reversed video shows its volume as a label, and onDraw
                        // returns right after it.
                        drawSpeedLabel(canvas, bean.volume + "%");
                        return;
                    } else {
                        bitmap = muteIcon;
                    }
                } else {
                    bitmap = audioIcon;
                }
                // The icon is placed at the bottom-left corner, inside the margins.
                canvas.drawBitmap(bitmap, iconMarginLeft, viewHeight - iconSize - iconMarginBottom, bitmapPaint);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float innerPadding = insidePadding;
                final float hopeWidth = getHopeWidth() - gapWidth;
                if (hopeWidth < insidePadding * 2) {
                    innerPadding = hopeWidth / 2f;
                }
                Log.i(TAG, "onTouchEvent Down insidePadding=" + innerPadding);
                longPressTask.downX = event.getX();
                longPressTask.downY = event.getY();
                // The long press fires after the system timeout unless an up or cancel removes it
                // first.
                handler.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressTask);
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressTask);
                // Clicks are reported only while no sort animation is running.
                if (sortAnim == 0) {
                    if (listener != null) {
                        listener.onClipClick(bean);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true keeps the event stream, so this view also receives the matching up and
        // cancel.
        return true;
    }

    private void drawWaveform(Canvas canvas) {
        // The waveform needs waveform data, a non-zero selection and an unmuted clip, and then
        // only Music or Music_Record mode.
        if (bean == null || bean.waveform == null || selectAnim == 0 || bean.muted) {
            return;
        }
        BaseTimeline.ClipMode mode = timeline.getClipState();
        if (BaseTimeline.ClipMode.Music != mode && BaseTimeline.ClipMode.Music_Record != mode) {
            return;
        }
        // The span starts at the leftmost visible segment and covers one screen width per visible
        // segment. With no visible segments it covers three screen widths from 0.
        if (visibleIndexes.size() == 0) {
            startOffset = 0;
            endOffset = pointCap * 3;
        } else {
            startOffset = visibleIndexes.get(0) * modifyBgmLayout;
            endOffset = startOffset + visibleIndexes.size() * pointCap;
        }
        sampleLength = bean.waveform.length;
        waveX = startOffset;
        pointCount = 0;
        lastSampleIndex = 0;
        totalPixels = bean.sourceDuration / exportButton;
        // There is room for one line every lineSpacing+lineWidth pixels over the whole source, at
        // four floats per line. With totalPixels 1000, spacing 1 and width 2, that is 4000/3,
        // which gives 1333 floats.
        linePoints = new float[(int) (totalPixels * 4 / (lineSpacing + lineWidth))];
        // The loop stops at the end of the span or at the end of the source, whichever comes
        // first.
        while (waveX < Math.min(endOffset, totalPixels)) {
            // Samples are mapped proportionally: with waveX 300, 500 samples and totalPixels 1000,
            // the index is 150.
            sampleIndex = (int) (waveX * sampleLength / totalPixels);
            // The bound keeps four free slots for the next line's start and end points.
            if (sampleIndex >= 0 && pointCount + 4 < linePoints.length) {
                // Amplitude is scaled by the volume percentage, so 50 halves every bar and a zero
                // result draws no bar.
                pointAmplitude = bean.waveform[sampleIndex % sampleLength] * bean.volume / 100f;
                if (pointAmplitude > 0) {
                    // Each bar runs up from the bottom edge; amplitude 0.25 on a view 58 high ends
                    // at y 43.5.
                    waveY = viewHeight * (1 - pointAmplitude);
                    linePoints[pointCount++] = waveX;
                    linePoints[pointCount++] = viewHeight;
                    linePoints[pointCount++] = waveX;
                    linePoints[pointCount++] = waveY;
                }
            }
            lastSampleIndex = sampleIndex;
            waveX += lineWidth + lineSpacing;
        }
        canvas.drawLines(linePoints, waveformPaint);
    }

    /**
     * Places the label box at the bottom-left inside clipRect, sized to the text plus padding.
     */
    private void drawSpeedLabel(Canvas canvas, String label) {
        float textWidth = timeTextPaint.measureText(label);
        timeTextPaint.setAlpha(255);
        labelBackgroundPaint.setAlpha(0xcc);
        labelRect.left = clipRect.left + labelMargin;
        labelRect.top = viewHeight - labelMargin - fontLeading - labelRadius * 2;
        labelRect.right = clipRect.left + labelMargin + textWidth + labelPadding * 2;
        labelRect.bottom = viewHeight - labelMargin;
        // The label is skipped when the clip is narrower than the label plus both gaps and
        // margins; labelRect keeps its new position anyway.
        if (getHopeWidth() < labelRect.width() + gapWidth * 2 + labelMargin * 2) {
            return;
        }
        canvas.drawRoundRect(labelRect, labelRadius, labelRadius, labelBackgroundPaint);
        // The text baseline sits one radius above the box's bottom edge.
        canvas.drawText(label, labelRect.left + labelPadding, viewHeight - labelMargin - labelRadius, timeTextPaint);
    }

    @Override
    public final void updateLayout() {
        super.updateLayout();
        // With templateIssueType 2500, gapWidth 1 and modifyBgmLayout 1000, ceil(2498/1000) gives
        // 3 segments.
        maxIndex = (int) Math.ceil((templateIssueType - gapWidth * 2) / modifyBgmLayout);
        // clipRect is inset by the gap on both sides and is always sortHeight tall.
        clipRect.left = gapWidth;
        clipRect.top = 0;
        clipRect.right = getHopeWidth() - gapWidth;
        clipRect.bottom = sortHeight;
        // The update is forced because the segment count or clip width may have changed even when
        // the center segment has not.
        updateVisibleIndexes(true);
    }

    @Override
    public final void onProgress(float progress, long currentTime) {
        super.onProgress(progress, currentTime);
        // Not forced, so a redraw happens only when the center segment changes.
        updateVisibleIndexes(false);
    }

    @Override
    public final float getDisplayWidth() {
        float normalWidth = getNormalWidth();
        float sortWidth = getSortWidth();
        if (sortAnim == 0) {
            return normalWidth;
        } else {
            // Linear blend: normal width 600, sort width 58 and sortAnim 0.5 give 329.
            return normalWidth + (sortWidth - normalWidth) * sortAnim;
        }
    }

    @Override
    public final void onTimeChanged(float progress, long currentTime) {
        super.onTimeChanged(progress, currentTime);
        invalidate();
    }

    @Override
    public final float getClipHeight() {
        return sortHeight;
    }

    @Override
    public final void onThumbnailLoaded() {
        // postInvalidate can be called from any thread and schedules a redraw that fetches
        // thumbnails again.
        postInvalidate();
    }

    public ClipBean getBean() {
        return bean;
    }


    public float getNormalWidth() {
        // The timeline length divided by exportButton, the same scale the thumbnails and trim
        // offset use.
        return bean.getTimelineLength() / exportButton;
    }

    public float getSortHeight() {
        return sortHeight;
    }

    public float getSortWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailSize() {
        return (int) thumbnailWidth;
    }

    @Override
    public long getTotalTime() {
        // Pictures report a total time of 0; everything else reports its duration.
        return bean.mediaType == ClipBean.ClipType2.Pic ? 0 : bean.duration;
    }

    public int getXOffset() {
        return 0;
    }

    public int getYOffset() {
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the ending clip lays out children. The label is centered vertically on the icon's
        // middle and spans from labelX to the clip width minus the right padding.
        if (bean.type == ClipBean.ClipType.ENDING) {
            if (endingLabel != null) {
                endingLabel.getMeasuredWidth();
                int h = endingLabel.getMeasuredHeight();
                endingLabel.layout((int) labelX, (int) (iconTop + iconHeight / 2 - h / 2), (int) (getHopeWidth() - labelRightPadding), (int) (iconTop + iconHeight / 2 + h / 2));
            }
            if (endingIcon != null) {
                endingIcon.layout((int) iconX, (int) iconTop, (int) (iconX + iconHeight), (int) (iconTop + iconHeight));
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The label is measured again with its width limited to the space right of labelX, keeping
        // the parent's measure modes.
        if (endingLabel != null) {
            measureChild(endingLabel, widthMeasureSpec, heightMeasureSpec);
            float w = getHopeWidth() - labelX - labelRightPadding;
            int defaultWidth = MeasureSpec.getMode(widthMeasureSpec);
            int defaultHeight = MeasureSpec.getMode(heightMeasureSpec);
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec((int) w, defaultWidth);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) viewHeight, defaultHeight);
            measureChild(endingLabel, childWidthMeasureSpec, childHeightMeasureSpec);
        }
        // The view's own size comes from templateIssueType and viewHeight, whatever the incoming
        // specs are.
        setMeasuredDimension((int) templateIssueType, (int) viewHeight);
    }

    public void setListener(ClipListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelectAnimF(float value) {
        selectAnim = value;
        invalidate();
    }

    public void setShowGap(boolean show) {
        showGap = show;
        // A gap change moves clipRect and the segment count, so the layout is rebuilt.
        gapWidth = showGap ? showGapWidth : 0;
        updateLayout();
    }

    public void setSortAnimF(float sortProgress) {
        sortAnim = sortProgress;
        // The width depends on sortAnim, so the layout is recomputed before redrawing.
        updateLayout();
        invalidate();
    }

    /**
     * Posted on the handler at ACTION_DOWN; when it runs, it reports the clip to the listener as a
     * long press.
     */
    final class ClipLongPressTask implements Runnable {
        float downX;
        float downY;

        @Override
        public final void run() {
            if (listener != null) {
                listener.onClipLongPress(bean);
            }
        }
    }

    /**
     * Callbacks for a click, sent on touch up when no sort animation runs, and for a long press,
     * sent from ClipLongPressTask.
     */
    public interface ClipListener {
        void onClipClick(ClipBean bean);

        void onClipLongPress(ClipBean bean);
    }
}
