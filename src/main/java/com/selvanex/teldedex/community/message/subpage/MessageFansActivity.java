/*
 * Shows a paged list of messages from MessageDetailRepository, requested with type 7, in a
 * FansMessageAdapter. The list can be topped by a FollowApplyMessageView header built from
 * CommunityInitializer's cache. onCreate and reload each ask CommunityInitializer to refresh that
 * cache and then request page 1. Each page-1 callback posts message 4 after a delay, and
 * handlerCallback then reads the cache to add, update or remove the header. Scrolling near the end
 * appends later pages. EventBus events set needRefresh and onResume then calls reload;
 * pull-to-refresh also calls reload. hasCachedData, kept by the header logic, decides whether an
 * empty or failed first page shows the empty view.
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

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseActivity;
import unnamed.CommunityInitializer;
import unnamed.FansMessageAdapter;
import unnamed.FollowApplyMessageView;
import unnamed.IntHolder;
import unnamed.MessageHandler;
import unnamed.MessageDetailRepository;
import unnamed.NetworkUtils;
import unnamed.R;
import unnamed.ReportParams;
import unnamed.RequestCallback;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFansActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backView;
    private TextView titleView;
    private TextView emptyView;
    private SwipeRefreshLayout refreshLayout;
    private HotFixRecyclerView listView;
    private FansMessageAdapter messageAdapter;
    private FollowApplyMessageView followApplyView;
    /**
     * Last page number requested; raised before a scroll-triggered request, lowered again when
     * that request fails, and reset to 1 by reload.
     */
    private int pageIndex = 1;
    /**
     * True while the header has cache items to show; an empty or failed first page shows the empty
     * view only when this is false, so the header alone keeps the list visible.
     */
    private boolean hasCachedData = false;
    private boolean hasMore = true;
    private boolean isLoading = false;
    /**
     * Set by EventBus events and consumed in onResume, so the reload happens when the screen is
     * shown again rather than while it is in the background.
     */
    private boolean needRefresh = false;
    /**
     * True until the first reload; it picks the delay before the header update, 200 ms for the
     * initial load and 1500 ms afterwards.
     */
    private boolean firstLoad = true;
    private MessageHandler handler;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            super.onScrollStateChanged(recyclerView, scrollState);
            int itemCount = MessageFansActivity.this.messageAdapter.getItemCount();
            int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // Load the next page when the list is idle and close to its end
            if (!MessageFansActivity.this.isLoading && itemCount > 0 && itemCount - lastVisible < 5 && scrollState == 0) {
                // Without a network no request is sent; pageIndex and isLoading are left as they
                // were, so a later idle scroll retries.
                if (!NetworkUtils.isAvailable(MessageFansActivity.this, true)) {
                    ToastUtils.show(MessageFansActivity.this, R.string.xiaoying_str_com_msg_network_inactive, 1);
                    MessageFansActivity.this.messageAdapter.status = 0;
                    return;
                }
                MessageFansActivity messageFansActivity;
                if (MessageFansActivity.this.hasMore) {
                    MessageFansActivity.this.isLoading = true;
                    MessageFansActivity.this.messageAdapter.status = 2;
                    messageFansActivity = MessageFansActivity.this;
                    messageFansActivity.pageIndex++;
                    messageFansActivity = MessageFansActivity.this;
                    int nextPage = messageFansActivity.pageIndex;
                    FansMessageAdapter listAdapter = MessageFansActivity.this.messageAdapter;
                    // The cursor is the msgId of the last shown item, or -1 when the adapter holds
                    // no items.
                    messageFansActivity.loadPage(nextPage, listAdapter.items.size() == 0 ? -1 : listAdapter.items.get(listAdapter.items.size() - 1).msgId);
                }
            }
        }

        public final void onScrolled(RecyclerView recyclerView, int scrollDx, int scrollDy) {
            super.onScrolled(recyclerView, scrollDx, scrollDy);
        }
    };
    private MessageHandler.HandlerCallback handlerCallback = new MessageHandler.HandlerCallback() {
        public final void handleMessage(Message message) {
            // Message 4 updates the follow-apply header from the cached data
            if (message.what == 4) {
                // Drops any still-pending copy of message 4, for example when two page-1 callbacks
                // posted it close together, so the header is rebuilt once from the newest cache.
                MessageFansActivity.this.handler.removeMessages(4);
                CommunityInitializer.CacheResult cacheResult = CommunityInitializer.getCache(MessageFansActivity.this);
                // A missing cache or an empty item list removes the header and clears
                // hasCachedData, so an empty first page will show the empty view.
                if (cacheResult == null || cacheResult.items == null || cacheResult.items.size() <= 0) {
                    MessageFansActivity.this.followApplyView = null;
                    MessageFansActivity.this.messageAdapter.setHeaderView(null);
                    MessageFansActivity.this.hasCachedData = false;
                    return;
                }
                MessageFansActivity.this.hasCachedData = true;
                // The header view is created once and then reused; the report event fires only on
                // creation, not on each update.
                if (MessageFansActivity.this.followApplyView == null) {
                    ReportParams.reportEmptyEvent9();
                    MessageFansActivity.this.followApplyView = new FollowApplyMessageView(MessageFansActivity.this);
                    MessageFansActivity.this.messageAdapter.setHeaderView(MessageFansActivity.this.followApplyView);
                }
                MessageFansActivity.this.followApplyView.setDataInfo(cacheResult);
                // A header with data keeps the list visible even when no messages have loaded.
                MessageFansActivity.this.showEmptyState(false);
            }
        }
    };

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.comm_act_message_fans_list);
        this.backView = (ImageView) findViewById(R.id.msg_fans_back);
        this.titleView = (TextView) findViewById(R.id.msg_fans_title);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.msg_fans_refresh);
        this.listView = (HotFixRecyclerView) findViewById(R.id.msg_fans_list);
        this.emptyView = (TextView) findViewById(R.id.message_fans_no_data);
        // The check avoids registering twice, which makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MessageFansActivity.this);
        linearLayoutManager.setOrientation(1);
        this.listView.setLayoutManager(linearLayoutManager);
        this.messageAdapter = new FansMessageAdapter(this);
        // The adapter is attached before the handler exists, so the header can only be set once
        // message 4 arrives.
        this.listView.setAdapter(this.messageAdapter);
        this.handler = new MessageHandler();
        Resources resources = getResources();
        int emptyIconRes = AppStateModel.getInstance().isMiddleEast() ? R.drawable.comm_east_msg_empty_fans : R.drawable.comm_msg_empty_like;
        Drawable drawable = resources.getDrawable(emptyIconRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.emptyView.setCompoundDrawables(null, drawable, null, null);
        this.backView.setOnClickListener(this);
        this.listView.addOnScrollListener(scrollListener);
        this.handler.callback = this.handlerCallback;
        this.refreshLayout.setOnRefreshListener(new MessageFansRefreshListener(this));
        CommunityInitializer.refreshCache(this, -1, null);
        loadPage(1, 0);
    }

    /**
     * Clears firstLoad so later header updates wait 1500 ms, then repeats the startup sequence of
     * cache refresh and page-1 request.
     */
    final void reload() {
        this.firstLoad = false;
        this.pageIndex = 1;
        CommunityInitializer.refreshCache(this, -1, null);
        loadPage(1, 0);
    }

    /**
     * For page 1 any cursor from the caller is replaced by 0. The callback reads requestedPage as
     * captured here, not the current pageIndex.
     */
    private void loadPage(final int requestedPage, long lastMsgId) {
        if (requestedPage == 1) {
            lastMsgId = 0;
        }
        MessageDetailRepository.getInstance().loadMessages(7, requestedPage, lastMsgId, new RequestCallback() {
            public final void onRequestResult(boolean succeeded, Object resultObject) {
                MessageSubResult messageSubResult = (MessageSubResult) resultObject;
                // Every page-1 result, whether it succeeded or failed, schedules a header update
                // from the cache; sendEmptyMessageDelayed takes the delay in milliseconds.
                if (requestedPage == 1) {
                    MessageHandler messageHandler;
                    long delay;
                    if (MessageFansActivity.this.firstLoad) {
                        messageHandler = MessageFansActivity.this.handler;
                        delay = 200;
                    } else {
                        messageHandler = MessageFansActivity.this.handler;
                        delay = 1500;
                    }
                    messageHandler.sendEmptyMessageDelayed(4, delay);
                }
                if (succeeded) {
                    MessageFansActivity.this.hasMore = messageSubResult.hasMore;
                    if (MessageFansActivity.this.hasMore) {
                        MessageFansActivity.this.messageAdapter.status = 0;
                    } else {
                        MessageFansActivity.this.messageAdapter.status = 6;
                    }
                    // A later page is appended; an empty later page changes only hasMore and the
                    // status.
                    if (requestedPage != 1) {
                        if (messageSubResult.mMsgList != null && messageSubResult.mMsgList.size() > 0) {
                            FansMessageAdapter listAdapter = MessageFansActivity.this.messageAdapter;
                            List<MessageItemInfo> msgList = messageSubResult.mMsgList;
                            listAdapter.items.addAll(msgList);
                            listAdapter.notifyDataSetChanged();
                        }
                    } else if (messageSubResult.mMsgList == null || messageSubResult.mMsgList.size() <= 0) {
                        // An empty first page clears earlier items so a refresh does not leave
                        // stale messages; the empty view appears only when there is no header.
                        MessageFansActivity.this.messageAdapter.items.clear();
                        MessageFansActivity.this.messageAdapter.notifyDataSetChanged();
                        if (!MessageFansActivity.this.hasCachedData) {
                            MessageFansActivity.this.showEmptyState(true);
                        }
                    } else {
                        FansMessageAdapter listAdapter = MessageFansActivity.this.messageAdapter;
                        List<MessageItemInfo> msgList = messageSubResult.mMsgList;
                        // Clearing before adding makes a refresh replace the list instead of
                        // duplicating it.
                        listAdapter.items.clear();
                        listAdapter.items.addAll(msgList);
                        listAdapter.notifyDataSetChanged();
                        MessageFansActivity.this.showEmptyState(false);
                    }
                } else if (MessageFansActivity.this.hasCachedData || requestedPage != 1) {
                    if (requestedPage != 1 && MessageFansActivity.this.pageIndex == requestedPage) {
                        MessageFansActivity.this.pageIndex--;
                    }
                    if (MessageFansActivity.this.messageAdapter != null) {
                        MessageFansActivity.this.messageAdapter.status = 6;
                    }
                } else {
                    // A failed first page with no header shows the empty view.
                    MessageFansActivity.this.showEmptyState(true);
                }
                // Cleared on every outcome so that scrolling can trigger loads again.
                MessageFansActivity.this.isLoading = false;
                if (MessageFansActivity.this.refreshLayout != null) {
                    MessageFansActivity.this.refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Shows exactly one of the empty view and the list, using View.VISIBLE (0) and View.GONE (8).
     */
    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            this.emptyView.setVisibility(0);
            this.listView.setVisibility(8);
            return;
        }
        this.emptyView.setVisibility(8);
        this.listView.setVisibility(0);
    }

    public void onClick(View view) {
        if (view.equals(this.backView)) {
            finish();
        }
    }

    /**
     * Runs on the main thread. Values 10 and 11 both only mark the list for reloading on the next
     * onResume, and events are ignored while the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder intHolder) {
        if (isFinishing()) {
            return;
        }
        if (intHolder.value == 10) {
            this.needRefresh = true;
        } else if (intHolder.value == 11) {
            this.needRefresh = true;
        }
    }

    /**
     * Unregistering here pairs with the registration in onCreate, so the bus holds no reference to
     * a destroyed activity.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        // The flag is cleared after reload is called, so one or more events lead to a single
        // reload per resume.
        if (this.needRefresh) {
            reload();
            this.needRefresh = false;
        }
    }
}
