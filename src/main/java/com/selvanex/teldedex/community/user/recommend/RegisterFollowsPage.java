/*
 * Shows recommended users after registration, with some of them preselected for following, and
 * follows the chosen ones when next is pressed. Loading is driven by RegisterFollowsHandler. Each
 * MSG_LOAD_MORE_FOLLOW message fetches the next page on the io scheduler, then on the main thread
 * appends it to the adapter and queues another message while the server total is not yet covered.
 * The first page that yields a list builds followedMap, which the adapter shares and the follow
 * callbacks edit, and next turns its keys into a single follow action.
 */
package com.selvanex.teldedex.community.user.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvanex.teldedex.community.user.api.model.RecommendUserResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.BaseActivity;
import unnamed.CommunityRouter;
import unnamed.DisplayUtils;
import unnamed.RegisterRecommendUserAdapter;
import unnamed.FollowManager;
import unnamed.LoadMoreFooter;
import unnamed.Logger;
import unnamed.MessageTypeMapper;
import unnamed.NetworkUtils;
import unnamed.R;
import unnamed.RecommendUserStore;
import unnamed.CommunityUsageReporter;
import unnamed.SvipInfoCache;
import unnamed.ToastUtils;
import unnamed.UserApiClient;
import unnamed.UserBusinessManager;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RegisterFollowsPage extends BaseActivity implements View.OnClickListener, RegisterRecommendUserAdapter.OnItemClickListener2, RegisterRecommendUserAdapter.OnFollowChangeListener {

    private static final String TAG = RegisterFollowsPage.class.getSimpleName();
    //constant
    private final int pageSize = 10;
    //UI
    LoadMoreFooter footerView = null;
    LinearLayout loadingLayout = null;
    //Data
    RegisterRecommendUserAdapter adapter = null;
    /**
     * Last page requested. It starts at 0 and is incremented before each request, so the first
     * request asks for page 1.
     */
    int pageIndex = 0;
    /**
     * Null until the first response that yields a user list. It then holds the users to follow,
     * keyed by owner id, and the adapter is given this same map object.
     */
    HashMap<String, Integer> followedMap; // ownerId, index in adapter
    //state
    private boolean followChanged = false;
    private boolean paused = false;
    /**
     * Subscription of the latest page request. It is replaced on each onSubscribe and disposed in
     * onDestroy, so a late result is not applied to a destroyed page.
     */
    private Disposable loadDisposable = null;
    //handler
    RegisterFollowsPage.RegisterFollowsHandler handler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new RegisterFollowsPage.RegisterFollowsHandler(this);
        setContentView(R.layout.comm_view_recommend_follows_page);
        TextView nextButton = (TextView) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        // The follow-all button is hidden on this page.
        RelativeLayout followallButton = (RelativeLayout) findViewById(R.id.btn_followall);
        followallButton.setVisibility(View.GONE);

        // Back finishes without posting any follows; finish still refreshes account info if
        // follows were toggled.
        ImageView backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        ListView fansList = (ListView) findViewById(R.id.community_fans_listview);

        adapter = new RegisterRecommendUserAdapter(this);
        adapter.followChangeListener = this;
        adapter.itemClickListener = this;

        // Footer status 0 is set while more pages remain, and 6 once loading stops.
        footerView = new LoadMoreFooter(this);
        footerView.setStatus(0);
        fansList.addFooterView(footerView);

        // A second footer adds 49dp of blank space after the load-more footer.
        View placeholderView = new View(this);
        AbsListView.LayoutParams pl = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPixelsInt(49));
        placeholderView.setLayoutParams(pl);
        fansList.addFooterView(placeholderView);

        fansList.setAdapter(adapter);

        // Starts the first page load; with no network only a toast is shown and nothing loads.
        if (NetworkUtils.isNetworkAvailable(this, true)) {
            handler.sendEmptyMessage(RegisterFollowsPage.RegisterFollowsHandler.MSG_LOAD_MORE_FOLLOW);
        } else {
            ToastUtils.show(this, R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onUnfollow(String ownerId) {

        followedMap.remove(ownerId);
        // Each toggle sets followChanged so that finish knows to refresh account info.
        followChanged = true;
        CommunityUsageReporter.reportFollowAction(0, true, "unfollow");
    }

    @Override
    public void onFollow(String ownerId, int id) {

        // Stores the id with the index passed in by the adapter; onClick reads only the keys.
        followedMap.put(ownerId, id);
        followChanged = true;
        CommunityUsageReporter.reportFollowAction(0, true, "follow");
    }

    @Override
    public void onItemClick(String userId, String showText) {

        CommunityUsageReporter.reportUserEnter("new_user");
        CommunityRouter.openUserPage(this, 11, userId, showText);
    }

    @Override
    public void finish() {

        // The preselected defaults alone do not set followChanged, so account info is refreshed
        // only after the user toggles a follow here.
        if (followChanged) {
            UserServiceProxy.refreshAccountInfo();
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_next) {
            // Every key in followedMap is followed, so all keys are joined: keys a and b give
            // "a,b" (in HashMap order) with count 2. Each is also marked followed in
            // RecommendUserStore.
            StringBuilder ownerId = new StringBuilder();
            int count = 0;

            if (NetworkUtils.isNetworkAvailable(this, true)) {
                if (followedMap != null) {
                    for (String key : followedMap.keySet()) {
                        if (count > 0) {
                            ownerId = ownerId.append(",");
                        }
                        ownerId = ownerId.append(key);
                        count++;
                        RecommendUserStore.setFollowState(this, key, 1);
                    }
                    CommunityUsageReporter.reportFollowAction(count, false, "");
                }

                // An empty id list, including when no page ever loaded and followedMap is still
                // null, posts nothing, and the page still finishes with RESULT_OK.
                if (!TextUtils.isEmpty(ownerId)) {
                    Logger.info(TAG, "Add all :  " + ownerId);
                    String followStatsInfo = MessageTypeMapper.buildTypeJson(8, 805);
                    FollowManager.postFollowAction(ownerId.toString(), followStatsInfo, "");
                }
            } else {
                // Without network the page stays open so the user can try again.
                ToastUtils.show(this, R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_LONG);
                return;
            }

            setResult(Activity.RESULT_OK);
            this.finish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
        }
    }

    @Override
    public void onDestroy() {
        // Drops queued load messages and disposes the running request, so neither touches the page
        // after it is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        super.onDestroy();
    }


    /**
     * Holds the page weakly; messages for a collected page are ignored.
     */
    static final class RegisterFollowsHandler extends Handler {

        private static final int MSG_LOAD_MORE_FOLLOW = 6;

        private final WeakReference<RegisterFollowsPage> pageRef;

        public RegisterFollowsHandler(RegisterFollowsPage activity) {
            this.pageRef = new WeakReference<RegisterFollowsPage>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final RegisterFollowsPage layout = pageRef.get();
            if (layout == null) {
                return;
            }

            switch (msg.what) {
                case MSG_LOAD_MORE_FOLLOW: {
                    // Incremented before the network check, so a skipped or failed load still
                    // advances the page number.
                    layout.pageIndex++;

                    if (NetworkUtils.isNetworkAvailable(layout, true)) {
                        // The page number is sent as a string. The result is observed on the main
                        // thread, so the adapter and views are updated there.
                        UserApiClient.getRecommendUsers(String.valueOf(layout.pageIndex), layout.pageSize, 0)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {

                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                        layout.loadDisposable = disposable;
                                    }

                                    @Override
                                    public void onSuccess(Object response) {

                                        RecommendUserResult result = (RecommendUserResult) response;
                                        if (result != null) {
                                            if (layout.loadingLayout != null) {
                                                layout.loadingLayout.setVisibility(View.GONE);
                                            }

                                            // With total 25 and page size 10, pages 1 and 2 each
                                            // queue another load (25 > 10, 25 > 20), and page 3
                                            // stops because 25 > 30 is false.
                                            if (result.total > (layout.pageIndex * layout.pageSize)) {
                                                layout.footerView.setStatus(0);
                                                layout.handler.sendEmptyMessage(MSG_LOAD_MORE_FOLLOW);

                                            } else {
                                                layout.footerView.setStatus(6);
                                            }

                                            ArrayList<RecommendUserStore.RecommendUserInfo> recommendUsers = null;

                                            // Only users with isFollowed 0 are considered.
                                            // Business, creator and svip data are cached for each
                                            // of them, but only those with a latestvideos list are
                                            // added. The three arrays share indexes: for video i
                                            // they hold its puid, pver and smallCoverUrl.
                                            if (result != null && result.users != null) {
                                                recommendUsers = new ArrayList<RecommendUserStore.RecommendUserInfo>();
                                                for (RecommendUserResult.UsersBean userInfo : result.users) {
                                                    if (userInfo.isFollowed == 0) {
                                                        RecommendUserStore.RecommendUserInfo info = new RecommendUserStore.RecommendUserInfo();
                                                        info.ownerId = userInfo.auid;
                                                        info.description = userInfo.desc;
                                                        info.gender = userInfo.gender;
                                                        info.followed = userInfo.isFollowed;
                                                        info.level = userInfo.studiograde;
                                                        info.nickname = userInfo.nickName;
                                                        info.avatarUrl = userInfo.profileImageUrl;
                                                        UserBusinessManager.getInstance().updateBusinessInfo(info.ownerId, userInfo.businessJson);
                                                        UserBusinessManager.getInstance().putExtra(info.ownerId, userInfo.videoCreatorInfo);
                                                        SvipInfoCache.getInstance().setSvip(info.ownerId, userInfo.userSvipFlag);
                                                        if (userInfo.latestvideos != null) {
                                                            info.videoLinks = new String[userInfo.latestvideos.size()];
                                                            info.videoMarks = new String[userInfo.latestvideos.size()];
                                                            info.videoTitles = new String[userInfo.latestvideos.size()];
                                                            for (int i = 0; i < userInfo.latestvideos.size(); i++) {
                                                                RecommendUserResult.UsersBean.LatestvideosBean videoInfo = userInfo.latestvideos.get(i);
                                                                info.videoLinks[i] = videoInfo.puid;
                                                                info.videoMarks[i] = videoInfo.pver;
                                                                info.videoTitles[i] = videoInfo.smallCoverUrl;
                                                            }
                                                            recommendUsers.add(info);
                                                        }
                                                    }
                                                }
                                            }

                                            // Runs only for the first response that yields a list.
                                            // The first min(defaultFollow, list size) users are
                                            // preselected with their list index; defaultFollow 3
                                            // with 5 users selects indexes 0 to 2. Later pages add
                                            // no defaults.
                                            if ((layout.followedMap == null) && (recommendUsers != null)) {
                                                layout.followedMap = new HashMap<String, Integer>();

                                                int recommendCount = Math.min(result.defaultFollow, recommendUsers.size());
                                                for (int i = 0; i < recommendCount; i++) {
                                                    layout.followedMap.put(recommendUsers.get(i).ownerId, i);
                                                }
                                                layout.adapter.followedUsers = layout.followedMap;
                                            }

                                            // Appends to the adapter's list, creating it on first
                                            // use, so pages accumulate in the order they arrive.
                                            if (recommendUsers != null) {
                                                if (layout.adapter.items == null) {
                                                    layout.adapter.items = new ArrayList<RecommendUserStore.RecommendUserInfo>();
                                                }
                                                layout.adapter.items.addAll(recommendUsers);
                                                layout.adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }

                                    // A failed page ends loading: the footer shows its end status
                                    // and no further message is queued.
                                    @Override
                                    public void onError(Throwable e) {
                                        Logger.info(TAG, "Load recommend users failed: " + e);
                                        if (layout.loadingLayout != null) {
                                            layout.loadingLayout.setVisibility(View.GONE);
                                        }
                                        layout.footerView.setStatus(6);
                                    }
                                });
                    } else {
                        // Without network, loading stops here with a toast, and nothing queues it
                        // again.
                        ToastUtils.show(layout, R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_LONG);
                    }
                    break;
                }
            }
        }
    }

}
