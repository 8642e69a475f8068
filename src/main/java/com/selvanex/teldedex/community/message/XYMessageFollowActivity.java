/*
 * Shows follow messages in a paged list with pull-to-refresh and load-more on scroll. Every fetch
 * goes through loadMessages, which requests the page at the current cursor and applies the result
 * on the main thread. The returned items replace the adapter's list, and the cursor and hasMore
 * values from the result drive the next request. A refresh resets the cursor to -1 to fetch from
 * the first page again.
 */
package com.selvanex.teldedex.community.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.CommunityInitializer;
import unnamed.FollowRequestAdapter;
import unnamed.NetworkUtils;
import unnamed.RequestCallback;
import com.selvanex.teldedex.R;
import unnamed.ToastUtils;

public class XYMessageFollowActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    FollowRequestAdapter adapter;
    /**
     * Paging position for the next request. -1 asks for the first page and also tells the result
     * handler that no shown items need their followed state kept.
     */
    long cursor = -1L;
    /**
     * Set from each result, and load-more on scroll is only attempted while it is true.
     */
    boolean hasMore = false;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // How many items from the end the last visible item must reach before more are loaded.
        private final int threshold = 5;

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            if (XYMessageFollowActivity.this.recyclerView.getAdapter() != null) {
                // With 20 items the trigger point is 15, so loading starts once position 15 is
                // visible and scrolling has stopped (state 0, idle). Lists of 5 items or fewer
                // never trigger because the point is not positive.
                int itemCount = XYMessageFollowActivity.this.recyclerView.getAdapter().getItemCount() - threshold;
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (itemCount > 0 && scrollState == 0 && lastVisibleItemPosition >= itemCount) {
                    if (!NetworkUtils.isNetworkAvailable(XYMessageFollowActivity.this, true)) {
                        ToastUtils.show(XYMessageFollowActivity.this, R.string.xiaoying_str_com_msg_network_inactive, 1);
                        adapter.status = 0;
                    } else if (hasMore) {
                        loadMessages();
                    }
                }
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int scrollDx, int scrollDy) {
            super.onScrolled(recyclerView, scrollDx, scrollDy);
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.comm_act_xymessage_follow);
        this.backButton = (ImageView) findViewById(R.id.message_back);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        this.adapter = new FollowRequestAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(XYMessageFollowActivity.this);
        // 1 is vertical orientation.
        linearLayoutManager.setOrientation(1);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // The spinner is shown before the first request, and each completed path of loadMessages
        // turns it off.
        this.refreshLayout.setRefreshing(true);
        loadMessages();
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.backButton.setOnClickListener(this);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Pull-to-refresh restarts from the first page.
                cursor = -1L;
                loadMessages();
            }
        });
    }

    final void loadMessages() {
        // Without a network no request is made, so the refresh spinner is stopped here because no
        // callback will do it.
        if (!NetworkUtils.isNetworkAvailable(this, true)) {
            ToastUtils.show(this, R.string.xiaoying_str_com_msg_network_inactive, 1);
            this.refreshLayout.setRefreshing(false);
            return;
        }
        CommunityInitializer.fetchFollowMessages(this, this.cursor, new RequestCallback() {
            @Override
            public final void onRequestResult(boolean succeeded, Object resultObject) {
                final CommunityInitializer.CacheResult cacheResult = (CommunityInitializer.CacheResult) resultObject;
                if (succeeded) {
                    // The result is applied on the main looper because it updates views and the
                    // adapter.
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public final void run() {
                            int itemIndex = 0;
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                            if (cacheResult != null) {
                                // When loading a later page, followed flags on shown items are
                                // copied by position onto the returned list. If item 2 is followed
                                // on screen, returned item 2 is marked followed, and indexes
                                // beyond the returned list are skipped.
                                if (cursor != -1L) {
                                    // Keep the followed state of items already shown
                                    List items = adapter.items;
                                    if (!(items == null || items.size() == 0)) {
                                        while (itemIndex < items.size()) {
                                            if (((CommunityInitializer.FollowRequestItem) items.get(itemIndex)).followed && itemIndex < cacheResult.items.size()) {
                                                ((CommunityInitializer.FollowRequestItem) cacheResult.items.get(itemIndex)).followed = true;
                                            }
                                            itemIndex++;
                                        }
                                    }
                                }
                                // The adapter's list is replaced with the returned items, then
                                // cursor and hasMore advance for the next request.
                                adapter.setDataList(cacheResult.items);
                                adapter.notifyDataSetChanged();
                                cursor = cacheResult.cursor;
                                hasMore = cacheResult.hasMore;
                            }
                        }
                    });
                } else {
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public final void run() {
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.equals(this.backButton)) {
            finish();
        }
    }
}
