/*
 * Shrinks ViewPager pages vertically as they leave the centre, scaling height linearly from full
 * size at position 0 down to the given scale at one page away and beyond. The pivot stays at the
 * view's centre, using the last known non-zero size.
 */
package com.selvanex.teldedex.templatex.ui.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private float scale;
    private int lastWidth;
    private int lastHeight;

    public ScalePageTransformer(float scale) {
        this.scale = scale;
    }

    @Override
    public final void transformPage(View view, float position) {
        // Remember the last non-zero size so pivots stay stable while the view is not laid out
        if (view.getWidth() != 0) {
            lastWidth = view.getWidth();
        }
        view.setPivotX(lastWidth / 2);

        if (view.getHeight() != 0) {
            lastHeight = view.getHeight();
        }
        view.setPivotY(lastHeight / 2);

        if (position == 0f) {
            view.setScaleY(1f);
            return;
        }

        if (position >= -1f && position <= 1f) {
            // Linear interpolation between 1 and scale; e.g. scale 0.8 at position -0.5 gives 1 -
            // 0.2 * 0.5 = 0.9.
            view.setScaleY(1 - (1 - scale) * Math.abs(position));
        } else {
            view.setScaleY(scale);
        }
    }

}
