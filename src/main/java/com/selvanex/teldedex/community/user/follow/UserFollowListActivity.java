/*
 * Shows either a fans list (mode 1) or a follow list for the user id passed in the intent.
 * onCreate seeds a shared FollowListState with a cached total and cached items, then loadPage asks
 * FollowListLoader for a page. requestCallback swaps in the returned state, and updateList pushes
 * it to the adapter and the empty view. Scrolling near the end fetches the next page, and follow
 * results from the adapter are mirrored back to single rows through MessageHandler message 8.
 */
package com.selvanex.teldedex.community.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import unnamed.BaseActivity;
import unnamed.EventShareLayout;
import unnamed.FollowItemModels;
import unnamed.FollowListAdapter;
import unnamed.FollowListLoader;
import unnamed.FollowManager;
import unnamed.KeyValueStore;
import unnamed.DebugLogger;
import unnamed.MessageHandler;
import unnamed.NetworkUtils;
import unnamed.RequestCallback;
import com.selvanex.teldedex.R;
import unnamed.ToastUtils;

public class UserFollowListActivity extends BaseActivity implements View.OnClickListener {

    String userId;
    private SwipeRefreshLayout refreshLayout;
    RecyclerView listView;
    View hintView; // 数据为空的提示
    private ImageView backButton; // 一个返回按钮
    private TextView titleView; // 标题
    private MessageHandler handler;

    /**
     * Stays -1 only when the intent has no extras; with extras, a missing extra_mode gives 2.
     * Titles, totals and empty-state images pick the fans variant only for 1.
     */
    int mode = -1; //粉丝页面(1)或关注页面(2)
    private boolean followChanged = false;
    /**
     * Shared by requestCallback, loadPage, the scroll listener and updateList. Each response
     * replaces the whole object.
     */
    private FollowListLoader.FollowListState listState;
    /**
     * Together with userFrozen, this keeps the freeze toast to at most one showing per screen
     * instance.
     */
    private boolean freezeHintShown = false; // 冻结提示是否已显示
    private boolean userFrozen = false;

    private FollowListAdapter adapter = null;

    /**
     * 页面是否挂起
     */
    private boolean paused = false;

