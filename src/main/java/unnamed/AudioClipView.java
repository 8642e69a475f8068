/*
 * Draws one audio clip on a timeline and turns touches on it into ClipListener callbacks. onDraw
 * paints, in order: a white selection box with two grip marks that fades in with selectAnimF; a
 * rounded body coloured by clip type; a dark overlay over any part that runs past totalDuration;
 * then the icon, waveform bars and label, clipped to the body. Waveform bars are built only for
 * the segment indices held in visibleIndices. refreshVisibleIndices rebuilds that list on scroll,
 * and setTotalProgress (through refreshSampleCount) rebuilds it on a new duration.
 * setTotalProgress should run before drawing, because totalDuration and frameCount come only from
 * it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.LinkedList;

/**
 * 音频片段View
 *
 */
public final class AudioClipView extends AnimatedBaseView implements TimelineBeanSource {

    /**
     * Callbacks raised from onTouchEvent: clicks and long presses report the clip, and handle
     * touches also pass the event shifted into parent coordinates.
     */
    public interface ClipListener {
        void onClipClicked(AudioItem audioClip);

        void onClipLongPressed(AudioItem audioClip);

        void onLeftHandleTouched(MotionEvent motionEvent, AudioItem audioClip);

        void onRightHandleTouched(MotionEvent motionEvent, AudioItem audioClip);
    }

    /**
     * selectAnimF equal to this value means the clip is not selected, so no selection box, grips
     * or fixed-music border are drawn.
     */
    private static final int NO_BOX = 0;

    private RectF clipRect;
    private Paint disabledPaint;
    private int displayWidth;
    private int dragCornerRadius;
    private float edgePadding;
    private float endPx;
    private int handleHeight;
    private int handleInnerWidth;
    private AudioItem clip;
    private boolean disabled;
    private Bitmap iconBitmap;
    private float iconLeftOffset;
    private float iconSize;
    private RectF leftHandleRect;
    private ClipListener listener;
    private int sideInset;
    private Paint tipPaint;
    private Paint dimPaint;
    /**
     * Next free write position in lineBuffer while waveform bars are collected in onDraw.
     */
    private int cursor;
    /**
     * Indices of the segment under the current scroll position and of its neighbours, at most
     * three; the waveform loop covers only their span.
     */
    private LinkedList<Integer> visibleIndices;
    private float waveOffset;
    private float waveTop;
    private int waveGap;
    private Paint waveformPaint;
    private int waveStrokeWidth;
    private Paint bodyPaint;
    private Paint bitmapPaint;
    private Paint borderPaint;
    private int borderInset;
    private int bodyCornerRadius;
    private int innerPadding;
    private Paint handleFillPaint;
    private Paint handlePaint;
    private Paint labelPaint;
    private float contentHeight;
    private float labelOffsetX;
    private RectF overlayRect;
    private Paint overlayPaint;
    private float peakLevel, peakMax;
    /**
     * Kept in step with each peak search but never read back in this file.
     */
    private int peakStartIndex;
    private int lastIndex;
    /**
     * Sample index of the previous bar, so each bar takes the peak of every sample since the last
     * one instead of a single sample.
     */
    private int lastSampleIndex;
    private int sampleIndex;
    private int sampleCount;
    private float startPx;
    private float textBaseline;
    private Handler handler = new Handler();
    /**
     * Posted on ACTION_DOWN with the system long-press timeout and removed only on ACTION_UP or
     * ACTION_CANCEL, so holding the finger down long enough reports a long press.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onClipLongPressed(clip);
            }
        }
    };
    /**
     * Set once the finger moves past touch slop, which stops the click from firing on ACTION_UP.
     */
    private boolean clickCancelled;
    private float downX, downY;
    private long totalDuration;
    private int frameCount;
    private float selectAnimF;

