/*
 * Covers itself with a pie-shaped wedge that shrinks as progress rises from 0 to 100, uncovering
 * the view clockwise from the top. setProgress stores the value and invalidates, and onDraw
 * recomputes the wedge on every draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public final class ProgressArcView extends View {
    private Paint arcPaint;
    private RectF arcBounds;
    private int progress = 0;

    public ProgressArcView(Context context)
    {
        this(context, null);
    }

    // the layouts' constructor; the wedge is a translucent dark cover over the item
    public ProgressArcView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.arcPaint.setColor(0x99000000);
        this.arcBounds = new RectF();
    }

    public final int getProgress()
    {
        return this.progress;
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The oval spans three times the view each way around its centre, so the wedge reaches
        // every corner. Angles run clockwise from 3 o'clock: progress 25 starts at 0° and sweeps
        // 270°, leaving the top-right quarter clear. Progress 0 covers everything and 100 draws
        // nothing; values outside 0..100 are not clamped.
        this.arcBounds.left = (float)(-this.getWidth());
        this.arcBounds.top = (float)(-this.getHeight());
        this.arcBounds.right = (float)(this.getWidth() * 2);
        this.arcBounds.bottom = (float)(this.getHeight() * 2);
        canvas.drawArc(this.arcBounds, ((float)this.progress / 100.0F) * 360.0F - 90.0F, 360.0F - ((float)this.progress / 100.0F) * 360.0F, true, this.arcPaint);
    }

    public final void setProgress(int progress)
    {
        this.progress = progress;
        this.invalidate();
    }
}
