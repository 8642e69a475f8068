/*
 * Shows a paged list of messages from MessageDetailRepository, requested with type 6, in an
 * AtMessageAdapter, and switches to an empty-state view when the first page is empty or fails.
 * onCreate wires the views and requests page 1. The scroll listener requests the next page as the
 * user nears the end, and MessageAtRefreshListener resets pageIndex and requests page 1 again.
 * Every path ends in loadPage, whose callback replaces the adapter items for page 1 and appends
 * them for later pages. It also updates hasMore and the adapter status, then clears isLoading and
 * the refresh spinner.
 */
package com.selvanex.teldedex.community.message.subpage;

import android.content.res.Resources;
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

import unnamed.AtMessageAdapter;
import unnamed.BaseActivity;
import unnamed.MessageHandler;
import unnamed.MessageDetailRepository;
import unnamed.NetworkUtils;
import unnamed.R;
import unnamed.RequestCallback;
import unnamed.ToastUtils;

public class MessageAtActivtiy extends BaseActivity implements View.OnClickListener {
    private ImageView backView;
    private TextView titleView;
    private TextView emptyView;
    private SwipeRefreshLayout refreshLayout;
    private HotFixRecyclerView listView;
    private AtMessageAdapter messageAdapter;
    /**
     * Last page number requested. The scroll listener raises it before asking for a page, and a
     * failed request lowers it again so the next scroll asks for the same page. It is
     * package-visible so MessageAtRefreshListener can reset it to 1.
     */
    int pageIndex = 1;
    /**
     * Copied from each successful response; while false, the scroll listener sends no further page
     * requests until a page-1 reload sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * Set only by the scroll listener before a next-page request and cleared by every loadPage
     * callback, so scrolling starts at most one page request at a time.
     */
    private boolean isLoading = false;
    private MessageHandler handler;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Example for the check below: with 20 items and last visible position 16, 20 - 16 = 4
            // < 5 and a load starts; at position 15 the gap is 5 and nothing happens. State 0 is
            // RecyclerView.SCROLL_STATE_IDLE.
            int itemCount = MessageAtActivtiy.this.messageAdapter.getItemCount();
            // The cast relies on the LinearLayoutManager installed in onCreate.
            int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // Load the next page when the list is idle and close to its end
            if (!MessageAtActivtiy.this.isLoading && itemCount > 0 && itemCount - lastVisiblePosition < 5 && newState == 0) {
                // Without a network no request is sent; pageIndex and isLoading stay as they were,
                // so the next idle scroll near the end tries again.
                if (!NetworkUtils.isAvailable(MessageAtActivtiy.this, true)) {
                    ToastUtils.show(MessageAtActivtiy.this, R.string.xiaoying_str_com_msg_network_inactive, 1);
                    MessageAtActivtiy.this.messageAdapter.status = 0;
                    return;
                }
                MessageAtActivtiy messageAtActivtiy;
                if (MessageAtActivtiy.this.hasMore) {
                    // isLoading and the adapter status are set before the request so further
                    // scroll events cannot start a second request for the same page.
                    MessageAtActivtiy.this.isLoading = true;
                    MessageAtActivtiy.this.messageAdapter.status = 2;
                    messageAtActivtiy = MessageAtActivtiy.this;
                    messageAtActivtiy.pageIndex++;
                    messageAtActivtiy = MessageAtActivtiy.this;
                    int nextPage = messageAtActivtiy.pageIndex;
                    AtMessageAdapter listAdapter = MessageAtActivtiy.this.messageAdapter;
                    // The cursor is the msgId of the last item already shown, or -1 when the
                    // adapter holds no items.
                    messageAtActivtiy.loadPage(nextPage, listAdapter.items.size() == 0 ? -1 : listAdapter.items.get(listAdapter.items.size() - 1).msgId);
                }
            }
        }

        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    private MessageHandler.HandlerCallback handlerCallback = new MessageHandler.HandlerCallback() {
        public final void handleMessage(Message message) {
            // No messages are handled on this screen
        }
    };

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.comm_act_message_at_list);
        this.backView = (ImageView) findViewById(R.id.msg_at_back);
        this.titleView = (TextView) findViewById(R.id.msg_at_title);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.msg_at_refresh);
        this.listView = (HotFixRecyclerView) findViewById(R.id.msg_at_list);
        this.emptyView = (TextView) findViewById(R.id.message_at_no_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MessageAtActivtiy.this);
        linearLayoutManager.setOrientation(1);
        this.listView.setLayoutManager(linearLayoutManager);
        this.handler = new MessageHandler();
        this.messageAdapter = new AtMessageAdapter(this);
        Resources resources = getResources();
        // The empty-state icon depends on whether the app state reports the Middle East region.
        int emptyIconRes = AppStateModel.getInstance().isMiddleEast() ? R.drawable.comm_east_msg_empty_at : R.drawable.comm_msg_empty_at;
        Drawable drawable = resources.getDrawable(emptyIconRes);
        // setCompoundDrawables uses the drawable's current bounds, so without setBounds the icon
        // would be drawn with zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.emptyView.setCompoundDrawables(null, drawable, null, null);
        this.backView.setOnClickListener(this);
        this.listView.addOnScrollListener(scrollListener);
        this.handler.callback = this.handlerCallback;
        this.listView.setAdapter(this.messageAdapter);
        this.refreshLayout.setOnRefreshListener(new MessageAtRefreshListener(this));
        this.pageIndex = 1;
        // The initial load is page 1; loadPage forces the cursor to 0 for page 1 anyway.
        loadPage(1, 0);
    }

    /**
     * For page 1 any cursor from the caller is replaced by 0, so refreshes always start from the
     * top. The callback reads pageNum as captured here, not the current pageIndex.
     */
    final void loadPage(final int pageNum, long cursorMsgId) {
        if (pageNum == 1) {
            cursorMsgId = 0;
        }
        MessageDetailRepository.getInstance().loadMessages(6, pageNum, cursorMsgId, new RequestCallback() {
            public final void onRequestResult(boolean success, Object resultData) {
                // Casting a null result is allowed; on failure messageSubResult is never
                // dereferenced.
                MessageSubResult messageSubResult = (MessageSubResult) resultData;
                if (success) {
                    MessageAtActivtiy.this.hasMore = messageSubResult.hasMore;
                    if (MessageAtActivtiy.this.hasMore) {
                        MessageAtActivtiy.this.messageAdapter.status = 0;
                    } else {
                        MessageAtActivtiy.this.messageAdapter.status = 6;
                    }
                    // A later page is appended; an empty later page leaves the list as is but
                    // still updates hasMore and the status.
                    if (pageNum != 1) {
                        if (messageSubResult.mMsgList != null && messageSubResult.mMsgList.size() > 0) {
                            AtMessageAdapter listAdapter = MessageAtActivtiy.this.messageAdapter;
                            List<MessageItemInfo> msgList = messageSubResult.mMsgList;
                            listAdapter.items.addAll(msgList);
                            listAdapter.notifyDataSetChanged();
                        }
                    } else if (messageSubResult.mMsgList == null || messageSubResult.mMsgList.size() == 0) {
                        MessageAtActivtiy.this.listView.setVisibility(8);
                        MessageAtActivtiy.this.emptyView.setVisibility(0);
                    } else {
                        MessageAtActivtiy.this.listView.setVisibility(0);
                        MessageAtActivtiy.this.emptyView.setVisibility(8);
                        AtMessageAdapter listAdapter = MessageAtActivtiy.this.messageAdapter;
                        List<MessageItemInfo> msgList = messageSubResult.mMsgList;
                        // Clearing before adding makes a refresh replace the list instead of
                        // duplicating the items already shown.
                        listAdapter.items.clear();
                        listAdapter.items.addAll(msgList);
                        listAdapter.notifyDataSetChanged();
                    }
                } else if (pageNum != 1) {
                    // The rollback applies only when pageIndex still equals this request's page,
                    // so a refresh that reset it to 1 meanwhile is not pushed to 0. Example: a
                    // failed request for page 3 sets pageIndex back to 2, and the next scroll asks
                    // for 3 again.
                    if (MessageAtActivtiy.this.pageIndex == pageNum) {
                        MessageAtActivtiy.this.pageIndex--;
                    }
                    if (MessageAtActivtiy.this.messageAdapter != null) {
                        MessageAtActivtiy.this.messageAdapter.status = 6;
                    }
                } else {
                    MessageAtActivtiy.this.listView.setVisibility(8);
                    MessageAtActivtiy.this.emptyView.setVisibility(0);
                }
                // Cleared on every outcome so that scrolling can trigger loads again after a
                // failure.
                MessageAtActivtiy.this.isLoading = false;
                if (MessageAtActivtiy.this.refreshLayout != null) {
                    MessageAtActivtiy.this.refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public void onClick(View view) {
        if (view.equals(this.backView)) {
            finish();
        }
    }
}