    private MessageHandler.HandlerCallback handlerCallback = new MessageHandler.HandlerCallback() {
        @Override
        public void handleMessage(Message message) {
            if (isFinishing()) return;
            switch (message.what) {
                case 8: // update one item
                    int position = message.arg1;
                    adapter.notifyItemChanged(position);
                    break;
                case 6: // no data
                    // Empty state: the image depends on the mode. The share prompt appears only on
                    // the viewer's own list in the Middle East region.
                    ImageView imgView = (ImageView) hintView.findViewById(R.id.img_hint);
                    TextView textView = (TextView) hintView.findViewById(R.id.text_hint);
                    imgView.setImageResource(
                            mode == 1 ? R.drawable.comm_bg_no_fans : R.drawable.comm_bg_list_empty);

                    if (TextUtils.equals(userId, UserServiceProxy.getUserId()) && AppStateModel.getInstance().isMiddleEast()) {
                        EventShareLayout evtShareLayout = (EventShareLayout) hintView.findViewById(R.id.btn_share_fb);
                        evtShareLayout.setEventShareFrom(mode == 1 ? "粉丝页为空" : "关注页为空");
                        textView.setText(mode == 1 ?
                                R.string.xiaoying_community_no_fan_to_share_content : R.string.xiaoying_community_no_follow_to_share_content);

                        textView.setVisibility(View.VISIBLE);
                        evtShareLayout.setVisibility(View.VISIBLE);
                    } else {
                        textView.setText(R.string.xiaoying_str_community_search_no_user);
                        textView.setVisibility(View.GONE);
                    }
                    if (hintView != null) {
                        hintView.setVisibility(View.VISIBLE);
                    }
                    // The list is hidden so the hint view takes its place; updateList reverses
                    // this once total is positive.
                    listView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 请求回调
     */
    private RequestCallback<FollowListLoader.FollowListState> requestCallback = (succ, data) -> {
        // The success flag is not read. Whatever state the loader returns replaces listState,
        // including its items and paging fields.
        listState = data;
        // On a follow list (mode 2), each returned user is recorded in FollowManager with follow
        // state 1.
        if (mode == 2) {
            if (listState.items != null && listState.items.size() != 0) {
                for (FollowItemModels.FollowUserItem item : listState.items) {
                    FollowManager.getInstance().putFollowState(item.auid, 1);
                }
            }
        }

        updateList();
        // The spinner, started in onCreate or by a pull, is stopped only after the list has been
        // updated.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    };

    public void onClick(View view) {
        if (view.equals(backButton)) {
            finish();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.comm_act_user_followlist);
        // Without extras, userId and mode keep their defaults, null and -1, and loadPage later
        // returns at its owner check.
        if (getIntent() != null && getIntent().getExtras() != null) {
            userId = getIntent().getStringExtra("extra_userid");
            mode = getIntent().getIntExtra("extra_mode", 2);
        }

        listView = (RecyclerView) findViewById(R.id.listview_search);
        hintView = findViewById(R.id.layout_hint_view);
        handler = new MessageHandler();

        backButton = (ImageView) findViewById(R.id.user_follow_back);
        titleView = (TextView) findViewById(R.id.user_follow_title);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.follow_swip_refresh);

        refreshLayout.setRefreshing(true);

        String currentUserId = UserServiceProxy.getUserId();
        String ownerId = userId;

        listState = new FollowListLoader.FollowListState();
        listState.ownerId = ownerId;

        // The cached total is read from KeyValueStore under FansCount_ or FllowCount_ plus the
        // owner id. relationType is 0 in fans mode and 1 otherwise, and it reaches buildItems and
        // the loader through listState.
        if (mode == 1) {
            listState.total = (int) KeyValueStore.getLong(this, "FansCount_" + ownerId);
            listState.relationType = 0;
        } else {
            listState.total = (int) KeyValueStore.getLong(this, "FllowCount_" + ownerId);
            listState.relationType = 1;
        }

        // cached items, 30 per page
        listState.items = FollowItemModels.buildItems(this, listState.relationType, ownerId);
        if (listState.items != null) {
            // Page count of the cached items, rounding up. 30 items gives (29/30)+1 = 1 and 31
            // gives 2. An empty list gives (-1/30)+1 = 1, because Java integer division truncates
            // toward zero.
            listState.pageMode = (listState.items.size() - 1) / 30 + 1;
            // More pages are assumed while fewer items are cached than the stored total.
            listState.hasMore = listState.items.size() < listState.total;
        }

        boolean isOwner = userId != null && userId.equals(currentUserId);
        adapter = new FollowListAdapter(UserServiceProxy.getUserId(), mode, isOwner);
        // The adapter reports follow and unfollow outcomes through followCallback, which maps them
        // back to rows.
        adapter.actionCallback = followCallback;

        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listView.setAdapter(adapter);
        listView.addOnScrollListener(scrollListener);

        if (mode == 1) {
            titleView.setText(R.string.xiaoying_str_community_fan_page_title);
        } else {
            titleView.setText(R.string.v5_xiaoying_str_home_tab_follow_title);
        }
        backButton.setOnClickListener(this);
        handler.callback = handlerCallback;
        // A pull-to-refresh reloads from page 1 in modes 1 and 2; for any other mode value nothing
        // loads.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mode == 1) {
                    loadPage(1);
                } else if (mode == 2) {
                    loadPage(1);
                }
            }
        });

