/*
 * A horizontal LinearLayoutManager whose smoothScrollToPosition runs a TimelineSmoothScroller with
 * a density-based speed, so a programmatic scroll takes the same time per physical distance across
 * screen densities.
 */
package com.bradalio.gallery.board.adapter;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.TimelineSmoothScroller;

public class SmoothLayoutManager extends LinearLayoutManager {
    public SmoothLayoutManager() {
        // 固定为水平滑动
        super(null, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public final void smoothScrollToPosition(
            RecyclerView recyclerView, RecyclerView.State state, int position) {
        TimelineSmoothScroller scroller =
                new TimelineSmoothScroller(
                        recyclerView.getContext()) {
                    // Milliseconds per pixel shrink as density rises: at 480 dpi this is 150 / 480
                    // = 0.3125 ms, so 1000 px take about 312 ms.
                    @Override
                    public final float calculateSpeedPerPixel(DisplayMetrics dm) {
                        // 返回滑动一个pixel需要多少毫秒
                        return 150f / (float) dm.densityDpi;
                    }
                };

        scroller.setTargetPosition(position);

        startSmoothScroll(scroller);
    }
}
