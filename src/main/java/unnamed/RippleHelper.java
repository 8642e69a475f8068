package unnamed;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Ripple state of a view: the circle (centre, radius, paint with colour and alpha), the drawable
 * kept at the view's bounds, and the corner radius that clips it.
 */
public class RippleHelper {
    public final View view;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final PointF center = new PointF();
    public final Rect bounds = new Rect();
    public final Drawable drawable = new GradientDrawable();
    public float radius;
    public int color;
    public int alpha = 0x40;
    public float cornerRadius;
    public int savedLayerType;

    public RippleHelper(View view) {
        this.view = view;
        paint.setAlpha(alpha);
    }
}
