/*
 * An audio trim timeline view that draws a waveform image stretched across the track. The whole
 * width gets the negative image, and the kept span is redrawn with a dark fill and the positive
 * image, clipped to that span. dispatchDraw then overlays a rounded label showing the kept length
 * whenever the span is wide enough. Both steps map bean.innerStartPos and bean.length to x by
 * dividing by pixelsPerUnit and adding sideMargin.
 */
package com.selvanex.teldedex.timeline.fixed.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import unnamed.DisplayUtils3;
import com.selvanex.teldedex.R;
import unnamed.TimelineTimeFormatter;
import unnamed.TrimTimelineView;

public class MusicTrimTimeline extends TrimTimelineView {
    /**
     * These dp sizes are converted to pixels once, when the view is constructed.
     */
    private final float handleWidth = DisplayUtils3.toPixels(getContext(), 28);
    private final float labelHeight = DisplayUtils3.toPixels(getContext(), 14);
    private final float padding = DisplayUtils3.toPixels(getContext(), 2);
    private final float cornerRadius = DisplayUtils3.toPixels(getContext(), 2);
    private Bitmap waveBitmapPositive, waveBitmapNegative;
    private Matrix waveMatrix;
    private float startX;
    private float endX;
    private Paint paint2 = new Paint();
    private float textHeight;
    private float textOffset;

    public MusicTrimTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);


        paint2.setAntiAlias(true);
        // 文字大小为10sp
        float textSize = 10f;
        paint2.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                textSize, getContext().getResources().getDisplayMetrics()));
        // 计算文字高度
        Paint.FontMetrics fontMetrics = paint2.getFontMetrics();
        textHeight = fontMetrics.descent - fontMetrics.ascent;
        // 计算文字baseline
        textOffset = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;


        // Both images are decoded once here. A single matrix scales both of them, and it is sized
        // from the positive image.
        waveBitmapPositive = BitmapFactory.decodeResource(getResources(), R.drawable.audio_trim_timeline_wave_p);
        waveBitmapNegative = BitmapFactory.decodeResource(getResources(), R.drawable.audio_trim_timeline_wave_n);


        int waveWidth = waveBitmapPositive.getWidth();
        int waveHeight = waveBitmapPositive.getHeight();

        // The waveform is stretched across the view width minus both insets and the full track
        // height. Example: screenWidth 1080, sideMargin 40 and waveWidth 500 give sx 2.0. It is
        // computed once here, so later size changes do not rescale it.
        float sx = (screenWidth - sideMargin * 2.0F) / waveWidth;
        // The vertical scale stretches the image height to trackHeight.
        float sy = trackHeight / waveHeight;
        waveMatrix = new Matrix();
        waveMatrix.preScale(sx, sy);
        // The scale is applied before the translation, so the sideMargin and trackTop offsets stay
        // in unscaled pixels.
        waveMatrix.postTranslate(sideMargin, trackTop);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        // With no bean, nothing is drawn at all, not even the children through super.
        if (bean == null) return;
        // Time maps to x by dividing by pixelsPerUnit. Example: startTime 3000 with pixelsPerUnit
        // 10 gives sideMargin plus 300.
        startX = sideMargin + bean.innerStartPos / pixelsPerUnit;
        endX = startX + bean.length / pixelsPerUnit;
        // Children are drawn before the label, so the label appears on top of them.
        super.dispatchDraw(canvas);
        // The label needs handleWidth plus one padding on each side, which is 28 + 2 + 2 = 32 dp.
        // Any span narrower than that gets no label.
        if (bean.length / pixelsPerUnit < handleWidth + padding * 2) {
            // 片段太小已经容纳不下显示时间
            return;
        }

        // The alpha 0x99 makes the label background partly see-through black.
        paint.setColor(0x99000000);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        rect.left = startX + padding;
        // The label box sits at the bottom of the track, above borderThickness and one padding.
        rect.top = trackTop + trackHeight - borderThickness - padding - labelHeight;
        rect.right = rect.left + handleWidth;
        rect.bottom = rect.top + labelHeight;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);


        paint2.setColor(0xFFFFFFFF);
        // The text x is one padding inside the label's left edge. Its y is the label top plus one
        // padding plus the text height, adjusted by textOffset.
        canvas.drawText(TimelineTimeFormatter.formatTime(bean.length, 1000),
                startX + padding + padding,
                rect.top + padding + textHeight - textOffset,
                paint2);

    }

    @Override
    public final void drawContent(Canvas canvas) {
        // 直接画背景
        paint.setColor(0xFF0000FF);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The full-width negative waveform is drawn first, so it shows only where the kept span
        // does not cover it.
        canvas.drawBitmap(waveBitmapNegative, waveMatrix, paint);

        // This uses the same time-to-x mapping as startX and endX in dispatchDraw.
        rect.left = sideMargin + bean.innerStartPos / pixelsPerUnit;
        rect.top = trackTop;
        rect.right = rect.left + bean.length / pixelsPerUnit;
        rect.bottom = rect.top + trackHeight;
        // The save, clip and restore steps confine the dark fill and the positive waveform to the
        // kept span. Without the restore, later drawing on this canvas would stay clipped.
        canvas.save();
        canvas.clipRect(rect);

        // 画裁剪后剩下的背景和波形
        paint.setColor(0xFF212121);
        canvas.drawRect(rect, paint);
        canvas.drawBitmap(waveBitmapPositive, waveMatrix, paint);

        canvas.restore();
    }
}
