/*
 * Clips the children to a rounded rectangle: onSizeChanged rebuilds the path for each new size,
 * and dispatchDraw applies it around the drawing of the children. The layout's own background is
 * drawn before dispatchDraw, so it is not clipped.
 */
package com.selvanex.teldedex.templatex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose content is clipped to rounded corners (8dp).
 */
public class TemplateRoundRelativeLayout extends RelativeLayout {

    private final Path clip = new Path();
    private final float radius;

    public TemplateRoundRelativeLayout(Context context) {
        this(context, null);
    }

    public TemplateRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8dp to pixels; for example, a density of 3 gives a 24px radius.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving and restoring the canvas keeps the clip from reaching anything drawn after the
        // children.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
