/*
 * A timeline toggle button drawn in one of two modes. In small mode it is a square of hopeHeight
 * whose left edge sits at width/2 - scrollOffset, with only the small icon, and a disabled small
 * button draws nothing. In full mode it fills the whole view, and isToggled chooses the background
 * paint, the text paint and which icon is drawn. While scrollOffset is negative, the text and icon
 * shift right by the same amount so they stay in sight. onTouchEvent limits touches to the square
 * only in small, enabled mode. getItemWidth turns totalProgress into pixels through the base
 * duration.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

public final class ToggleSeatView
        extends BaseTimelineView2 {
    private int cornerRadius;
    private long totalProgress;
    private Bitmap smallIcon;
    private Bitmap icon;
    /**
     * Icon drawn in full mode while toggled, in place of icon.
     */
    private Bitmap toggledIcon;
    private boolean isSmall;
    private float textWidth;
    private String text;
    private float itemHeight;
    private float textX;
    private float iconX;
    private float iconPadding;
    private float textOffsetY;
    private Paint bitmapPaint;
    /**
     * Paint for the toggled icon; bitmapPaint serves the untoggled icon and the small icon.
     */
    private Paint toggledBitmapPaint;
    private Paint backgroundPaint;
    private Paint toggledPaint;
    private Paint textPaint;
    private Paint toggledTextPaint;
    /**
     * Chooses the toggled paints and icon in full mode.
     */
    private boolean isToggled;
    private boolean disabled;
    private RectF rect;
    private ToggleListener listener;

    protected ToggleSeatView() {
        super(null, null);
    }

    @Override
    public final void onScaleChanged(float paramFloat, long paramLong) {
        super.onScaleChanged(paramFloat, paramLong);
        invalidate();
    }

    @Override
    public final float getItemWidth() {
        // Example: totalProgress 3000 with duration 15 gives 200 px.
        return (float) this.totalProgress * 1.0F / (float) this.duration;
    }

    @Override
    public final void onOffsetChanged(float paramFloat, long paramLong) {
        super.onOffsetChanged(paramFloat, paramLong);
        invalidate();
    }

    @Override
    public final float getItemHeight() {
        return this.itemHeight;
    }

    @Override
    protected final void onDraw(Canvas paramCanvas) {
        if (this.isSmall) {
            if (!this.disabled) {
                // Small mode draws a square button centered on the timeline's middle
                float squareLeft = this.width / 2.0F - this.scrollOffset;
                // The square is hopeHeight wide; with width 1080, scrollOffset 500 and height 60
                // it spans 40 to 100, clamped to the view width.
                float squareRight = squareLeft + getHopeHeight();
                float clampedRight = squareRight;
                if (squareRight > getHopeWidth()) {
                    clampedRight = getHopeWidth();
                }
                this.rect.left = squareLeft;
                this.rect.top = 0.0F;
                this.rect.right = clampedRight;
                this.rect.bottom = getHopeHeight();
                paramCanvas.drawRoundRect(this.rect, this.cornerRadius, this.cornerRadius, this.backgroundPaint);
                if ((this.smallIcon != null) && (!this.smallIcon.isRecycled())) {
                    // The small icon is inset by iconPadding both horizontally and vertically from
                    // the square's corner.
                    paramCanvas.drawBitmap(this.smallIcon, this.iconPadding + squareLeft, this.iconPadding, this.bitmapPaint);
                }
            }
        } else {
            // Full mode ignores the scroll position for the background, which always covers the
            // whole view.
            this.rect.left = 0.0F;
            this.rect.top = 0.0F;
            this.rect.right = getHopeWidth();
            this.rect.bottom = getHopeHeight();
            RectF localRectF;
            if (this.isToggled) {
                localRectF = this.rect;
                int toggledRadius = this.cornerRadius;
                paramCanvas.drawRoundRect(localRectF, toggledRadius, toggledRadius, this.toggledPaint);
            } else {
                localRectF = this.rect;
                int radius = this.cornerRadius;
                paramCanvas.drawRoundRect(localRectF, radius, radius, this.backgroundPaint);
            }
            float textLeft = this.textX;
            float iconLeft = this.iconX;
            // A negative scrollOffset pushes the text and icon right by its size. Example:
            // scrollOffset -120 and textX 40 draw the text at 160, and iconX 10 draws the icon at
            // 130.
            if (this.scrollOffset < 0.0F) {
                float tempX = this.scrollOffset;
                textLeft = this.textX;
                float shiftedTextLeft = textLeft - tempX;
                tempX = this.iconX;
                iconLeft = tempX - this.scrollOffset;
                textLeft = shiftedTextLeft;
            }
            if (this.isToggled) {
                // The text baseline is the vertical middle plus textOffsetY, in the paint for the
                // current state.
                paramCanvas.drawText(this.text, textLeft, getHopeHeight() / 2.0F + this.textOffsetY, this.toggledTextPaint);
            } else {
                paramCanvas.drawText(this.text, textLeft, getHopeHeight() / 2.0F + this.textOffsetY, this.textPaint);
            }
            if (this.isToggled) {
                if ((this.toggledIcon != null) && (!this.toggledIcon.isRecycled())) {
                    // Each icon is centred vertically from its own height; a null or recycled
                    // bitmap is skipped because drawing it would throw.
                    paramCanvas.drawBitmap(this.toggledIcon, iconLeft, (getHopeHeight() - this.toggledIcon.getHeight()) / 2.0F, this.toggledBitmapPaint);
                }
            } else if ((this.icon != null) && (!this.icon.isRecycled())) {
                paramCanvas.drawBitmap(this.icon, iconLeft, (getHopeHeight() - this.icon.getHeight()) / 2.0F, this.bitmapPaint);
            }
        }
    }

    @Override
    protected final void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        setMeasuredDimension((int) courseIssueType, (int) ttid);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent paramMotionEvent) {
        float touchLeft;
        // In full mode, or when disabled, every touch passes to the base handler unfiltered.
        if ((this.isSmall) && (!this.disabled)) {
            touchLeft = this.width / 2.0F - this.scrollOffset;
            float touchRight = touchLeft + getHopeHeight();
            // Touches left or right of the square fall through to other views.
            if ((paramMotionEvent.getX() < touchLeft) || (paramMotionEvent.getX() > touchRight)) {
                return false;
            }
        }
        return super.onTouchEvent(paramMotionEvent);
    }

    public interface ToggleListener {
    }

    public final void setDisable(boolean disable) {
        this.disabled = disable;
        invalidate();
    }

    /**
     * No redraw is requested here, so the new icon appears on the next invalidate.
     */
    public final void setIcon(Bitmap parambitmap) {
        this.icon = parambitmap;
    }

    public final void setIsSmall(boolean isSmall) {
        // Only a real mode change releases state and requests a new layout.
        if (this.isSmall != isSmall) {
            this.isSmall = isSmall;
            onRelease();
            requestLayout();
        }
    }

    public final void setListener(ToggleListener toggleListener) {
        this.listener = toggleListener;
    }

    public final void setStr(String text) {
        this.text = text;
        // textPaint measures the width, even though toggled text is drawn with toggledTextPaint.
        this.textWidth = this.textPaint.measureText(text);
    }

    public final void setTotalProgress(long totalProgress) {
        this.totalProgress = totalProgress;
    }
}
