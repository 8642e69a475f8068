/*
 * RelativeLayout that draws a watermark drawable inside bounds, with a delete icon centered on the
 * watermark's top-right corner, beneath its child views. A touch inside bounds is consumed when a
 * callback is set, and lifting the finger calls onClick.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public final class WatermarkView extends RelativeLayout {
    public StyleRenderer watermarkListener;
    public Drawable watermarkDrawable;
    public RectF bounds = new RectF();
    public WatermarkCallback callback;
    private Drawable deleteIcon = getResources().getDrawable(R.drawable.editor_btn_watermark_delete);
    /**
     * Half sizes come from the icon's intrinsic size. For example, a 48-pixel-wide icon gives 24.
     * They rely on deleteIcon being initialized first by declaration order.
     */
    private int deleteIconHalfWidth = (deleteIcon.getIntrinsicWidth() / 2);
    private int deleteIconHalfHeight = (deleteIcon.getIntrinsicHeight() / 2);

    /**
     * Chains through two private overloads to the RelativeLayout constructor with no attributes
     * and style 0.
     */
    public WatermarkView(Context context) {
        this(context, (byte) 0);
    }

    private WatermarkView(Context context, byte flag) {
        this(context, '\0');
    }

    private WatermarkView(Context context, char flag) {
        super(context, null, 0);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Touches outside bounds, or any touch when no callback is set, get the default
        // RelativeLayout handling.
        if (!this.bounds.contains(motionEvent.getX(), motionEvent.getY()) || this.callback == null) {
            return super.onTouchEvent(motionEvent);
        }
        // Action 1 is MotionEvent.ACTION_UP, so the click fires on release. Down and move events
        // are still consumed so that the release arrives.
        if (motionEvent.getAction() == 1) {
            this.callback.onClick();
        }
        return true;
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        if (this.watermarkDrawable != null) {
            canvas.save();
            // Float bounds are truncated to int pixels.
            this.watermarkDrawable.setBounds((int) this.bounds.left, (int) this.bounds.top, (int) this.bounds.right, (int) this.bounds.bottom);
            this.watermarkDrawable.draw(canvas);
            int width = (int) this.bounds.right;
            int height = (int) this.bounds.top;
            int halfWidth = this.deleteIconHalfWidth;
            int halfHeight = this.deleteIconHalfHeight;
            if (this.deleteIcon != null) {
                // The icon is centered on the point (right, top). For example, right 300, top 100
                // and half sizes of 24 give the icon bounds 276, 76, 324, 124.
                this.deleteIcon.setBounds(width - halfWidth, height - halfHeight, width + halfWidth, height + halfHeight);
                this.deleteIcon.draw(canvas);
            }
            canvas.restore();
        }
        // Children are drawn after the watermark, so they appear above it.
        super.dispatchDraw(canvas);
    }

    public final void setCustomWaterMarkViewListener(WatermarkCallback watermarkCallback) {
        this.callback = watermarkCallback;
    }

    public interface WatermarkCallback {
        void onClick();

        void onDismiss();
    }
}
