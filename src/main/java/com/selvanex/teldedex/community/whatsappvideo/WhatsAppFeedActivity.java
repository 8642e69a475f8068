/*
 * Shows WhatsApp statuses as a vertical, one-page-per-swipe list and plays the video that settles
 * on screen. The launching intent supplies a start position and a single-item flag. The flag is
 * passed to the adapter and also decides whether the loaded list is shown whole or cut down to the
 * one item at that position. Playback resumes through two paths: the scroll listener each time
 * scrolling stops, and a delayed runnable after the first load, since loading fires no scroll
 * event. onPause pauses all players through a static call.
 */
package com.selvanex.teldedex.community.whatsappvideo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.selvanex.teldedex.router.community.WhatsAppStatus;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.FeedVideoPlayerView;
import unnamed.ReportParams;
import com.selvanex.teldedex.R;
import unnamed.WhatsAppStatusAdapter;
import unnamed.WhatsAppStatusSaver;

/**
 * The adapter takes singleMode in its constructor, so both intent extras must be read in onCreate
 * before the adapter is built.
 */
public class WhatsAppFeedActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    private ImageView backButton;
    WhatsAppStatusAdapter adapter;
    int position;
    /**
     * Starts as the intent position and is overwritten with the snapped adapter position each time
     * scrolling comes to rest.
     */
    int snapPosition = 0;
    boolean singleMode = false;
    PagerSnapHelper snapHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_act_whatsapp_feed_video);
        recyclerView = (RecyclerView) findViewById(R.id.whatsapp_video_recyler);
        backButton = (ImageView) findViewById(R.id.whatsapp_videoplay_back);
        position = getIntent().getIntExtra("intent_extra_key_position", -1);
        singleMode = getIntent().getBooleanExtra("intent_extra_key_single_flag", false);
        snapPosition = position;
        LinearLayoutManager layoutManager = new LinearLayoutManager(WhatsAppFeedActivity.this);
        // 1 is LinearLayoutManager.VERTICAL, so items stack top to bottom and the PagerSnapHelper
        // moves one full item per fling.
        layoutManager.setOrientation(1); // VERTICAL
        snapHelper = new PagerSnapHelper();
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WhatsAppStatusAdapter(WhatsAppFeedActivity.this, singleMode);
        recyclerView.setAdapter(adapter);

        // The helper is attached only after the layout manager and adapter are set, because it
        // works through the RecyclerView's layout manager.
        snapHelper.attachToRecyclerView(recyclerView);

        backButton.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is SCROLL_STATE_IDLE, so dragging and settling are ignored and playback
                // resumes only once a page has come to rest.
                if (newState != 0 || WhatsAppFeedActivity.this.recyclerView == null) {
                    return;
                }
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) WhatsAppFeedActivity.this.recyclerView.getLayoutManager();
                if (layoutManager == null || WhatsAppFeedActivity.this.snapHelper == null) {
                    return;
                }

                View centerView = WhatsAppFeedActivity.this.snapHelper.findSnapView(layoutManager);
                // With zero velocity on both axes, the helper returns the position it would snap
                // to from the current offset, which is the page now at rest.
                int position = snapHelper.findTargetSnapPosition(layoutManager, 0, 0);
                if (centerView != null) {
                    // The cast assumes every item view is a VideoViewHolder; the adapter must not
                    // add other view types.
                    WhatsAppStatusAdapter.VideoViewHolder viewHolder =
                            (WhatsAppStatusAdapter.VideoViewHolder) WhatsAppFeedActivity.this.recyclerView.getChildViewHolder(centerView);

                    if (viewHolder != null) {
                        viewHolder.videoView.resumePlayback(true);
                    }
                    ReportParams.reportEmptyEvent10();
                }
                snapPosition = position;
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        WhatsAppStatusSaver.getInstance().loadStatusesAsync(this, new WhatsAppStatusSaver.OnStatusesLoadedListener() {
            @Override
            public void onStatusesLoaded(List<WhatsAppStatus> statuses) {
                // A null or empty result leaves the adapter empty and schedules no playback.
                if (null != statuses && statuses.size() != 0) {
                    for (WhatsAppStatus item : statuses) {
                        // The threshold is inclusive: a duration of 10000 sets isPostCheck, and
                        // 9999 does not.
                        item.isPostCheck = (item.duration >= 10000) ? true : false;
                    }

                    if (singleMode) {
                        List<WhatsAppStatus> newlist = new ArrayList<WhatsAppStatus>();
                        // In single mode, position must be a valid index into the loaded list; the
                        // adapter then gets a one-item list.
                        newlist.add(statuses.get(position));

                        adapter.setDataList(newlist);
                    } else {
                        adapter.setDataList(statuses);
                        // Position 0 is already the first page, and the default of -1 also skips
                        // the scroll.
                        if (position > 0) {
                            recyclerView.scrollToPosition(position);
                        }
                    }

                    adapter.notifyDataSetChanged();
                    // The 500 ms delay lets the RecyclerView lay out the new data and apply the
                    // scroll before getChildAt(0) looks up the first attached child. Loading fires
                    // no scroll-idle event, so this is the only place the first video is started.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != recyclerView) {
                                LinearLayoutManager layoutManager =
                                        (LinearLayoutManager) recyclerView.getLayoutManager();
                                if (layoutManager != null) {
                                    View centerView = recyclerView.getChildAt(0);
                                    if (centerView != null) {
                                        WhatsAppStatusAdapter.VideoViewHolder viewHolder =
                                                (WhatsAppStatusAdapter.VideoViewHolder) recyclerView.getChildViewHolder(centerView);
                                        if (viewHolder != null) {
                                            viewHolder.videoView.resumePlayback(true);
                                        }
                                    }
                                }
                            }
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause runs only when a snapped item with a holder exists; it then pauses every
        // player, not just the holder found.
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                if (snapHelper == null) {
                    return;
                }

                final View centerView = snapHelper.findSnapView(layoutManager);
                if (centerView == null) {
                    return;
                }
                WhatsAppStatusAdapter.VideoViewHolder videoViewHolder =
                        (WhatsAppStatusAdapter.VideoViewHolder) recyclerView.getChildViewHolder(centerView);
                if (videoViewHolder != null) {
                    FeedVideoPlayerView.pauseAll();
                }
            }
        }
    }
}
