/*
 * Draws a timeline bar with a rounded background, a text label and an icon. Its left edge is
 * width/2 - scrollOffset, so the bar slides as the timeline scrolls. In full mode the bar is
 * itemWidth wide and carries the text and icon. In small mode it shrinks to a square of itemHeight
 * holding only the small icon, and a disabled small bar is not drawn at all. onTouchEvent accepts
 * touches only inside the same horizontal span. Scroll and scale callbacks just trigger a redraw,
 * and setIsSmall releases and re-lays out the view whenever the mode changes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

public final class TextSeatView
        extends BaseTimelineView2 {
    private float smallIconPadding;
    private float itemHeight;
    private float itemWidth;
    private int cornerRadius;
    /**
     * Icon drawn only in small mode, inset by smallIconPadding.
     */
    private Bitmap smallIcon;
    private String text;
    private Bitmap icon;
    private Paint bitmapPaint;
    private Paint backgroundPaint;
    /**
     * Width of the current text under textPaint, cached by setStr.
     */
    private float textWidth;
    private Paint textPaint;
    private TextSeatListener listener;
    private RectF rect;
    /**
     * Selects the compact square rendering over the full bar.
     */
    private boolean isSmall;
    private long totalProgress;
    private float textOffsetY;
    /**
     * In small mode this hides the bar and rejects touches; full mode ignores it.
     */
    private boolean disabled;
    private float iconX;
    private float textX;

    protected TextSeatView() {
        super(null, null);
    }

    @Override
    public final void onScaleChanged(float scale, long total) {
        super.onScaleChanged(scale, total);
        invalidate();
    }

    @Override
    public final float getItemWidth() {
        // Example: totalProgress 5000 with duration 20 gives an item width of 250 px.
        return (float) this.totalProgress * 1.0F / (float) this.duration;
    }

    @Override
    public final void onOffsetChanged(float offset, long time) {
        super.onOffsetChanged(offset, time);
        invalidate();
    }

    @Override
    public final float getItemHeight() {
        return this.itemHeight;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Left edge follows the timeline's middle
        float barLeft = this.width / 2.0F - this.scrollOffset;
        float barRight;
        if (this.isSmall) {
            if (!this.disabled) {
                float unclampedRight = barLeft + this.itemHeight;
                barRight = unclampedRight;
                // The right edge is capped at the view width, so a bar that starts near the end is
                // cut off instead of drawn past the view.
                if (unclampedRight > getHopeWidth()) {
                    barRight = getHopeWidth();
                }
                this.rect.left = barLeft;
                this.rect.top = 0.0F;
                this.rect.right = barRight;
                this.rect.bottom = getHopeHeight();
                canvas.drawRoundRect(this.rect, this.cornerRadius, this.cornerRadius, this.backgroundPaint);
                if ((this.smallIcon != null) && (!this.smallIcon.isRecycled())) {
                    // The same padding is used on both axes, so the icon sits in the square's
                    // top-left corner.
                    canvas.drawBitmap(this.smallIcon, this.smallIconPadding + barLeft, this.smallIconPadding, this.bitmapPaint);
                }
            }
        } else {
            // The full bar is itemWidth wide, clamped to the view width. Text and icon are placed
            // relative to its left edge barLeft.
            barRight = barLeft + this.itemWidth;
            float clampedRight = barRight;
            if (barRight > getHopeWidth()) {
                clampedRight = getHopeWidth();
            }
            this.rect.left = barLeft;
            this.rect.top = 0.0F;
            this.rect.right = clampedRight;
            this.rect.bottom = getHopeHeight();
            RectF localRectF = this.rect;
            int radius = this.cornerRadius;
            canvas.drawRoundRect(localRectF, radius, radius, this.backgroundPaint);
            // The text baseline is the vertical middle plus textOffsetY, and textX is measured
            // from the bar's left edge.
            canvas.drawText(this.text, this.textX + barLeft, getHopeHeight() / 2.0F + this.textOffsetY, this.textPaint);
            if ((this.icon != null) && (!this.icon.isRecycled())) {
                // The icon is centred vertically using its own pixel height.
                canvas.drawBitmap(this.icon, barLeft + this.iconX, (getHopeHeight() - this.icon.getHeight()) / 2.0F, this.bitmapPaint);
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension((int) courseIssueType, (int) ttid);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float hitLeft = this.width / 2.0F - this.scrollOffset;
        float f2;
        if (this.isSmall) {
            if (this.disabled) {
                return false;
            }
            // In small mode touches are accepted from hitLeft to hitLeft + hopeHeight; anything
            // outside goes to views below.
            f2 = hitLeft + getHopeHeight();
            if ((event.getX() < hitLeft) || (event.getX() > f2)) {
                return false;
            }
        } else {
            f2 = this.itemWidth;
            // In full mode the accepted span is hitLeft to hitLeft + itemWidth, without the
            // view-width cap used when drawing.
            if ((event.getX() < hitLeft) || (event.getX() > hitLeft + f2)) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface TextSeatListener {
    }

    public final void setDisable(boolean disable) {
        this.disabled = disable;
        invalidate();
    }

    public final void setIcon(Bitmap bitmap) {
        // No redraw is requested here, so the new icon appears on the next invalidate.
        this.icon = bitmap;
    }

    public final void setIsSmall(boolean smallMode) {
        // Only a real change triggers onRelease and a new layout pass, so repeated calls with the
        // same value cost nothing.
        if (this.isSmall != smallMode) {
            this.isSmall = smallMode;
            onRelease();
            requestLayout();
        }
    }

    public final void setListener(TextSeatListener seatListener) {
        this.listener = seatListener;
    }

    public final void setStr(String label) {
        this.text = label;
        // Measuring here keeps textWidth in step with the label.
        this.textWidth = this.textPaint.measureText(label);
    }

    public final void setTotalProgress(long progress) {
        this.totalProgress = progress;
    }
}
