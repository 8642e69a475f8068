package com.selvanex.mobile.component.imageview.scroll;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Holds image loads back while a list flings and lets them run again once it slows down.
 */
public final class ImageScrollHelper {
    private ImageScrollHelper() {
    }

    public static void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Glide.with(recyclerView).pauseRequests();
        } else {
            Glide.with(recyclerView).resumeRequests();
        }
    }
}
