// Stands for MagicIndicator's LinePagerIndicator: a rounded line under the selected tab that slides between tabs as the pager scrolls.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws the line at lineRect, which onPageScrolled fills in; until the first scroll call the rect
 * is all zeros and nothing visible is drawn.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** Line spans the whole tab. */
    public static final int MODE_MATCH_EDGE = 0;
    /** Line spans the tab less its horizontal padding. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** Line has lineWidth and is centred under the tab. */
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private List<Integer> colors = new ArrayList<>();
    /**
     * Tab bounds in strip coordinates, one per tab in order; replaced, not copied, by
     * onPositionDataProvide.
     */
    private List<Rect> positions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        // Defaults are 3 dp high and 10 dp wide; the width is used only in MODE_EXACTLY.
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /** Distance between the line's bottom and the strip's bottom. */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    /** One colour per tab, repeated when there are fewer colours than tabs. */
    public void setColors(Integer... colors) {
        // The list is fixed-size and backed by the array that was passed.
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<Rect> positions) {
        this.positions = positions;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        // No tab bounds yet, or a negative position, leaves the line where it was.
        if (positions.isEmpty() || position < 0) {
            return;
        }
        // Both indexes are clamped, so on the last tab next is current and the line does not move.
        Rect current = positions.get(Math.min(position, positions.size() - 1));
        Rect next = positions.get(Math.min(position + 1, positions.size() - 1));
        float currentLeft = left(current);
        float nextLeft = left(next);
        float currentRight = right(current);
        float nextRight = right(next);
        // Linear blend of the two tabs' edges: a tab spanning 0–100 and a next tab spanning
        // 100–220 at offset 0.5 give 50–160.
        lineRect.left = currentLeft + (nextLeft - currentLeft) * positionOffset;
        lineRect.right = currentRight + (nextRight - currentRight) * positionOffset;
        // The line sits yOffset above the view's bottom and extends lineHeight upward from there.
        lineRect.bottom = getHeight() - yOffset;
        lineRect.top = lineRect.bottom - lineHeight;
        if (!colors.isEmpty()) {
            // The colour follows position alone and switches without blending; with 3 colours,
            // position 4 uses colour 1.
            paint.setColor(colors.get(Math.abs(position) % colors.size()));
        }
        invalidate();
    }

    private float left(Rect tab) {
        if (mode == MODE_EXACTLY) {
            return tab.centerX() - lineWidth / 2;
        }
        return mode == MODE_WRAP_CONTENT ? tab.left + tabPadding() : tab.left;
    }

    private float right(Rect tab) {
        if (mode == MODE_EXACTLY) {
            return tab.centerX() + lineWidth / 2;
        }
        return mode == MODE_WRAP_CONTENT ? tab.right - tabPadding() : tab.right;
    }

    private float tabPadding() {
        // A fixed 10 dp on each side, whatever padding the tab view really has.
        return 10 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