        loadPage(1);
    }


    private FollowManager.FollowCallback followCallback = new FollowManager.FollowCallback() {

        @Override
        public void onStateChanged(int state, String userId) {
            // Only state 11 is handled. The first row with that user id takes the new state and is
            // redrawn through message 8.
            if (state == 11) {
                for (int i = 0; i < adapter.getDataCount(); i++) {
                    FollowItemModels.FollowUserItem item = (FollowItemModels.FollowUserItem) adapter.getItem(i);
                    if (item != null && TextUtils.equals(item.auid, userId)) {
                        item.followState = state;
                        Message message = handler.obtainMessage(8, i, -1);
                        handler.sendMessage(message);
                        return;
                    }
                }
            }
        }

        @Override
        public void onFollowResult(boolean succ, String userId) {
            // A failed follow sets the row back to 0, and the loop stops at the first matching
            // row.
            if (!succ) {
                for (int i = 0; i < adapter.getDataCount(); i++) {
                    FollowItemModels.FollowUserItem item = (FollowItemModels.FollowUserItem) adapter.getItem(i);
                    if (item != null && TextUtils.equals(item.auid, userId)) {
                        item.followState = 0;
                        Message message = handler.obtainMessage(8, i, -1);
                        handler.sendMessage(message);
                        return;
                    }
                }
            } else {
                handler.sendEmptyMessage(2);
                followChanged = true;
            }
        }

        @Override
        public void onUnfollowResult(boolean succ, String userId) {
            // A failed unfollow sets every matching row back to 1. Unlike the other callbacks,
            // this loop does not stop at the first match, and it is bounded by getItemCount rather
            // than getDataCount.
            if (!succ) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    FollowItemModels.FollowUserItem item = (FollowItemModels.FollowUserItem) adapter.getItem(i);
                    if (item != null && item.auid.equals(userId)) {
                        item.followState = 1;
                        Message message = handler.obtainMessage(8, i, -1);
                        handler.sendMessage(message);
                    }
                }
            } else {
                handler.sendEmptyMessage(3);
                followChanged = true;
            }
        }
    };

    public void loadPage(int page) {
        if (TextUtils.isEmpty(listState.ownerId)) return;     // do nothing without an owner user id.
        if (!NetworkUtils.isNetworkAvailable(this, false)) {
            ToastUtils.showToast(this, R.string.xiaoying_str_com_msg_network_inactive, 0);
            return;
        }

        DebugLogger.info("requestDataList mode : " + mode);
        DebugLogger.info("requestDataList pageNume : " + page);

        // pageMode tells FollowListLoader which page to fetch; the returned state then replaces
        // listState in requestCallback.
        listState.pageMode = page;
        FollowListLoader.loadFollowList(this, listState, requestCallback);

        // A first-page load, whether at start or from a pull, jumps back to the top.
        if (page == 1) {
            listView.scrollToPosition(0);
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Prefetch starts ten rows before the end. With 30 rows the threshold is 20, so once
            // scrolling stops with row 20 or later visible and hasMore set, page pageMode + 1 is
            // requested. Lists of ten rows or fewer never prefetch, since their threshold is not
            // positive.
            int itemCount = adapter.getDataCount();
            int threshold = itemCount - 10; // for prefetch.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int last = layoutManager.findLastVisibleItemPosition();

            if (threshold > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && last >= threshold) {
                if (!NetworkUtils.isNetworkAvailable(UserFollowListActivity.this, false)) {
                    ToastUtils.showToast(UserFollowListActivity.this, R.string.xiaoying_str_com_msg_network_inactive, 1);
                    adapter.setFooterStatus(0);
                    return;
                } else if (listState.hasMore) {
                    loadPage(listState.pageMode + 1);
                }
            }

            // The freeze toast waits for the first idle scroll after updateList has marked the
            // fans list as frozen.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && userFrozen && !freezeHintShown) {
                freezeHintShown = true;
                ToastUtils.showToast(UserFollowListActivity.this, R.string.xiaoying_str_user_freeze_hint, 1);
            }
        }
    };

    private void updateList() {
        // A zero or negative total posts message 6 to show the empty view; a positive total
        // restores the list.
        if (listState.total <= 0) {
            handler.sendEmptyMessage(6);
        } else {
            if (hintView != null) {
                hintView.setVisibility(View.GONE);
            }
            listView.setVisibility(View.VISIBLE);
        }

        // a fans list with more pages shows the freeze hint once scrolling stops.
        if (mode == 1 && !freezeHintShown) {
            // userFrozen is set only while more pages remain and the hint has not yet been shown.
            if (listState.items != null && listState.hasMore) {
                userFrozen = true;
            }
        }

        // The adapter's user id is refreshed on every update, so a change of signed-in account
        // takes effect on the next response or resume.
        adapter.userId = UserServiceProxy.getUserId();
        // Footer status is 0 when total is exactly 0, 6 when no more pages remain, and 2 while
        // more can be loaded.
        if (listState.total == 0) {
            adapter.setFooterStatus(0);
        } else {
            if (!listState.hasMore) {
                adapter.setFooterStatus(6);
            } else {
                adapter.setFooterStatus(2);
            }
        }

        if (listState.items != null) {
            adapter.setItems(listState.items);
        }
    }

    public void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        paused = true;
    }

    public void onResume() {
        super.onResume();
        // After a pause, an empty cache triggers a fresh first-page load; otherwise the current
        // state is redrawn without a request.
        if (paused) {
            if (listState.items == null || listState.items.isEmpty()) {
                loadPage(1);
            } else {
                updateList();
            }
        }
    }
}
