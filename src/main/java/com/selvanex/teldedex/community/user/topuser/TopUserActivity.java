/*
 * Shows a paged ranking of users for one module, and always draws the list from TopUserCache
 * rather than from the network reply. loadPage starts a fetch on an io thread, and its callbacks
 * only post message 1, whose handler re-reads the cached list, sets the adapter status from the
 * cache's end flag and redraws. A scroll listener asks for the next page near the bottom, guarded
 * by the loading flag. The follow callbacks patch a row's followFlag in both the adapter item and
 * the cache, then post message 2 to redraw only that row.
 */
package com.selvanex.teldedex.community.user.topuser;

import unnamed.CommunityRouter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.mixedpage.model.SimpleUserInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.BaseRecyclerAdapter;
import unnamed.FollowManager;
import unnamed.MessageHandler;
import unnamed.NetworkUtils;
import unnamed.R;
import unnamed.CommunityUsageReporter;
import unnamed.ToastUtils;
import unnamed.TopUserRankingAdapter;
import unnamed.TopUserCache;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TopUserActivity extends BaseActivity {
    private String moduleId;
    private List<SimpleUserInfo> userList;
    private TopUserRankingAdapter adapter;
    /**
     * Number of the page last requested; it is set before the request starts, and the scroll
     * listener asks for page + 1 next.
     */
    private int page;
    private boolean loggedIn;
    private final int pageSize = 20;
    private final int firstPage = 1;
    /**
     * Volatile because the io-thread callbacks write it while the scroll listener reads it on the
     * UI thread.
     */
    private volatile boolean loading;
    private boolean noMoreData = false;
    private MessageHandler handler;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_act_top_user);
        handler = new MessageHandler();
        handler.callback = new MessageHandler.HandlerCallback() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // The item click listener indexes into this list by adapter position, so
                        // it must hold the same list that is handed to the adapter just below.
                        userList = TopUserCache.queryTopUsers(TopUserActivity.this);
                        if (TopUserCache.isTopUsersEnd(TopUserActivity.this, moduleId)) {
                            adapter.status = 6;
                        } else {
                            adapter.status = 2;
                        }
                        adapter.setDataList(userList);
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // arg1 carries the adapter position of the row whose follow state changed.
                        adapter.notifyItemChanged(msg.arg1);
                        break;
                }
            }
        };
        // The module id keys both the page fetch and the cache's end-of-list check.
        moduleId = getIntent().getStringExtra("extra_module_id");
        String title = getIntent().getStringExtra("extra_title");
        ((TextView)findViewById(R.id.textview_title)).setText(title);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(TopUserActivity.this, 1, false));
        adapter = new TopUserRankingAdapter();
        adapter.itemClickListener = itemClickListener;
        adapter.followCallback = followListener;
        recyclerView.setAdapter(adapter);
        ((ImageView)findViewById(R.id.btn_back)).setOnClickListener(v -> finish());
        // Remembered so onResume can notice a login that happened while this screen was in the
        // background.
        loggedIn = UserServiceProxy.isLogin();
        loadPage(firstPage);
    }

    @Override
    public void onResume() {
        // Only a change from logged out to logged in reloads the first page; a user who was
        // already logged in gets no fetch here.
        if (!loggedIn) {
            loggedIn = UserServiceProxy.isLogin();
            if (loggedIn) {
                loadPage(firstPage);
            }
        }
        // Redraws from the cache on every resume, even when no fetch was started, so changes
        // written to the cache while paused show up.
        handler.sendEmptyMessage(1);
        super.onResume();
    }

    private void loadPage(int page) {
        // Without network this shows a toast and returns before page or loading change, so a later
        // scroll can try the same page again.
        if (!NetworkUtils.isNetworkAvailable(this, true)) {
            ToastUtils.show(this, R.string.xiaoying_str_com_msg_network_inactive, 1);
            return;
        }

        this.page = page;
        // This flag keeps the scroll listener from starting another page request while one is
        // running; onSuccess and onError clear it.
        loading = true;
        // Both subscribe and observe run on io, so the callbacks run off the main thread; they
        // post message 1 instead of touching the adapter, and the result object is ignored because
        // the handler reads from the cache.
        TopUserCache.fetchTopUsers(moduleId, page).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SingleObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Kept so onDestroy can cancel a request that is still running.
                disposables.add(disposable);
            }

            @Override
            public void onSuccess(Object obj) {
                handler.sendEmptyMessage(1);
                loading = false;
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                loading = false;
                handler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels pending fetches so no callback posts to the handler after the screen is gone.
        disposables.dispose();
        super.onDestroy();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        final int loadThreshold = 10;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItem = layoutManager.findLastVisibleItemPosition();

                // With 20 items and the threshold of 10, this is 10, so a load starts once the
                // last visible position is 11 or more; with 10 items or fewer the value is not
                // positive and no further page is requested.
                int totalCount = adapter.getDataCount() - loadThreshold;
                boolean needLoadMore = totalCount > 0 && lastItem > totalCount;

                if (needLoadMore) {
                    if (!NetworkUtils.isNetworkAvailable(TopUserActivity.this, true)) {
                        ToastUtils.show(TopUserActivity.this, R.string.xiaoying_str_com_msg_network_inactive, 1);
                        adapter.status = 0;
                    } else if (!TopUserCache.isTopUsersEnd(TopUserActivity.this, moduleId) && !loading) {
                        loadPage(page + 1);
                    }
                }
            }
        }
    };

    private BaseRecyclerAdapter.ItemClickListener itemClickListener = new BaseRecyclerAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The position comes from the adapter and is used on userList, which relies on message
            // 1 having given both the same list.
            SimpleUserInfo data = userList.get(position);
            CommunityUsageReporter.recordUserClick("top_user");
            CommunityRouter.openUserPage(TopUserActivity.this, 11, data.auid, data.name);
        }
    };

    private FollowManager.FollowCallback followListener = new FollowManager.FollowCallback() {
        @Override
        public void onStateChanged(int status, String auid) {
        }

        @Override
        public void onFollowResult(boolean isCanceled, String auid) {
            if (isCanceled) {
                noMoreData = true;
            } else {
                // Finds the row by auid and stops at the first match, then redraws only that row.
                for (int i = 0; i < adapter.getDataCount(); i++) {
                    SimpleUserInfo data = (SimpleUserInfo) adapter.getListItem(i);
                    if (data != null && data.auid.equals(auid)) {
                        data.followFlag = 0;
                        TopUserCache.updateFollowFlag(TopUserActivity.this, data.auid, 0);
                        handler.sendMessage(handler.obtainMessage(2, i, -1));
                        break;
                    }
                }
            }
        }

        @Override
        public void onUnfollowResult(boolean isCanceled, String auid) {
            if (isCanceled) {
                noMoreData = true;
            } else {
                // Unlike the follow case, this loop does not stop at a match, so every row with
                // that auid is updated and redrawn.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    SimpleUserInfo data = (SimpleUserInfo) adapter.getListItem(i);
                    if (data != null && TextUtils.equals(data.auid, auid)) {
                        data.followFlag = 1;
                        TopUserCache.updateFollowFlag(TopUserActivity.this, data.auid, 1);
                        handler.sendMessage(handler.obtainMessage(2, i, -1));
                    }
                }
            }
        }
    };
}
