/*
 * Draws a badge circle, optionally with a white number, on top of a target view by adding itself
 * to that view's overlay. The target must be set with attachTo or bindTarget before setBadgeEnable
 * does anything. Enabling computes square bounds from the target's width and the offsets, then
 * adds the drawable to the overlay. Disabling removes it from the overlay. The offsets are read
 * only when placeOn runs, so a later setBadgeOffset takes effect at the next enable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A red dot (or a number) drawn over the top-end corner of a target view, through the target's
 * overlay; offsets move it in from that corner.
 */
public final class BadgeDotDrawable extends Drawable {
    /** 0 draws a plain dot, more draws the number in the dot. */
    public int badgeNumber;
    /** 0 keeps the red. */
    public int badgeColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at construction from 4dp, so the badge is a square of 2 * radius on each side.
     */
    private final int radius;
    private int offsetX;
    private int offsetY;
    private View target;
    /**
     * Tracks whether the drawable is in the overlay; a call with the current state returns early,
     * so it is never added twice or removed when absent.
     */
    private boolean shown;

    public BadgeDotDrawable(Context context) {
        radius = DimenUtils.dpToPx(4f);
    }

    /** Offsets in px from the target's top-end corner (gravity is always top-end). */
    public BadgeDotDrawable setBadgeOffset(int gravity, int x, int y) {
        offsetX = x;
        offsetY = y;
        return this;
    }

    public BadgeDotDrawable setBadgeMargin(int gravity, int x, int y) {
        return setBadgeOffset(gravity, x, y);
    }

    public BadgeDotDrawable setBadgeOptions(boolean exact, boolean showShadow) {
        return this;
    }

    public void attachTo(View view) {
        target = view;
    }

    public void bindTarget(View view) {
        attachTo(view);
    }

    public void setBadgeEnable(boolean enable) {
        if (target == null || enable == shown) {
            return;
        }
        shown = enable;
        if (enable) {
            placeOn(target);
            // Before the first layout the width is still 0, so the bounds would sit off the left
            // edge; this one-shot listener places the badge again after layout and then removes
            // itself.
            if (!target.isLaidOut()) {
                target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                            int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        v.removeOnLayoutChangeListener(this);
                        placeOn(v);
                    }
                });
            }
            // Runs after placeOn, so the bounds are set before the overlay first draws the badge.
            target.getOverlay().add(this);
        } else {
            target.getOverlay().remove(this);
        }
    }

    private void placeOn(View view) {
        // Example: a width of 100px, offsetX 6 and a radius of 8 give right = 94, so the bounds
        // run from 78 to 94 across and from offsetY to offsetY + 16 down.
        int right = view.getWidth() - offsetX;
        setBounds(right - 2 * radius, offsetY, right, offsetY + 2 * radius);
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(badgeColor != 0 ? badgeColor : Color.RED);
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), radius, paint);
        if (badgeNumber > 0) {
            paint.setColor(Color.WHITE);
            // A radius of 8 gives 12px text; the baseline sits radius / 2 (4px) below the centre,
            // which brings the digits roughly to the middle of the circle.
            paint.setTextSize(radius * 1.5f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(badgeNumber), getBounds().exactCenterX(), getBounds().exactCenterY() + radius / 2f, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because everything outside the circle is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
