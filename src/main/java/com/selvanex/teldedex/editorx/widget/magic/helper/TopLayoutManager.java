/*
 * A linear layout manager whose smooth scroll lines up the target item's start edge with the
 * list's start edge at a fixed pace per inch. Each smoothScrollToPosition call builds a new
 * TopSmoothScroller, gives it the target position and starts it. The scroller overrides only the
 * speed and the snap offset.
 */
package com.selvanex.teldedex.editorx.widget.magic.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.TimelineSmoothScroller;

public class TopLayoutManager extends LinearLayoutManager {

    private RecyclerView.SmoothScroller smoothScroller;

    public TopLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller replaces the field on every request.
        smoothScroller = new TopLayoutManager.TopSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    static final class TopSmoothScroller extends TimelineSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // 75 divided by the screen dpi. On a 420 dpi screen this is about 0.18 per pixel,
            // which keeps the pace the same per inch on every density.
            return 75f / displayMetrics.densityDpi;
        }

        @Override
        public final int calculateSnapDistance(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // This ignores snapPreference and the end edges and always aligns the starts. For
            // example, an item starting at 340 in a box starting at 0 gives -340.
            return boxStart - viewStart;
        }
    }
}
