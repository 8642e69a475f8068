/*
 * A 64dp square timeline item that paints a screenshot bitmap at its top-left corner.
 * setSreenShotBmp stores the bitmap and requests a redraw. onDraw skips a null or recycled bitmap.
 * onMeasure reports its size from courseIssueType and ttid, not from the specs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ScreenShotView
        extends BaseTimelineView2 {
    public static final String TAG = "qiq";
    /**
     * Field initializers run after the super constructor returns, so getContext() is already
     * available here.
     */
    private float itemHeight = TimelineDisplayUtils.dpToPx(getContext(), 64.0F);
    private float itemWidth = TimelineDisplayUtils.dpToPx(getContext(), 64.0F);
    private Bitmap screenShot;
    private Paint paint = new Paint();
    private boolean firstDraw = true;

    public ScreenShotView(Context paramContext, TypefaceProvider paramTypefaceProvider) {
        super(paramContext, dataSourceOf(paramTypefaceProvider));
    }

    @Override
    public final float getItemWidth() {
        return this.itemWidth;
    }

    @Override
    public final void onRelease() {
        super.onRelease();
    }

    @Override
    public final float getItemHeight() {
        return this.itemHeight;
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        // Cleared on the first draw and never set back.
        if (this.firstDraw) {
            this.firstDraw = false;
        }
        // Drawing a recycled bitmap throws, so a bitmap recycled elsewhere is simply not painted.
        if ((this.screenShot != null) && (!this.screenShot.isRecycled())) {
            paramCanvas.drawBitmap(this.screenShot, 0.0F, 0.0F, this.paint);
        }
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        setMeasuredDimension((int) courseIssueType, (int) ttid);
    }

    public void setSreenShotBmp(Bitmap paramBitmap) {
        this.screenShot = paramBitmap;
        invalidate();
    }

}
