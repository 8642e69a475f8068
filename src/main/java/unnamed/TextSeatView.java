package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Rounded button whose left edge tracks the timeline middle. In full mode it is itemWidth wide; in
 * small mode it is a square of itemHeight.
 */
public final class TextSeatView
        extends BaseTimelineView2 {
    private float smallIconPadding;
    private float itemHeight;
    private float itemWidth;
    private int cornerRadius;
    private Bitmap smallIcon;
    private String text;
    private Bitmap icon;
    private Paint bitmapPaint;
    private Paint backgroundPaint;
    private float textWidth;
    private Paint textPaint;
    private TextSeatListener listener;
    private RectF rect;
    private boolean isSmall;
    private long totalProgress;
    private float textOffsetY;
    private boolean disabled;
    private float iconX;
    private float textX;

    protected TextSeatView() {
        super(null, null);
    }

    @Override
    public final void onScaleChanged(float paramFloat, long paramLong) {
        super.onScaleChanged(paramFloat, paramLong);
        invalidate();
    }

    @Override
    public final float getItemWidth() {
        // Same width rule as the toggle seat: totalProgress over duration. 6000 over 30 gives 200.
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
        // Left edge follows the timeline's middle
        float f1 = this.width / 2.0F - this.scrollOffset;
        float f2;
        if (this.isSmall) {
            if (!this.disabled) {
                // The small square uses itemHeight for its side, clamped to the view width. A
                // disabled small seat draws nothing.
                float f3 = f1 + this.itemHeight;
                f2 = f3;
                if (f3 > getHopeWidth()) {
                    f2 = getHopeWidth();
                }
                this.rect.left = f1;
                this.rect.top = 0.0F;
                this.rect.right = f2;
                this.rect.bottom = getHopeHeight();
                paramCanvas.drawRoundRect(this.rect, this.cornerRadius, this.cornerRadius, this.backgroundPaint);
                if ((this.smallIcon != null) && (!this.smallIcon.isRecycled())) {
                    paramCanvas.drawBitmap(this.smallIcon, this.smallIconPadding + f1, this.smallIconPadding, this.bitmapPaint);
                }
            }
        } else {
            // The full bar is itemWidth wide, clamped to the view width. Text and icon are placed
            // relative to its left edge f1.
            f2 = f1 + this.itemWidth;
            float f3 = f2;
            if (f2 > getHopeWidth()) {
                f3 = getHopeWidth();
            }
            this.rect.left = f1;
            this.rect.top = 0.0F;
            this.rect.right = f3;
            this.rect.bottom = getHopeHeight();
            RectF localRectF = this.rect;
            int i = this.cornerRadius;
            paramCanvas.drawRoundRect(localRectF, i, i, this.backgroundPaint);
            paramCanvas.drawText(this.text, this.textX + f1, getHopeHeight() / 2.0F + this.textOffsetY, this.textPaint);
            if ((this.icon != null) && (!this.icon.isRecycled())) {
                paramCanvas.drawBitmap(this.icon, f1 + this.iconX, (getHopeHeight() - this.icon.getHeight()) / 2.0F, this.bitmapPaint);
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
        // The hit test follows the drawn bar. A false return lets touches outside it fall through
        // to the views underneath.
        float f1 = this.width / 2.0F - this.scrollOffset;
        float f2;
        if (this.isSmall) {
            if (this.disabled) {
                return false;
            }
            f2 = f1 + getHopeHeight();
            if ((paramMotionEvent.getX() < f1) || (paramMotionEvent.getX() > f2)) {
                return false;
            }
        } else {
            // The full-mode hit span uses itemWidth without the view-width clamp applied when
            // drawing.
            f2 = this.itemWidth;
            if ((paramMotionEvent.getX() < f1) || (paramMotionEvent.getX() > f1 + f2)) {
                return false;
            }
        }
        return super.onTouchEvent(paramMotionEvent);
    }

    public interface TextSeatListener {
    }

    public final void setDisable(boolean paramBoolean) {
        this.disabled = paramBoolean;
        invalidate();
    }

    public final void setIcon(Bitmap paramBitmap) {
        this.icon = paramBitmap;
    }

    /**
     * Acts only on a real change, releasing state before a new layout pass.
     */
    public final void setIsSmall(boolean paramBoolean) {
        if (this.isSmall != paramBoolean) {
            this.isSmall = paramBoolean;
            onRelease();
            requestLayout();
        }
    }

    public final void setListener(TextSeatListener paramTextSeatListener) {
        this.listener = paramTextSeatListener;
    }

    public final void setStr(String paramString) {
        this.text = paramString;
        // textWidth is captured now and is not recomputed if textPaint changes later.
        this.textWidth = this.textPaint.measureText(paramString);
    }

    public final void setTotalProgress(long paramLong) {
        this.totalProgress = paramLong;
    }
}
