/*
 * Shows recommended users that the signed-in user can follow one at a time or all at once, backed
 * by rows cached through a content provider. Screen events and network results become message
 * codes for FollowsHandler. Code 6 fetches the next page from UserApiClient and writes it to the
 * provider, code 1 reloads the adapter from RecommendUserStore, and codes 2 to 5 apply follow and
 * unfollow results. Each follow or unfollow queues its row position in pendingPositions, and each
 * result pops the oldest entry, so results match positions in request order.
 */
package com.selvanex.teldedex.community.user.recommend;

import unnamed.CommunityRouter;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.community.user.api.model.RecommendUserResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionMapper;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.FollowManager;
import unnamed.FollowManager.FollowCallback;
import unnamed.KeyValueStore;
import unnamed.LoadMoreFooter;
import unnamed.Logger;
import unnamed.MessageTypeMapper;
import unnamed.NetworkUtils;
import unnamed.ProviderConfig;
import unnamed.RecommendFollowsAdapter;
import unnamed.RecommendFollowsAdapter.OnFollowListener;
import unnamed.RecommendFollowsAdapter.OnUserClickListener;
import unnamed.RecommendUserStore;
import unnamed.RecommendUserStore.RecommendUserInfo;
import com.selvanex.teldedex.R;
import unnamed.CommunityUsageReporter;
import unnamed.TextSanitizer;
import unnamed.TimestampRecorder;
import unnamed.ToastUtils;
import unnamed.UserApiClient;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RecommendFollowsPage extends BaseActivity implements OnClickListener, OnUserClickListener, OnFollowListener {

    private static final String TAG = "RecommendFollowsPage";

    private TextView nextButton = null;
    private ImageView backButton = null;
    private RelativeLayout followAllButton = null;
    private ListView fansListView = null;
    private LoadMoreFooter footerView = null;
    private LinearLayout loadingLayout = null;

    /**
     * Read from the intent extra in onCreate. The default value 1 hides the next button; any other
     * value shows it, and it then finishes with RESULT_OK.
     */
    private int mode = -1;
    private RecommendFollowsAdapter adapter = null;

    /**
     * Number of the last page requested. It starts at 0, so the first code 6 asks for page 1, and
     * it is advanced before the request is sent.
     */
    int pageIndex = 0;
    private final int pageSize = 20;

    /**
     * Positions of rows whose follow or unfollow is still in flight, oldest first. Codes 2 to 5
     * each remove the head entry.
     */
    private ArrayList<Integer> pendingPositions = null;
    /**
     * Blocks a second page request while one runs. It is cleared from the network callback on an
     * io thread and read on the main thread.
     */
    volatile boolean requesting = false;

    /**
     * Store count as of the last code 1. It is compared with pageIndex * pageSize to pick the
     * footer status.
     */
    private int totalCount = 0;

    /**
     * Set by any follow or unfollow attempt, whatever its result. finish then asks for fresh
     * account info.
     */
    private boolean followChanged = false;
    private boolean paused = false;
    /**
     * Together with paused, lets onResume tell whether the user signed in while the page was in
     * the background.
     */
    private boolean wasLoggedIn = false;
    /**
     * Set by the follow-all button. The next button uses it to choose the label passed to
     * reportDone.
     */
    private boolean followedAll = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first, because every later load step posts to it. It is constructed on the main
        // thread here, so its messages run on the UI thread.
        handler = new FollowsHandler(this);
        pendingPositions = new ArrayList<>();
        setContentView(R.layout.comm_view_recommend_follows_page);

        mode = getIntent().getIntExtra("key_recommend_follows_page_mode", 1);
        nextButton = (TextView) findViewById(R.id.btn_next);
        if (mode == 1) {
            nextButton.setVisibility(View.GONE);
        } else {
            nextButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(Activity.RESULT_OK);
                    CommunityUsageReporter.reportDone(followedAll ? "all" : "signle");
                    finish();
                }
            });
        }

        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        followAllButton = (RelativeLayout) findViewById(R.id.btn_followall);
        followAllButton.setOnClickListener(this);

        loadingLayout = (LinearLayout) this.findViewById(R.id.loading_layout);
        fansListView = (ListView) findViewById(R.id.community_fans_listview);

        adapter = new RecommendFollowsAdapter(this);
        adapter.followListener = this;
        adapter.userClickListener = this;
        footerView = new LoadMoreFooter(this);
        footerView.setStatus(0);
        fansListView.addFooterView(footerView);

        View padding = new View(this);
        padding.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPixelsInt(49)));
        fansListView.addFooterView(padding);

        fansListView.setAdapter(adapter);
        String uid = UserServiceProxy.getUserId();
        // This read only decides between fetching (code 6) and showing the cache (code 1); code 1
        // reads the store again itself.
        ArrayList<RecommendUserInfo> list = RecommendUserStore.queryRecommendUsers(this, uid);
        boolean hasCachedList = list != null && list.size() > 0;
        // With a cached list, a fetch happens only when the cached list is older than eight hours
        // and the network is up. Otherwise the cached rows are shown as they are.
        if (hasCachedList) {
            boolean inCacheTime = TimestampRecorder.isTimestampWithin("follow_list_update_time_key", 28800);
            if (!inCacheTime && NetworkUtils.checkNetwork(this, true)) {
                handler.sendEmptyMessage(6);
            } else {
                handler.sendEmptyMessage(1);
            }
        } else {
            if (NetworkUtils.checkNetwork(this, true)) {
                handler.sendEmptyMessage(6);
            } else {
                // With no cache and no network, nothing is loaded and the list stays empty apart
                // from the toast.
                ToastUtils.show(this, R.string.xiaoying_str_com_msg_network_inactive, 1);
            }
        }
    }

    /**
     * Holds the page weakly so queued messages do not keep a finished activity alive. Once the
     * page has been collected, each message is dropped.
     */
    static final class FollowsHandler extends Handler {
        private final WeakReference<RecommendFollowsPage> pageRef;
        public FollowsHandler(RecommendFollowsPage act) {
            pageRef = new WeakReference<>(act);
        }

        @Override
        public final void handleMessage(Message msg) {
            RecommendFollowsPage page = pageRef.get();
            if (page == null) {
                return;
            }
            switch (msg.what) {
                case 4:
                    // Failed follow: the queued position is dropped, and the list is only
                    // redrawn.
                    if (page.pendingPositions.isEmpty()) {return;}
                    page.pendingPositions.remove(0);
                    page.adapter.notifyDataSetChanged();
                    break;
                // Failed unfollow is handled like a failed follow, so the row keeps its earlier
                // state.
                case 5:
                    if (page.pendingPositions.isEmpty()) {return;}
                    page.pendingPositions.remove(0);
                    page.adapter.notifyDataSetChanged();
                    break;
                // Rebuilds the list from the store. With pageSize 20, a count of 45 at pageIndex 2
                // gives 45 > 40 and status 0; at pageIndex 3, 45 > 60 fails and the footer gets
                // status 6.
                case 1:
                    if (page.loadingLayout != null) {page.loadingLayout.setVisibility(View.GONE);}
                    page.totalCount = RecommendUserStore.getRecommendUsersCount(page);

                    page.footerView.setStatus(page.totalCount > page.pageIndex * page.pageSize ? 0 : 6);
                    String uid = UserServiceProxy.getUserId();
                    ArrayList<RecommendUserInfo> list = RecommendUserStore.queryRecommendUsers(page, uid);
                    if (page.adapter.recommendUsers != null) {
                        page.adapter.recommendUsers.clear();
                    }

                    page.adapter.recommendUsers = list;
                    page.adapter.notifyDataSetChanged();
                    break;
                // Successful follow takes the oldest queued position and marks that row followed
                // in memory only; nothing is written to the store here.
                case 2:
                    if (page.pendingPositions.isEmpty()) {return;}
                    int pos = page.pendingPositions.remove(0);
                    RecommendUserInfo listAdd = (RecommendUserInfo) page.adapter.getItem(pos);
                    listAdd.followed = 1;
                    Logger.debug(TAG, "add success");
                    page.adapter.notifyDataSetChanged();
                    break;
                // Successful unfollow works the same way but resets followed to 0.
                case 3:
                    if (page.pendingPositions.isEmpty()) {return;}
                    int posToRemove = page.pendingPositions.remove(0);
                    RecommendUserInfo listToRemove = (RecommendUserInfo) page.adapter.getItem(posToRemove);

                    listToRemove.followed = 0;
                    Logger.debug(TAG, "remove success");
                    page.adapter.notifyDataSetChanged();
                    break;
                case 6:
                    // Load the next page of recommended users unless a request is still running.
                    int _pageIndex = page.pageIndex + 1;
                    // Final copy so the anonymous observer can read the page number this request
                    // was made for.
                    final int pageIdx = _pageIndex;
                    if (!page.requesting) {
                        // Signed-out users get no request. onResume posts 6 again if they sign in
                        // while the page is hidden.
                        if (UserServiceProxy.isLogin()) {
                            page.pageIndex = _pageIndex;
                            page.requesting = true;
                            // Both subscription and observation use the io scheduler, so onSuccess
                            // and onError run off the main thread. UI work is handed back through
                            // the handler with code 1.
                            UserApiClient.getRecommendUsers(String.valueOf(_pageIndex), page.pageSize, 0).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SingleObserver() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    page.requesting = false;
                                }

                                @Override
                                public void onSuccess(Object response) {
                                    RecommendUserResult result = (RecommendUserResult) response;
                                    Context context = page.getApplicationContext();
                                    int pageIdx1 = pageIdx;
                                    ContentValues contentValues = new ContentValues();
                                    ContentResolver contentResolver = context.getContentResolver();
                                    Uri contentUri = ProviderConfig.getUri("RecommendUsers");

                                    // The first page empties the whole cache before writing, so
                                    // users no longer recommended disappear. Later pages only add
                                    // or update rows.
                                    if (pageIdx1 <= 1) {
                                        contentResolver.delete(contentUri, null, null);
                                    }
                                    int totalCount = result.total;
                                    int mCount = result.users.size();
                                    // An exception while writing rows is printed and the loop
                                    // stops, but requesting is still cleared and the list still
                                    // redrawn below.
                                    try {
                                        int i;
                                        for (i = 0; i < mCount; i++) {
                                            RecommendUserResult.UsersBean usersBean = (RecommendUserResult.UsersBean) result.users.get(i);
                                            contentValues.clear();
                                            contentValues.put("owner", usersBean.auid);
                                            contentValues.put("nikename", TextSanitizer.sanitize(usersBean.nickName));
                                            contentValues.put("profile", usersBean.profileImageUrl);
                                            contentValues.put("gender", Integer.valueOf(usersBean.gender));
                                            contentValues.put("level", Integer.valueOf(usersBean.studiograde));
                                            contentValues.put("description", TextSanitizer.sanitize(usersBean.desc));
                                            contentValues.put("isfllowed", Integer.valueOf(usersBean.isFollowed));
                                            List<RecommendUserResult.UsersBean.LatestvideosBean> list = usersBean.latestvideos;
                                            // When latestvideos is null no videolist value is put,
                                            // because the values are cleared on each pass. An
                                            // update then leaves that column of an existing row as
                                            // it was.
                                            if (list != null) {
                                                contentValues.put("videolist", list.toString());
                                            }
                                            // Update the cached row, or insert it when none exists yet.
                                            if (contentResolver.update(contentUri, contentValues, "owner = ?", new String[]{contentValues.getAsString("owner")}) == 0) {
                                                contentResolver.insert(contentUri, contentValues);
                                            }
                                        }
                                        KeyValueStore.putString(context, "RecommendUsersCount_" + 0, String.valueOf(totalCount));
                                        KeyValueStore.putString(context, "RecommendUsersCount", String.valueOf(result.defaultFollow));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Cleared before posting and chaining, so the chained code 6
                                    // below is not turned away by the requesting check.
                                    page.requesting = false;
                                    page.handler.sendEmptyMessage(1);
                                    // Pages chain until the stored count is covered. With a count
                                    // of 45, after page 1, 45 > 20 fetches page 2; after page 2,
                                    // 45 > 40 fetches page 3; after page 3, 45 > 60 fails and
                                    // loading stops.
                                    int totalCount2 = RecommendUserStore.getRecommendUsersCount(page);
                                    if (totalCount2 > page.pageIndex * page.pageSize) {
                                        page.handler.sendEmptyMessage(6);
                                    }
                                    // The timestamp is recorded only when rows ended up in the
                                    // store, so the eight-hour window in onCreate starts from a
                                    // fetch that cached something.
                                    if (totalCount2 > 0) {
                                        TimestampRecorder.recordTimestamp("follow_list_update_time_key");
                                    }
                                }
                            });
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Assigned in onCreate. The callbacks and click methods post to it, so they rely on onCreate
     * having run.
     */
    FollowsHandler handler = null;
    /**
     * Turns FollowManager results into handler messages. Follow gives 2 on success and 4 on
     * failure; unfollow gives 3 and 5. The uid is not passed on, because the handler finds the row
     * by queue order instead.
     */
    private FollowCallback listener = new FollowCallback() {
        @Override
        public void onStateChanged(int state, String uid) {
        }

        @Override
        public final void onFollowResult(boolean suc, String uid) {
            FollowsHandler followsHandler;int whatValue;
            if (suc) {
                followsHandler = RecommendFollowsPage.this.handler;
                whatValue = 2;
            } else {
                followsHandler = RecommendFollowsPage.this.handler;
                whatValue = 4;
            }
            followsHandler.sendMessage(followsHandler.obtainMessage(whatValue, 0, 0));
        }

        @Override
        public final void onUnfollowResult(boolean suc, String uid) {
            FollowsHandler followsHandler;
            int whatValue;
            if (suc) {
                followsHandler = RecommendFollowsPage.this.handler;
                whatValue = 3;
            } else {
                followsHandler = RecommendFollowsPage.this.handler;
                whatValue = 5;
            }
            followsHandler.sendMessage(followsHandler.obtainMessage(whatValue, 0, 0));
        }
    };

    @Override
    public final void onUserClick(String uid, String nikeName) {
        // Opens the tapped user's profile with code 11, the same code onFollow passes to
        // ActionMapper.
        CommunityRouter.openUserPage(this, 11, uid, nikeName);
    }

    @Override
    public final void onFollow(String uid, int pos) {
        FollowManager.getInstance().follow(this, uid, ActionMapper.mapAction(11), "", false, listener);
        // Queued so the result message can find this row. Results are matched to positions in the
        // order the requests were made.
        pendingPositions.add(pos);
        followChanged = true;
    }

    @Override
    public final void onUnfollow(String uid, int pos) {
        FollowManager.getInstance().unfollow(this, uid, listener);
        pendingPositions.add(pos);
        followChanged = true;
    }

    @Override
    public void finish() {
        // followChanged records attempts rather than successes, so even a failed follow triggers
        // the refresh. Clearing the queue makes any late result message find it empty and return
        // early.
        if (followChanged) {
            UserServiceProxy.refreshAccountInfo();
        }
        pendingPositions.clear();
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Follow-all marks every stored user followed locally, posts one follow action for all ids
        // together, then redraws from the store.
        if (v.equals(followAllButton)) {
            if (!NetworkUtils.checkNetwork(this, true)) {
                ToastUtils.show(this, R.string.xiaoying_str_com_msg_network_inactive, 1);
                return;
            }
            String userId = UserServiceProxy.getUserId();
            String followIds = "";
            ArrayList<RecommendUserInfo> userList = RecommendUserStore.queryRecommendUsers(this, userId);
            if (userList != null) {
                // Build a comma-separated list of all recommended user ids.
                for (int i = 0; i < userList.size(); i++) {
                    // The comma goes in front of each id after the first, so ids a, b and c become
                    // "a,b,c".
                    String str = followIds;
                    if (i > 0) {
                        str = followIds + ",";
                        followIds = str;
                    }
                    followIds = str + userList.get(i).ownerId;
                    RecommendUserStore.setFollowState(this, userList.get(i).ownerId, 1);
                }
            }
            // Set even when no users are stored, so the next button still reports the all-follow
            // label.
            followedAll = true;
            if (!TextUtils.isEmpty(followIds)) {
                FollowManager.postFollowAction(followIds, MessageTypeMapper.buildTypeJson(8, 805), "");
                // Code 1 rereads the store, which now has every row marked followed.
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Remembered so onResume can tell whether a sign-in happened while the page was hidden.
        wasLoggedIn = UserServiceProxy.isLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // paused keeps the first onResume after onCreate from posting again, because onCreate
        // already chose between 1 and 6.
        if (paused) {
            FollowsHandler followsHandler;
            int whatValue;
            // A sign-in since onPause fetches the next page, because code 6 does nothing while
            // signed out. Otherwise the list is only reloaded from the store to pick up changes.
            if (!wasLoggedIn && UserServiceProxy.isLogin()) {
                followsHandler = handler;
                whatValue = 6;
            } else {
                followsHandler = handler;
                whatValue = 1;
            }
            followsHandler.sendEmptyMessage(whatValue);
            paused = false;
        }
    }

}
