/*
 * Displays a paged list of messages loaded from MessageDetailRepository, with pull-to-refresh and
 * load-more on scroll. onCreate wires the views and loads page 1, the scroll listener asks for the
 * next page when the list settles near its end, and the refresh listener reloads page 1. All of
 * these go through loadMessages, whose callback replaces or appends adapter.items, updates
 * adapter.status, hasMore and the empty view, and clears the loading flag and the spinner. The
 * page, hasMore, loading and generation fields are shared between the listeners and that callback.
 */
package com.selvanex.teldedex.community.message.like;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.message.model.MessageItemInfo;
import com.selvanex.teldedex.community.message.model.MessageSubResult;
import com.selvanex.teldedex.ui.view.HotFixRecyclerView;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.LikedMessageAdapter;
import unnamed.MessageHandler;
import unnamed.MessageDetailRepository;
import unnamed.NetworkUtils;
import unnamed.RequestCallback;
import com.selvanex.teldedex.R;
import unnamed.ToastUtils;

/**
 * Registered as the click listener of the back button only.
 */
public class MessageLikedActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private SwipeRefreshLayout refreshLayout;

    private LikedMessageAdapter adapter;
    private MessageHandler messageHelper;

    private HotFixRecyclerView recyclerView;
    private TextView emptyView;
    private TextView titleView;

    /**
     * Number of the last requested page: starts at 1, is raised by the scroll listener before a
     * load-more, and is put back by loadMessages when that page fails.
     */
    int page = 1;
    /**
     * Copied from each successful response; while it is false the scroll listener stops asking for
     * further pages.
     */
    private boolean hasMore = true;
    /**
     * Set true just before a load-more and reset in every callback that is not discarded, so a
     * second settle near the end cannot start another page load while one is pending.
     */
    private boolean loading = false;
    /**
     * Raised on each refresh. Results of requests started before the latest refresh are ignored.
     */
    private int generation = 0;

    /**
     * Load-more fires only when scrolling stops (state 0, RecyclerView.SCROLL_STATE_IDLE), nothing
     * is loading, the adapter has items and fewer than 5 positions lie past the last visible one:
     * with 20 items and position 16 visible, 20 - 16 = 4 passes, while position 14 gives 6 and
     * does not.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int totalItemCount = MessageLikedActivity.this.adapter.getItemCount();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            if (!MessageLikedActivity.this.loading && totalItemCount > 0 && totalItemCount - lastVisibleItem < 5 && state == 0) {
                // Without network nothing is requested and status goes back to 0, so page and
                // loading stay as they were and the next settle tries again.
                if (!NetworkUtils.isNetworkAvailable(MessageLikedActivity.this, true)) {
                    ToastUtils.showToast(MessageLikedActivity.this, R.string.xiaoying_str_com_msg_network_inactive, 1);
                    MessageLikedActivity.this.adapter.status = 0;
                    return;
                } else if (MessageLikedActivity.this.hasMore) {
                    MessageLikedActivity.this.loading = true;
                    MessageLikedActivity.this.adapter.status = 2;
                    // page is raised before the call so loadMessages gets the new number; the
                    // anchor is the msgId of the last entry in items, or -1 when items is empty.
                    MessageLikedActivity.this.page = MessageLikedActivity.this.page + 1;
                    MessageLikedActivity.this.loadMessages(MessageLikedActivity.this.page,
                            MessageLikedActivity.this.adapter.items.size() == 0 ? -1 : MessageLikedActivity.this.adapter.items.get(MessageLikedActivity.this.adapter.items.size() - 1).msgId);
                }
            }
        }

        @Override
        public final void onScrolled(RecyclerView view, int x, int y) {
            super.onScrolled(view, x, y);
        }
    };

    private MessageHandler.HandlerCallback handlerListener = new MessageHandler.HandlerCallback() {
        @Override
        public final void handleMessage(Message msg) {
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.comm_act_message_liked_list);
        backButton = (ImageView) findViewById(R.id.msg_liked_back);
        titleView = (TextView) findViewById(R.id.msg_liked_title);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.msg_liked_refresh);
        recyclerView = (HotFixRecyclerView) findViewById(R.id.msg_liked_list);
        emptyView = (TextView) findViewById(R.id.message_like_no_data);

        LinearLayoutManager layoutManager = new LinearLayoutManager(MessageLikedActivity.this);
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);

        this.adapter = new LikedMessageAdapter(this);
        recyclerView.setAdapter(adapter);
        this.messageHelper = new MessageHandler();

        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the drawable's
        // existing bounds, so they are set to the intrinsic size first.
        Drawable drawable = getResources().getDrawable(AppStateModel.getInstance().isMiddleEast() ?
                R.drawable.comm_east_msg_empty_like : R.drawable.comm_msg_empty_like);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        emptyView.setCompoundDrawables(null, drawable, null, null);

        backButton.setOnClickListener(this);
        recyclerView.addOnScrollListener(this.scrollListener);
        this.messageHelper.listener = this.handlerListener;

        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Raising generation makes any reply still in flight from earlier requests return
                // early in loadMessages, and resetting page makes later load-more count from page
                // 1 again.
                MessageLikedActivity.this.generation++;
                MessageLikedActivity.this.page = 1;
                MessageLikedActivity.this.loadMessages(MessageLikedActivity.this.page, 0);
            }
        });

        // Same first request as a pull-to-refresh, but generation is left at 0.
        this.page = 1;
        loadMessages(1, 0);
    }

    /**
     * For page 1 the anchor id is forced to 0 whatever lastId holds; otherwise lastId is sent as
     * the last seen msgId. The current generation is captured for the callback, and the spinner is
     * shown for every request, load-more included.
     */
    final void loadMessages(final int p, long lastId) {
        long latId = p == 1 ? 0 : lastId;
        final int gen = this.generation;
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(true);
        }

        MessageDetailRepository.getInstance().loadMessages(4, p, latId, new RequestCallback() {
            @Override
            public final void onRequestResult(boolean success, Object data) {
                // A reply from before the latest refresh stops here, before loading or the spinner
                // are touched; a late page-3 reply would otherwise be appended to the fresh page
                // 1.
                if (gen != MessageLikedActivity.this.generation) {
                    return;
                }
                // The cast happens before success is checked, but subResult is only read on
                // success.
                MessageSubResult subResult = (MessageSubResult) data;
                if (success) {
                    MessageLikedActivity.this.hasMore = subResult.hasMore;
                    // adapter.status becomes 0 while more pages exist and 6 once the response
                    // reports none.
                    if (MessageLikedActivity.this.hasMore) {
                        adapter.status = 0;
                    } else {
                        adapter.status = 6;
                    }
                    // Page 1 replaces all items, or on a null or empty list hides the RecyclerView
                    // and shows emptyView; later pages only append, so an empty later page changes
                    // nothing but status.
                    if (p == 1) {
                        if (subResult.mMsgList != null && subResult.mMsgList.size() != 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            List<MessageItemInfo> msgList = subResult.mMsgList;
                            adapter.items.clear();
                            adapter.items.addAll(msgList);
                            adapter.notifyDataSetChanged();
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else if (subResult.mMsgList != null && subResult.mMsgList.size() > 0) {
                        List<MessageItemInfo> msgList = subResult.mMsgList;
                        if (msgList != null && msgList.size() != 0) {
                            adapter.items.addAll(msgList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A failed page 1 only shows a timeout toast and keeps the current items. A
                    // failed later page rolls page back, for example from 3 to 2, so the next
                    // trigger asks for page 3 again.
                    if (p == 1) {
                        ToastUtils.showErrorToast(MessageLikedActivity.this, R.string.xiaoying_str_com_time_out);
                    } else {
                        MessageLikedActivity.this.page = p - 1;
                        if (adapter != null) {
                            adapter.status = 6;
                        }
                    }
                }

                // Runs after both success and failure, so the scroll listener can load again and
                // the spinner stops.
                MessageLikedActivity.this.loading = false;
                if (MessageLikedActivity.this.refreshLayout != null) {
                    MessageLikedActivity.this.refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.equals(this.backButton)) {
            finish();
        }
    }

}
