/*
 * Draws an image view clipped to a rounded rectangle the size of the view. The radius comes from
 * the cornerRadius layout attribute, or is filled in when the view is first drawn.
 */
package com.selvanex.teldedex.xyui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selvanex.teldedex.R;
import unnamed.DisplayUtil;

public class RoundCornerImageView extends ImageView {
    /**
     * -1 marks that no radius was given. Any negative value, including one from the attribute, is
     * replaced at first draw with DisplayUtil.dpToPx(8.0F).
     */
    private float cornerRadius = -1;
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.RoundCornerImageView);

        cornerRadius = array.getDimension(
                R.styleable.RoundCornerImageView_cornerRadius,
                cornerRadius);
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layout editor preview draws unclipped and never calls DisplayUtil.
        if (isInEditMode()) {
            super.onDraw(canvas);
            return;
        }
        int w = getWidth();
        int h = getHeight();

        if (cornerRadius < 0) {
            cornerRadius = DisplayUtil.dpToPx(8.0F);
        }
        float radius = cornerRadius;

        if (clipRect == null) {
            clipRect = new RectF();
        }
        clipRect.left = 0;
        clipRect.top = 0;
        clipRect.right = w;
        clipRect.bottom = h;

        clipPath.reset();
        clipPath.addRoundRect(
                clipRect, //rect
                radius, //rx
                radius, //ry
                Path.Direction.CW //dir
        );
        canvas.clipPath(clipPath);

        // Exceptions from drawing the image are printed and swallowed, so a failing drawable
        // doesn't abort the draw pass.
        try {
            super.onDraw(canvas);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