    public AudioClipView(Context context, AudioItem audioClip, TimelineDataSource timeLineContext) {
        super(context, timeLineContext);
        sideInset = (int) DensityUtils.dpToPx(getContext(), 20);
        borderInset = (int) DensityUtils.dpToPx(getContext(), 2);
        edgePadding = DensityUtils.dpToPx(getContext(), 1);
        bodyCornerRadius = (int) DensityUtils.dpToPx(getContext(), 6);
        innerPadding = (int) DensityUtils.dpToPx(getContext(), 2);
        dragCornerRadius = (int) DensityUtils.dpToPx(getContext(), 4);
        handleInnerWidth = (int) DensityUtils.dpToPx(getContext(), 3);
        handleHeight = (int) DensityUtils.dpToPx(getContext(), 12);
        waveStrokeWidth = (int) DensityUtils.dpToPx(getContext(), 1.5f);
        waveGap = (int) DensityUtils.dpToPx(getContext(), 2);
        handlePaint = new Paint();
        bodyPaint = new Paint();
        handleFillPaint = new Paint();
        borderPaint = new Paint();
        bitmapPaint = new Paint();
        labelPaint = new Paint();
        disabledPaint = new Paint();
        waveformPaint = new Paint();
        overlayPaint = new Paint();
        labelOffsetX = DensityUtils.dpToPx(getContext(), 34);
        contentHeight = DensityUtils.dpToPx(getContext(), 36);
        iconSize = DensityUtils.dpToPx(getContext(), 16);
        iconLeftOffset = DensityUtils.dpToPx(getContext(), 12);
        disabled = false;
        leftHandleRect = new RectF();
        clipRect = new RectF();

        overlayRect = new RectF();

        // Starting value that the index formula in refreshVisibleIndices does not normally
        // produce, so the first scroll-driven refresh rebuilds the list.
        lastIndex = -9999;
        visibleIndices = new LinkedList<>();
        waveOffset = 0;
        waveTop = 0;
        // Screen width in pixels, used as the span of each visible index when onDraw sets the far
        // end of the waveform window.
        displayWidth = DensityUtils.getScreenWidth(getContext());

        cursor = 0;

        dimPaint = new Paint();
        tipPaint = new Paint();

        dragging = false;
        setWillNotDraw(false);
        clip = audioClip;
        // Only these three types get an icon; for any other type iconBitmap stays null and onDraw
        // skips the icon.
        if (clip.type == AudioItem.BeanType.MUSIC || clip.type == AudioItem.BeanType.FIXED_MUSIC) {
            iconBitmap = getTimeline().getBitmapCache().getResourceBitmap(R.drawable.super_timeline_audio_music);
        } else if (clip.type == AudioItem.BeanType.RECORD) {
            iconBitmap = getTimeline().getBitmapCache().getResourceBitmap(R.drawable.super_timeline_audio_record);
        } else if (clip.type == AudioItem.BeanType.EFFECT) {
            iconBitmap = getTimeline().getBitmapCache().getResourceBitmap(R.drawable.super_timeline_audio_effect);
        }

        dimPaint.setColor(0x80000000);
        dimPaint.setAntiAlias(true);


        tipPaint.setColor(0xFFDADADA);
        tipPaint.setAntiAlias(true);
        // Nine-sp text, converted to pixels with the display metrics so it follows the user's font
        // scale.
        tipPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getContext().getResources().getDisplayMetrics()));

        handlePaint.setColor(0xFF333333);
        handlePaint.setAntiAlias(true);
        bodyPaint.setAntiAlias(true);
        handleFillPaint.setColor(0xFFFFFFFF);
        handleFillPaint.setAntiAlias(true);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(innerPadding);
        labelPaint.setColor(0xFFFFFFFF);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getContext().getResources().getDisplayMetrics()));
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
        waveformPaint.setAntiAlias(true);
        waveformPaint.setColor(0xFFFFFFFF);
        waveformPaint.setStyle(Paint.Style.FILL);
        waveformPaint.setStrokeWidth(waveStrokeWidth);
        disabledPaint.setAntiAlias(true);
        disabledPaint.setColor(0xFF808080);
        overlayPaint.setColor(0xB3121212);

        final Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        // Half of -(top + bottom), added to the vertical centre so the text sits centred; for
        // example top -30 and bottom 8 give 15 - 4 = 11.
        textBaseline = -fontMetrics.top / 2 - fontMetrics.bottom / 2;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The handle box appears only while the clip is partly or fully selected and not being
        // dragged, and never for FIXED_MUSIC, which gets the border at the end of onDraw instead.
        boolean drawBoxFlag = (!dragging &&  selectAnimF != NO_BOX)
                && clip.type != AudioItem.BeanType.FIXED_MUSIC;
        if (drawBoxFlag) {
            // Fades with selection: selectAnimF 0.5 gives alpha 127.
            handleFillPaint.setAlpha((int) (selectAnimF * 255));
            leftHandleRect.left = 0;
            leftHandleRect.top = 0;
            leftHandleRect.right = getDrawHopeWidth();
            leftHandleRect.bottom = getHopeHeight();
            // White rounded rect across the full width, side insets included; the body drawn later
            // covers the middle, so only the two inset strips remain visible as handles.
            canvas.drawRoundRect(leftHandleRect, bodyCornerRadius, bodyCornerRadius, handleFillPaint);

            if (selectAnimF != NO_BOX) {
                handlePaint.setAlpha((int) (selectAnimF * 255));
                // Grip mark centred in the left inset strip; with sideInset 20 and
                // handleInnerWidth 3 it spans x 8 to 11, and with contentHeight 36 and
                // handleHeight 12 it spans y 12 to 24.
                leftHandleRect.left = (sideInset - handleInnerWidth) / 2;
                leftHandleRect.top = (contentHeight - handleHeight) / 2;
                leftHandleRect.right = (sideInset + handleInnerWidth) / 2;
                leftHandleRect.bottom = (contentHeight + handleHeight) / 2;
                canvas.drawRoundRect(leftHandleRect, handleInnerWidth / 2, handleInnerWidth / 2, handlePaint);
                // Same grip mirrored into the right inset strip, measured back from the drawn
                // width.
                leftHandleRect.left = getDrawHopeWidth() - (sideInset + handleInnerWidth) / 2;
                leftHandleRect.top = (contentHeight - handleHeight) / 2;
                leftHandleRect.right = getDrawHopeWidth() - (sideInset - handleInnerWidth) / 2;
                leftHandleRect.bottom = (contentHeight + handleHeight) / 2;
                canvas.drawRoundRect(leftHandleRect, handleInnerWidth / 2, handleInnerWidth / 2, handlePaint);
            }

        }

        // Body, label and waveform colours are set again on every draw from the clip type;
        // waveform colours keep only a 0x33 alpha so the bars stay faint over the body.
        if (clip.type == AudioItem.BeanType.MUSIC || clip.type == AudioItem.BeanType.FIXED_MUSIC) {
            bodyPaint.setColor(androidx.core.graphics.ColorUtils.blendARGB(0xFF091D47, 0xFF091D47, selectAnimF));
            labelPaint.setColor(0xFF3374FF);
            labelPaint.setAlpha(255);
            waveformPaint.setColor(0x333374FF);
        } else if (clip.type == AudioItem.BeanType.RECORD) {
            bodyPaint.setColor(androidx.core.graphics.ColorUtils.blendARGB(0xFF062E18, 0xFF062E18, selectAnimF));
            labelPaint.setColor(0xFF0AB758);
            labelPaint.setAlpha(204);
            waveformPaint.setColor(0x330AB758);
        } else if (clip.type == AudioItem.BeanType.EFFECT) {
            bodyPaint.setColor(androidx.core.graphics.ColorUtils.blendARGB(0xFF2F0B49, 0xFF2F0B49, selectAnimF));
            labelPaint.setColor(0xFFA631FF);
            labelPaint.setAlpha(255);
            waveformPaint.setColor(0x33A631FF);
        }

        // Body rect between the two side insets and inside innerPadding; it must be set before the
        // clipRect at the canvas.save below, which reuses it as the clip bounds.
        leftHandleRect.left = sideInset;
        leftHandleRect.top = innerPadding;
        leftHandleRect.right = getDrawHopeWidth() - sideInset;
        leftHandleRect.bottom = getHopeHeight() - innerPadding;
        // A dragged clip keeps full rounding, while a selected clip loses it as selectAnimF rises;
        // for example 0.5 gives half of dragCornerRadius and 1 gives square corners.
        final float radius = dragging ? dragCornerRadius : (1.0f - selectAnimF) * dragCornerRadius;
        // A disabled clip draws its body with the grey disabledPaint instead of the type colour.
        canvas.drawRoundRect(leftHandleRect, radius, radius, disabled ? disabledPaint : bodyPaint);

        // When the clip ends after totalDuration, the part past that time is darkened, starting at
        // the pixel that totalDuration maps to through exportButton. The alpha is at most 0.7 ×
        // 255 = 178 when unselected and falls to 0 when fully selected.
        if (clip.startTime + clip.clipLength > totalDuration) {
            overlayPaint.setAlpha((int) ((1 - selectAnimF) * 255 * 0.7F));
            overlayRect.left = sideInset + (totalDuration - clip.startTime) / exportButton;
            overlayRect.top = innerPadding;
            overlayRect.right = getDrawHopeWidth() - sideInset;
            overlayRect.bottom = getHopeHeight() - innerPadding;
            canvas.drawRect(overlayRect, overlayPaint);
        }

        // Save and clip to the body so the icon, bars and label cannot spill onto the handles; the
        // restore comes before the fixed-music border, which must draw outside this clip.
        canvas.save();
        canvas.clipRect(leftHandleRect);
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            canvas.drawBitmap(iconBitmap, sideInset + iconLeftOffset, (getHopeHeight() - iconSize) / 2, bitmapPaint);
        }

        // Bars are built only when there is waveform data, at least one visible index and non-zero
        // volume, so a muted clip shows no waveform.
        if (clip != null && clip.waveform != null && visibleIndices.size() != 0 && clip.volume != 0) {
            // The window starts at the first visible index scaled by segmentWidth and extends by
            // one screen width per visible index.
            startPx = visibleIndices.get(0) * segmentWidth;
            endPx = startPx + visibleIndices.size() * displayWidth;

            sampleCount = clip.waveform.length;
            waveOffset = startPx;
            cursor = 0;
            lastSampleIndex = 0;
            // Full clip width in pixels. The buffer holds four floats per bar at one bar every
            // waveStrokeWidth + waveGap pixels; for example 300 px with spacing 3 + 4 gives 300 ×
            // 4 / 7 = 171 floats.
            totalWidthPx = clip.totalLength / exportButton;
            lineBuffer = new float[(int) (totalWidthPx * 4 / (waveStrokeWidth + waveGap))];

            // Steps one bar spacing at a time and stops at whichever comes first, the window end
            // or the clip end.
            while (waveOffset < Math.min(endPx, totalWidthPx)) {
                // Maps x to a sample in proportion to the clip width; x 150 of 300 px with 1000
                // samples gives index 500.
                sampleIndex = (int) (waveOffset * sampleCount / totalWidthPx);
                // Samples outside the range (0, 1] produce no bar, but lastSampleIndex still
                // advances past them.
                if (sampleIndex >= 0 && sampleIndex < sampleCount
                        && clip.waveform[sampleIndex] > 0
                        && clip.waveform[sampleIndex] <= 1) {
                    // Writes a bar only if its four floats fit, so the buffer cannot overflow even
                    // if the window reaches past the sized bar count.
                    if (cursor + 4 < lineBuffer.length) {
                        final int beginIndex = lastSampleIndex;
                        final int endIndex = sampleIndex;
                        final float[] waveform = clip.waveform;
                        float maxPeak;
                        // highest sample between the previous and the current position
                        if (waveform != null && beginIndex >= 0 && endIndex >= beginIndex && beginIndex < waveform.length) {
                            peakMax = 0;
                            peakStartIndex = beginIndex;
                            for (int index = beginIndex; index <= endIndex; index++) {
                                peakMax = Math.max(peakMax, waveform[index]);
                            }
                            maxPeak = peakMax;
                        } else {
                            maxPeak = 0;
                        }
                        peakLevel = maxPeak;
                        // Boosts the peak by 1.5 and caps it at 0.875, then scales it by volume /
                        // 200. Peak 0.4 gives 0.6, and at volume 100 that becomes 0.3; peak 0.7
                        // gives 1.05, which is capped to 0.875.
                        float level = maxPeak * 1.5f;
                        if (level > 0.875) {
                            level = 0.875f;
                        }
                        peakLevel = level;
                        if ((peakLevel = level * clip.volume / 200.0f) > 0) {
                            // Vertical line from the bottom inner edge up to the level. With
                            // viewHeight 100, innerPadding 2 and level 0.3, waveTop is 96 × 0.7 =
                            // 67.2, so the bar runs from y 98 to y 69.2.
                            waveTop = (viewHeight - innerPadding * 2) * (1 - peakLevel);
                            lineBuffer[cursor++] = waveOffset;
                            lineBuffer[cursor++] = viewHeight - innerPadding;
                            lineBuffer[cursor++] = waveOffset;
                            lineBuffer[cursor++] = waveTop + innerPadding;
                        }
                    }
                }
                // Updated on every step so the next peak scan starts where this one ended.
                lastSampleIndex = sampleIndex;
                waveOffset += waveStrokeWidth + waveGap;
            }

            canvas.drawLines(lineBuffer, waveformPaint);
        }

        if (!TextUtils.isEmpty(clip.label)) {
            // Label starts labelOffsetX past the left inset, which leaves room for the icon, and
            // is centred vertically using textBaseline.
            canvas.drawText(clip.label, sideInset + labelOffsetX, getHopeHeight() / 2 + textBaseline, labelPaint);

        }
        canvas.restore();
        // FIXED_MUSIC shows a white stroked outline instead of the handle box, fading in with
        // selection. The rect is inset by half the stroke width so the whole stroke stays inside
        // the body bounds.
        if (clip.type == AudioItem.BeanType.FIXED_MUSIC) {
            if (!dragging &&  selectAnimF != NO_BOX) {
                borderPaint.setAlpha((int) (selectAnimF * 255));
                leftHandleRect.left = sideInset;
                leftHandleRect.top = borderInset;
                leftHandleRect.right = getDrawHopeWidth() - sideInset;
                leftHandleRect.bottom = getHopeHeight() - borderInset;
                leftHandleRect.inset(innerPadding / 2, innerPadding / 2);
                canvas.drawRoundRect(leftHandleRect, bodyCornerRadius, bodyCornerRadius, borderPaint);
            }
        }

    }

    /**
     * Finds the segment index from segmentWidth and leftOffset and lists it with its neighbours.
     * With segmentWidth 100 and leftOffset -250 it gives floor(350 / 100) = 3, so the list is 2,
     * 3, 4 when frameCount exceeds 4. The previous index is dropped below 0 and the next one at
     * frameCount or more; the current index is always kept. Work and redraw happen only when the
     * index changes or fore is set.
     */
    private void refreshVisibleIndices(boolean fore) {
        int index = (int) Math.floor(
                (segmentWidth / 2 - leftOffset) / segmentWidth);
        if (lastIndex != index || fore) {
            lastIndex = index;
            visibleIndices.clear();
            if ((lastIndex - 1) >= 0) {
                visibleIndices.add(lastIndex -1);
            }
            visibleIndices.add(lastIndex);
            if ((lastIndex + 1) < frameCount
                    && lastIndex +1 >= 0) {
                visibleIndices.add(lastIndex +1);
            }
            invalidate();
        }
    }

    /**
     * Anchored clips are drawn from their left edge up to a point that moves with leftOffset, plus
     * one side inset; other clips use the width from the base class.
     */
    private float getDrawHopeWidth(){
        if(clip.anchored){
            return segmentWidth / 2 - leftOffset + sideInset;
        }else{
            return super.getHopeWidth();
        }
    }

    /**
     * Segment count across templateIssueType less one edgePadding on each side; 1000 px with
     * padding 1 and segmentWidth 100 gives ceil(9.98) = 10. The forced refresh rebuilds the list
     * even if the index is unchanged.
     */
    public void refreshSampleCount() {
        frameCount = (int) Math.ceil((templateIssueType -edgePadding * 2) / segmentWidth);
        refreshVisibleIndices(true);
    }

    @Override
    public void onScrollChanged(float scrollX, long scrollSampleNum) {
        super.onScrollChanged(scrollX, scrollSampleNum);
        refreshVisibleIndices(false);
        // The drawn width of an anchored clip depends on leftOffset, so it must be redrawn on
        // every scroll, not only when the visible index changes.
        if(clip.anchored){
            invalidate();
        }
    }

    /**
     * Anchored clips run from their start to totalDuration. The time span is converted through
     * exportButton, both side insets are added, and the sum is rounded up; a span of 3000 with
     * exportButton 10 and sideInset 20 gives 340.
     */
    @Override
    public float getContentWidth() {
        float clipLength;
        if(clip.anchored){
            clipLength = totalDuration - clip.startTime;
        }else{
            clipLength = clip.clipLength;
        }
        return (float) Math.ceil(clipLength / exportButton  + sideInset * 2);
    }

    @Override
    public void onZoomChanged(float scaleFactor, long newSamplesPerFrame) {
        super.onZoomChanged(scaleFactor, newSamplesPerFrame);
    }

    @Override
    public float getContentHeight() {
        return contentHeight;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Spectrum children are clipped to the same body rect as the waveform so they do not cover
        // the handles.
        if (child instanceof MusicSpectrumView) {
            clipRect.left = sideInset;
            clipRect.top = innerPadding;
            clipRect.right = getDrawHopeWidth() - sideInset;
            clipRect.bottom = getHopeHeight() - innerPadding;
            canvas.clipRect(clipRect);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Negative insets so callers can line up this view's body with outside content.
     */
    public int getXOffset() {
        return -sideInset;
    }

    public int getYOffset() {
        return -borderInset;
    }

    /**
     * Intentionally empty, so no child gets positioned here.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size comes from templateIssueType and viewHeight, whatever the parent's measure specs.
        setMeasuredDimension((int) templateIssueType, (int) viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // While unselected, a press on either side inset returns false, so the view does
                // not take the touch and gets no later events of the gesture.
                if (selectAnimF == 0) {
                    if (x < sideInset || x > getDrawHopeWidth() - sideInset) {
                        return false;
                    }
                } else {
                    // Shifts the event into parent coordinates before it goes to the handle
                    // callbacks; x and y were read beforehand, so the local tests below still use
                    // view coordinates.
                    event.offsetLocation(getLeft(), getTop());
                    if (listener != null) {
                        if (x <= sideInset) {
                            listener.onLeftHandleTouched(event, clip);
                        } else if (x > getDrawHopeWidth() - sideInset && x < getDrawHopeWidth()) {
                            listener.onRightHandleTouched(event, clip);
                        }
                    }
                }
                downX = x;
                downY = y;
                clickCancelled = false;
                handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                float touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Slop is compared on each axis separately, so a move past slop on either axis
                // cancels the click.
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    clickCancelled = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressRunnable);
                if (listener != null && !clickCancelled) {
                    // Fires on ACTION_UP, also after a long press, unless a move past touch slop occurred.
                    listener.onClipClicked(clip);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressRunnable);
                break;
        }
        // Consumes every event it does not reject on ACTION_DOWN, so it keeps receiving the rest
        // of the gesture.
        return true;
    }

    public void setDisable(boolean disable) {
        if (disabled != disable) {
            this.disabled = disable;
            // Besides the grey body, a disabled clip drops the whole view to 30% opacity.
            setAlpha(disabled ? 0.3f : 1);
            invalidate();
        }
    }

    /**
     * Dragging hides the handle box and fixed-music border and keeps the body fully rounded.
     */
    public void setDragging(boolean dragging) {
        if (this.dragging != dragging) {
            this.dragging = dragging;
            invalidate();
        }
    }

    public void setListener(ClipListener listener) {
        this.listener = listener;
    }

    private boolean dragging;
    private float totalWidthPx;
    private float[] lineBuffer;

    /**
     * selectAnimF scales alpha, so values from 0 to 1 map to alpha 0 to 255; 0 hides the selection
     * box.
     */
    public void setSelectAnimF(float value) {
        this.selectAnimF = value;
        invalidate();
    }

    /**
     * Sets the time used for the overflow overlay and for anchored width, then recomputes
     * frameCount and the visible indices.
     */
    public void setTotalProgress(long duration) {
        this.totalDuration = duration;
        refreshSampleCount();
    }

    /**
     * Only triggers a new layout pass; the size still comes from onMeasure.
     */
    public void setParentWidth(float width) {
        requestLayout();
    }
}
