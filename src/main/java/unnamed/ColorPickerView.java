package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Overlay on the preview where the user drags a ring onto the colour to key out. The point is kept
 * normalised to the view (0..1 on each axis); the ring is filled with the picked colour.
 */
public final class ColorPickerView extends View {

    /** The ring was released at (x, y), normalised to the view. */
    public interface OnPickListener {
        void onPick(float x, float y);
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float pointX;
    private float pointY;
    private boolean hasPoint;
    private OnPickListener listener;

    public ColorPickerView(Context context) {
        super(context);
        radius = DimenUtils.dpToPx(context, 16);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DimenUtils.dpToPx(context, 3));
        ringPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.TRANSPARENT);
    }

    public void setListener(OnPickListener listener) {
        this.listener = listener;
    }

    /** (0, 0) clears the ring. */
    public void setPickPoint(float x, float y) {
        pointX = x;
        pointY = y;
        hasPoint = x != 0f || y != 0f;
        invalidate();
    }

    public void setColorTripColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float x = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        float y = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        pointX = x;
        pointY = y;
        hasPoint = true;
        invalidate();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onPick(x, y);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasPoint) {
            return;
        }
        float cx = pointX * getWidth();
        float cy = pointY * getHeight();
        canvas.drawCircle(cx, cy, radius, fillPaint);
        canvas.drawCircle(cx, cy, radius, ringPaint);
    }
}
