/*
 * Draws a 32 dp high rounded bar on the timeline with a label and an add icon, and passes taps to
 * an OnAddClickListener unless the bar is disabled. Its width is totalProgress divided by the base
 * class's modifyBgmLayout, so it changes only when setTotalProgress is followed by a new layout or
 * bounds pass such as refresh. Time updates from the base class only trigger a redraw. Before
 * drawing, the label and icon are shifted right by a negative offsetX, and setDisable swaps both
 * to dimmed paints.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import androidx.core.content.ContextCompat;

public final class AddMusicView extends BaseTimelineView {

    /**
     * Radius for the background's corners: 4 dp, truncated to whole pixels by the int cast.
     */
    private int cornerRadius;

    /**
     * Mode allows only NORMAL, the one value it declares, and the constructor sets it.
     */
    private @Mode
    int mode;
    /**
     * Total length in the units that modifyBgmLayout divides; getDefaultWidth turns it into
     * pixels.
     */
    private long totalProgress;

    private Paint colorPaint;
    private Paint disabledPaint;
    private Paint backgroundPaint;
    private Paint iconPaint;
    private @Nullable
    Bitmap icon;
    private Bitmap addIcon;
    /**
     * This is the icon onDraw paints; it is skipped whenever the pool gives null or the bitmap has
     * been recycled.
     */
    private Bitmap addIconNewStyle;

    private float height;
    private float iconStartX;
    private float iconGap;

    private Paint greyTextPaint;
    private Paint whiteTextPaint;
    private float textStartX;
    private float textBaseline;
    private float textWidth;
    private String text;

    private RectF bounds;

    /**
     * While true, taps are dropped, the text uses the grey paint and the icon is drawn at half
     * alpha.
     */
    private boolean disabled;

    private OnAddClickListener clickListener;

    /**
     * Called on a tap on the bar, never while the bar is disabled.
     */
    public interface OnAddClickListener {
        void onClick2();
    }

    @IntDef({Mode.NORMAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
        int NORMAL = 1;
    }

    /**
     * The icons come from getTimeline()'s bitmap pool during construction, so this relies on the
     * base constructor leaving getTimeline() usable.
     */
    public AddMusicView(Context context, TimelineDataSource dataSource) {
        super(context, dataSource);

        this.cornerRadius = (int) DisplayUtils3.dpToPx(getContext(), 4f);
        this.mode = Mode.NORMAL;
        this.colorPaint = new Paint();
        this.backgroundPaint = new Paint();
        this.disabledPaint = new Paint();
        this.iconPaint = new Paint();
        this.height = DisplayUtils3.dpToPx(getContext(), 32f);
        this.iconStartX = DisplayUtils3.dpToPx(getContext(), 12f);
        this.iconGap = DisplayUtils3.dpToPx(getContext(), 8f);
        this.greyTextPaint = new Paint();
        this.whiteTextPaint = new Paint();
        this.text = "添加音乐";
        // The text starts 34 dp from the left edge, to the right of the icon, which starts at 12
        // dp.
        this.textStartX = DisplayUtils3.dpToPx(getContext(), 32f + 2f);
        this.bounds = new RectF();

        colorPaint.setAntiAlias(true);
        colorPaint.setColor(ContextCompat.getColor(getContext(), R.color.timeline_music_back_color));

        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setColor(0xff363636);

        this.disabledPaint.setAntiAlias(true);
        // Half alpha, 127 after the cast truncates 127.5, used for the icon while disabled.
        this.disabledPaint.setAlpha((int) (255f * 0.5f));

        this.iconPaint.setAntiAlias(true);
        this.iconPaint.setAlpha(255);

        this.addIcon = getTimeline().getBitmapPool().getResourceBitmap(R.drawable.super_timeline_audio_add);
        this.addIconNewStyle = getTimeline().getBitmapPool().getResourceBitmap(R.drawable.super_timeline_audio_add_newstyle);

        this.greyTextPaint.setColor(0xff808080);
        this.greyTextPaint.setAntiAlias(true);
        this.greyTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getContext().getResources().getDisplayMetrics()));
        this.greyTextPaint.setTextAlign(Paint.Align.LEFT);
        this.greyTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        this.whiteTextPaint.setColor(0xffffffff);
        this.whiteTextPaint.setAntiAlias(true);
        this.whiteTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getContext().getResources().getDisplayMetrics()));
        this.whiteTextPaint.setTextAlign(Paint.Align.LEFT);
        this.whiteTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        Paint.FontMetrics fontMetrics = greyTextPaint.getFontMetrics();
        // This offset moves the baseline down from the bar's middle so the glyphs sit centred;
        // with top = -12 and bottom = 3 it is 6 - 1.5 = 4.5 px.
        this.textBaseline = (-fontMetrics.top / 2 - fontMetrics.bottom / 2);
        // Measured with greyTextPaint but drawn with whiteTextPaint when enabled. Both share size, alignment
        // and typeface, so the width matches.
        setStr(text);
        // The tap is dropped both when no listener is set and while disabled, so setDisable blocks
        // clicks without removing the listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (clickListener != null && !disabled) {
                    clickListener.onClick2();
                }
            }
        });
    }

    @Override
    public final void refreshTime(float c, long totalTime) {
        super.refreshTime(c, totalTime);
        invalidate();
    }

    @Override
    public final float getDefaultWidth() {
        // Multiplying by 1.0f forces float division; for example, 30000 over a modifyBgmLayout of
        // 100 gives 300 px. Until setTotalProgress is called it is 0.
        return totalProgress * 1.0f / modifyBgmLayout;
    }

    @Override
    public final void updateTime(float c, long totalTime) {
        super.updateTime(c, totalTime);
        invalidate();
    }

    @Override
    public final float getDefaultHeight() {
        return height;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // One RectF is reused on every frame instead of being allocated in onDraw; it spans the
        // whole hope size.
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = getHopeWidth();
        bounds.bottom = getHopeHeight();
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
        float left1 = textStartX;
        float left2 = iconStartX;
        // 对于有负margin的，动态调整文字和图标的位置，避免移出可见区域
        if (offsetX < 0) {
            // With offsetX = -50 the text and icon both move 50 px right, keeping their distance
            // from the visible left edge.
            left1 = textStartX - offsetX;
            left2 = iconStartX - offsetX;
        }
        // Half the height plus textBaseline centres the text vertically; the paint follows the
        // disabled flag.
        canvas.drawText(text, left1, getHopeHeight() / 2f + textBaseline, disabled ? greyTextPaint : whiteTextPaint);
        if (addIconNewStyle != null && !addIconNewStyle.isRecycled()) {
            // Half of the leftover height above the icon centres it vertically.
            canvas.drawBitmap(addIconNewStyle, left2, (getHopeHeight() - addIconNewStyle.getHeight()) / 2f, disabled ? disabledPaint : iconPaint);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The base class's hopeWidth and hopeHeight replace whatever super measured.
        setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Redraws at once so the colour change shows; the click handler reads the flag again on every
     * tap.
     */
    public final void setDisable(boolean disable) {
        this.disabled = disable;
        invalidate();
    }

    public final void setIcon(@Nullable Bitmap icon) {
        this.icon = icon;
    }

    public final void setListener(OnAddClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The width is measured with greyTextPaint, which has the same size and typeface as the white
     * paint. This does not invalidate, so a new label shows on the next draw.
     */
    public final void setStr(String s) {
        this.text = s;
        this.textWidth = greyTextPaint.measureText(s);
    }

    /**
     * Only stores the value; no redraw or relayout happens here.
     */
    public final void setTotalProgress(long l) {
        this.totalProgress = l;
    }

    public final void setParentWidth(float width) {
        // Only requests a layout pass, which runs onMeasure again with the current hope size.
        requestLayout();
    }

    /** Works out the size again (after the total time changed). */
    public final void refresh() {
        resetBounds();
    }
}
