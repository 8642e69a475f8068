/*
 * Builds a clip outline for a view and the region it covers. Callers must assign path, clipRegion
 * and bounds before calling updatePath. updatePath resets path and fills it with a circle or a
 * rounded rectangle inset by the view's padding. It then sets clipRegion from that path, limited
 * to the padded rectangle.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.View;

public final class ClipPathHelper {
    /**
     * Eight values, an x and a y radius for each corner in the order Path.addRoundRect expects:
     * top-left, top-right, bottom-right, bottom-left. They are used only when isCircle is false.
     */
    public float[] cornerRadii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
    public boolean isCircle = false;
    public Path path;
    public Region clipRegion;
    public RectF bounds;
    public ColorStateList strokeColors;
    public int strokeColor;
    public int strokeWidth;
    public boolean clipOutline;
    public Paint paint;
    public int elevation;


    public final void updatePath(View view) {
        RectF contentRect = new RectF();
        contentRect.left = (float) view.getPaddingLeft();
        contentRect.top = (float) view.getPaddingTop();
        // Bounds are truncated to whole pixels, and the padded rectangle is measured from bounds'
        // size starting at zero, not from its position.
        int width = (int) bounds.width();
        int height = (int) bounds.height();
        contentRect.right = (float) (width - view.getPaddingRight());
        contentRect.bottom = (float) (height - view.getPaddingBottom());
        path.reset();
        PointF center;
        if (isCircle) {
            float radius;
            // The radius is half the shorter padded side: bounds 100x80 with 10 padding all round
            // give an 80x60 content rect, radius 30 and centre (50,40). The centre comes from the
            // whole bounds by integer division, so uneven padding puts the circle off the content
            // centre.
            if (contentRect.width() >= contentRect.height()) {
                radius = contentRect.height();
            } else {
                radius = contentRect.width();
            }

            radius /= 2.0F;
            center = new PointF((float) (width / 2), (float) (height / 2));
            // On API 27 and lower the circle is followed by moves to (0,0) and (width,height); on
            // newer versions a move comes first. A moveTo draws nothing, and both branches add the
            // same circle.
            if (Build.VERSION.SDK_INT <= 27) {
                path.addCircle(center.x, center.y, radius, Path.Direction.CW);
                path.moveTo(0.0F, 0.0F);
                path.moveTo((float) width, (float) height);
            } else {
                path.moveTo(contentRect.left, center.y - radius);
                path.addCircle(center.x, center.y - radius + radius, radius, Path.Direction.CW);
            }
        } else {
            path.addRoundRect(contentRect, cornerRadii, Path.Direction.CW);
        }

        // Region edges are truncated to ints before the path is clipped to them.
        Region region = new Region((int) contentRect.left, (int) contentRect.top, (int) contentRect.right, (int) contentRect.bottom);
        clipRegion.setPath(path, region);
    }
}
