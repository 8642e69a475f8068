/*
 * Shows a bitmap passed to setSreenShotBmp at the top-left of a 64 dp square timeline view, at its
 * own pixel size with no scaling. Each setter call triggers a redraw, and onDraw skips the bitmap
 * while it is null or recycled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ScreenshotView extends BaseTimelineView {
    public static final String TAG = "pgl";

    private float defaultWidth;
    private float defaultHeight;

    private boolean needsInit;
    private Paint paint;
    private Bitmap screenShot;

    public ScreenshotView(Context context, TimelineDataSource dataSource) {
        super(context, dataSource);
        this.defaultWidth = DisplayUtils3.dpToPx(getContext(), 64);
        this.defaultHeight = DisplayUtils3.dpToPx(getContext(), 64);
        this.paint = new Paint();
        this.needsInit = true;
    }

    @Override
    public final void resetBounds() {
        super.resetBounds();
    }

    @Override
    public final float getDefaultWidth() {
        return defaultWidth;
    }

    @Override
    public final float getDefaultHeight() {
        return defaultHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needsInit) {
            needsInit = false;
        }
        // A null or recycled bitmap leaves the view with only what super draws.
        if (screenShot != null && !screenShot.isRecycled()) {
            canvas.drawBitmap(screenShot, 0, 0, paint);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size comes from the hope values held by the base class.
        setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
    }


    /**
     * Stores only the reference; once the caller recycles the bitmap, it simply stops being drawn.
     */
    public void setSreenShotBmp(Bitmap bitmap) {
        this.screenShot = bitmap;
        invalidate();
    }
}
