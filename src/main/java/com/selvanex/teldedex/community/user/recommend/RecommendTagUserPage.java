/*
 * Lets a user pick interest tags and then follow users recommended under them. Tags come from the
 * shared InterestTagManager. When there are none, the page starts a refresh and waits for a
 * TagRefreshEvent on the EventBus before building the tag rows. Each tag toggle updates
 * selectedTags and posts messages to TagUserHandler, which rebuilds the deduplicated user list and
 * follow states and later records which rows were on screen. Pressing next posts the chosen
 * follows and saves the selected tags, and when the finishing page pauses it reports the recorded
 * exposures grouped by tag.
 */
package com.selvanex.teldedex.community.user.recommend;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvanex.teldedex.community.user.api.model.ExposureUsersByTagRequestParam;
import com.selvanex.teldedex.community.user.api.model.InterestTagResponseResult;
import com.selvanex.teldedex.community.user.api.model.TagUserResponseResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseActivity;
import unnamed.CommunityRouter;
import unnamed.DimenUtils;
import unnamed.FollowManager;
import unnamed.InterestTagLayout;
import unnamed.InterestTagManager;
import unnamed.Logger;
import unnamed.LoginResultEvent;
import unnamed.MessageTypeMapper;
import unnamed.NetworkUtils;
import unnamed.R;
import unnamed.RecommendDoneEvent;
import unnamed.RecommendUserStore;
import unnamed.CommunityUsageReporter;
import unnamed.TagClickListener;
import unnamed.TagRefreshEvent;
import unnamed.TagUserAdapter;
import unnamed.ToastUtils;
import unnamed.UserApiClient;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserApiClient.TagUserExposureReporter;
import unnamed.UserApiClient.InterestTagsSaver;

public class RecommendTagUserPage extends BaseActivity implements View.OnClickListener, TagUserAdapter.OnTagUserClickListener,
        TagUserAdapter.OnTagFollowListener {

    private static final String TAG = RecommendTagUserPage.class.getSimpleName();

    //Data
    private TagUserAdapter adapter;
    /**
     * Follow choice per user id for the users now listed. The handler replaces this map on every
     * tag change, keeping earlier choices only for users still listed, and gives the same map
     * object to the adapter.
     */
    private HashMap<String, Boolean> followStates;
    /**
     * Used as a set of ids whose rows have been on screen: key and value are the same id. It is
     * filled on scroll idle and after tag changes, and read once in onPause.
     */
    private HashMap<String, String> exposedUsers;
    private RecommendTagUserPage.TagUserHandler handler;
    /**
     * Tags in the order the user selected them; the handler lists the users of later tags ahead of
     * those of earlier ones.
     */
    private List<InterestTagResponseResult.TagBean> selectedTags;
    /**
     * Number of listed users whose follow state is true. It is recomputed on each tag change and
     * adjusted by onFollow and onUnfollow, and it decides whether next is enabled.
     */
    private int followCount;
    /**
     * Each flag latches once true, because the scroll listener only tests it while it is false,
     * and it is passed to the page report when next is pressed.
     */
    private boolean topReached;
    private boolean bottomReached;

    //UI
    private InterestTagLayout tagSetView;
    private TextView nextButton;
    private TextView retryButton;
    private ListView userList;
    private LinearLayout loadingLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered before a refresh can be started below, so the page is subscribed to
        // TagRefreshEvent while tags load; the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created during onCreate on the main thread, so its messages run there after the current
        // callback has returned.
        handler = new RecommendTagUserPage.TagUserHandler(this);
        followStates = new HashMap<>();
        selectedTags = new ArrayList<>();
        exposedUsers = new HashMap<>();
        setContentView(R.layout.comm_view_recommend_taguser_page);
        nextButton = (TextView) findViewById(R.id.btn_next);
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
        retryButton = (TextView) findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        // A refresh started elsewhere is still running; the spinner stays up until its
        // TagRefreshEvent is handled.
        if (InterestTagManager.getInstance().refreshing) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        tagSetView = (InterestTagLayout) findViewById(R.id.tag_set_view);
        tagSetView.setOnTagSelectedListener(new InterestTagLayout.OnTagSelectedListener() {
            @Override
            public void onTagSelected(boolean selected, InterestTagResponseResult.TagBean tag) {
                if (selected) {
                    selectedTags.add(tag);
                } else {
                    selectedTags.remove(tag);
                }
                // The rebuild message runs after this listener returns, so the setEnabled below is
                // then overridden by updateNextButton, which goes by followCount instead of the
                // tag count. The exposure message is delayed one second so it is handled after the
                // rebuild and records the rows shown then.
                handler.sendEmptyMessage(RecommendTagUserPage.TagUserHandler.MSG_TAG_SELECTED_CHANGE);
                handler.sendEmptyMessageDelayed(RecommendTagUserPage.TagUserHandler.MSG_USER_EXPOSE, 1000);
                if (selectedTags.size() > 0) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });

        userList = (ListView) findViewById(R.id.community_fans_listview);
        userList.setOnScrollListener(scrollListener);
        adapter = new TagUserAdapter(this);
        adapter.followListener = this;
        adapter.userClickListener = this;
        userList.setAdapter(adapter);
        // Three cases: with no tags and no refresh running, a refresh is started and the spinner
        // shown; tags already present are drawn at once; a refresh in progress is left to the
        // event handler.
        if (!InterestTagManager.getInstance().refreshing && InterestTagManager.getInstance().isEmpty()) {
            InterestTagManager.getInstance().refresh();
            loadingLayout.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.INVISIBLE);
        } else if (!InterestTagManager.getInstance().isEmpty()) {
            buildTagViews();
        }
    }

    /**
     * Lays the manager's tags into horizontal rows inside the vertical tagSetView.
     * countFittableTags(start) gives how many tags from index start fit on the next row, and the
     * loop ends only when it returns 0. For example, with counts 3, 3 and 1 for seven tags, rows
     * start at indexes 0, 3 and 6.
     */
    private void buildTagViews() {
        loadingLayout.setVisibility(View.GONE);
        //tag view
        tagSetView.setTagList(InterestTagManager.getInstance().tags);
        // lay the tags out in rows, each row holding as many tags as fit
        tagSetView.setOrientation(LinearLayout.VERTICAL);
        // Clears the rows of an earlier build, since this runs again whenever a refresh event
        // finds tags.
        tagSetView.removeAllViews();
        int start = 0;
        for (int rowCount = tagSetView.countFittableTags(0); rowCount > 0; rowCount = tagSetView.countFittableTags(start)) {
            boolean firstRow = start == 0;
            LinearLayout row = new LinearLayout(tagSetView.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int index = 0; index < rowCount; index++) {
                TextView tagView = tagSetView.createTagView();
                InterestTagResponseResult.TagBean tag = tagSetView.tags.get(index + start);
                tagView.setText(tag.showText);
                // Width is the measured text plus 18dp of padding on each side; at density 2, 60px
                // of text gives 60 + 36 * 2 = 132px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (tagView.getPaint()
                        .measureText(tag.showText) + DimenUtils.dpToPx(tagSetView.getContext(), 18) * 2),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMarginStart exists only from API 17, so older versions use a left margin of
                // the same 10dp.
                if (Build.VERSION.SDK_INT >= 17) {
                    params.setMarginStart(DimenUtils.dpToPx(tagSetView.getContext(), 10));
                } else {
                    params.leftMargin = DimenUtils.dpToPx(tagSetView.getContext(), 10);
                }
                row.addView(tagView, params);
                tagView.setOnClickListener(new TagClickListener(tagSetView, tagView, tag));
            }
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only rows after the first get the 7dp gap above them.
            if (!firstRow) {
                rowParams.topMargin = DimenUtils.dpToPx(tagSetView.getContext(), 7);
            }
            tagSetView.addView(row, rowParams);
            start += rowCount;
        }
        // Returns next to its disabled next-step state, undoing the enabled skip label that the
        // empty-tags branch of the event handler may have set.
        nextButton.setEnabled(false);
        nextButton.setText(R.string.xiaoying_str_com_next_step_title);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_next) {

            // Comma-joined ids of the users marked true in followStates, sent as one follow
            // action. States {a: true, b: false, c: true} give "a,c" and count 2, with the order
            // following HashMap iteration.
            StringBuilder ownerId = new StringBuilder();
            int count = 0;
            if (NetworkUtils.isNetworkAvailable(this, true)) {
                if (followStates != null) {
                    for (String key : followStates.keySet()) {
                        if (followStates.get(key)) {
                            if (count > 0) {
                                ownerId.append(",");
                            }
                            ownerId.append(key);
                            count++;
                            // Each chosen user is also marked followed locally in
                            // RecommendUserStore.
                            RecommendUserStore.setFollowState(this, key, 1);
                        }
                    }
                    CommunityUsageReporter.reportFollowAction(count, false, "");
                }
                //report follow tags
                StringBuilder tagIds = new StringBuilder();
                StringBuilder tagNames = new StringBuilder();
                // Tag ids and names are comma-joined in selection order. The save request runs on
                // the io scheduler and its outcome is ignored, so the page finishes without
                // waiting for it.
                if (!selectedTags.isEmpty()) {
                    for (int i = 0; i < selectedTags.size(); i++) {
                        if (i > 0) {
                            tagIds.append(",").append(selectedTags.get(i).id);
                            tagNames.append(",").append(selectedTags.get(i).showText);
                        } else {
                            tagIds.append(selectedTags.get(i).id);
                            tagNames.append(selectedTags.get(i).showText);
                        }
                    }
                    UserApiClient.getUserApi().flatMap(new InterestTagsSaver(tagIds.toString())).subscribeOn(Schedulers.io()).subscribe(new SingleObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onSuccess(Object response) {

                        }
                    });
                }
                // Skipped when no user is marked, so an empty follow action is never posted.
                if (!TextUtils.isEmpty(ownerId)) {
                    Logger.info(TAG, "Add all :  " + ownerId);
                    String followStatsInfo = MessageTypeMapper.buildTypeJson(8, 805);
                    FollowManager.postFollowAction(ownerId.toString(), followStatsInfo, "");
                }
                // tagNames stays empty when no tag is selected.
                CommunityUsageReporter.reportTagUserPage(tagNames.toString(), selectedTags.size(), count, topReached, bottomReached, InterestTagManager.getInstance().userCount);
                // RecommendDoneEvent and RESULT_OK tell listeners and the caller that the flow
                // completed; without network none of this runs and the page stays open.
                EventBus.getDefault().post(new RecommendDoneEvent());
                setResult(Activity.RESULT_OK);
                this.finish();
            } else {
                ToastUtils.show(this, R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_LONG);
            }

        } else if (v.equals(retryButton)) {
            // Retry restarts the manager's refresh, and the result comes back through
            // onEventMainThread.
            if (NetworkUtils.isNetworkAvailable(this, true)) {
                InterestTagManager.getInstance().refresh();
                loadingLayout.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.INVISIBLE);
            } else {
                ToastUtils.show(this, R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_LONG);
            }
        }
    }

    private void updateNextButton() {
        nextButton.setEnabled(followCount > 0 ? true : false);
    }

    @Override
    public void onUnfollow(String ownerId) {
        followStates.put(ownerId, false);
        CommunityUsageReporter.reportFollowAction(0, true, "unfollow");
        followCount--;
        updateNextButton();
    }

    @Override
    public void onFollow(String ownerId) {
        followStates.put(ownerId, true);
        CommunityUsageReporter.reportFollowAction(0, true, "follow");
        // onUnfollow re-derives the button from the count, while a follow always leaves at least
        // one user chosen and so enables next directly.
        nextButton.setEnabled(true);
        followCount++;
    }

    @Override
    public void onTagUserClick(String userId, String showText) {
        CommunityRouter.openUserPage(this, 11, userId, showText);
    }

    @Override
    public void finish() {
        UserServiceProxy.refreshAccountInfo();
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TagRefreshEvent event) {

        // No tags after the refresh. Without network only retry is offered. With network, next
        // becomes an enabled skip so the user can leave, and retry stays visible.
        if (InterestTagManager.getInstance().isEmpty()) {
            if (!NetworkUtils.isNetworkAvailable(this, true)) {
                ToastUtils.show(this, R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_LONG);
                retryButton.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.INVISIBLE);
                return;
            } else {
                //empty
                loadingLayout.setVisibility(View.INVISIBLE);
                nextButton.setText(R.string.xiaoying_str_slide_skip);
                nextButton.setEnabled(true);
                retryButton.setVisibility(View.VISIBLE);
            }
        } else {
            buildTagViews();
        }
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (view != null) {
                int[] listLocation = new int[2];
                view.getLocationOnScreen(listLocation);

                // Top counts as reached once row 0 has moved off the list's top edge, or once any
                // later row is the first one visible.
                if (view.getChildAt(0) != null && !topReached) {
                    if (firstVisibleItem == 0) {
                        int[] locations = new int[2];
                        view.getChildAt(0).getLocationOnScreen(locations);
                        topReached = listLocation[1] != locations[1];
                    } else if (firstVisibleItem > 0) {
                        topReached = true;
                    }
                }

                // Bottom counts as reached when the last visible child is the last item and its
                // bottom edge meets the list's bottom edge. For example, a list at y 100 with
                // height 800 and a last row at y 820 with height 80 both end at 900.
                if (view.getChildAt(visibleItemCount - 1) != null && !bottomReached) {
                    if (firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1) {
                        int[] locations = new int[2];
                        view.getChildAt(visibleItemCount - 1).getLocationOnScreen(locations);
                        bottomReached = (listLocation[1] + view.getHeight()) == (locations[1] + view.getChildAt(visibleItemCount - 1)
                                .getHeight());
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // When scrolling stops, every row from 0 through the last visible position is marked
            // exposed, including rows already scrolled past above. The adapter count bounds the
            // index.
            if (scrollState == SCROLL_STATE_IDLE && userList.getLastVisiblePosition() >= 0 && adapter.tagUsers != null) {
                for (int i = 0; (i <= userList.getLastVisiblePosition() && i < adapter.getCount()); i++) {
                    TagUserResponseResult.TagUserInfo userInfo = adapter.tagUsers.get(i);
                    if (!exposedUsers.containsKey(userInfo.auiddgest)) {
                        exposedUsers.put(userInfo.auiddgest, userInfo.auiddgest);
                    }
                }
            }
        }
    };


    @Override
    public void onPause() {
        // Reporting runs only when the page is really leaving, not on a temporary pause. Pending
        // handler messages, such as a delayed exposure message, are dropped first, and the
        // manager's refreshing flag is cleared.
        if (isFinishing()) {
            handler.removeCallbacksAndMessages(null);
            InterestTagManager.getInstance().refreshing = false;
            //report exposure users
            if (!exposedUsers.isEmpty()) {
                List<ExposureUsersByTagRequestParam> params = new ArrayList<>();
                // Exposures are grouped under every tag the manager holds, selected or not, so a
                // user listed under two tags appears in both params. Ids are joined with a
                // trailing comma that substring drops: "u1,u2," becomes "u1,u2". A tag with no
                // exposed user adds no param.
                for (InterestTagResponseResult.TagBean tag : InterestTagManager.getInstance().tags) {
                    ExposureUsersByTagRequestParam param = new ExposureUsersByTagRequestParam();
                    StringBuilder ownerId = new StringBuilder();
                    List<TagUserResponseResult.TagUserInfo> userInfos =
                            InterestTagManager.getInstance().getUsersByTag(tag.id);
                    if (userInfos != null) {
                        for (TagUserResponseResult.TagUserInfo user : userInfos) {
                            if (exposedUsers.containsKey(user.auiddgest)) {
                                param.tagId = tag.id;
                                ownerId.append(user.auiddgest).append(",");
                            }
                        }
                        if (ownerId.length() > 0) {
                            param.auiddigests =
                                    ownerId.substring(0, ownerId.length() - 1);
                            params.add(param);
                        }
                    }
                }
                if (!params.isEmpty()) {
                    // Sent on the io scheduler; the observer ignores the outcome.
                    UserApiClient.getUserApi().flatMap(new TagUserExposureReporter(params)).subscribeOn(Schedulers.io()).subscribe(new SingleObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onSuccess(Object response) {

                        }
                    });
                }
            }
            // Posted with an empty Bundle whenever the finishing page pauses, whether or not
            // exposures were sent.
            EventBus.getDefault().post(new LoginResultEvent(new Bundle()));
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onDestroy() {
        // finish already unregisters, so the check keeps this from unregistering a second time.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Holds the page weakly so that queued messages do not keep a finished page alive; messages
     * arriving after it is collected are dropped.
     */
    static final class TagUserHandler extends Handler {

        private static final int MSG_TAG_SELECTED_CHANGE = 1;
        private static final int MSG_USER_EXPOSE = 5;
        private final WeakReference<RecommendTagUserPage> pageRef;

        public TagUserHandler(RecommendTagUserPage layout) {
            pageRef = new WeakReference<RecommendTagUserPage>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            RecommendTagUserPage layout = pageRef.get();
            if (layout == null) {
                return;
            }
            switch (msg.what) {
                case MSG_TAG_SELECTED_CHANGE:
                    // Rebuilds the list from the selected tags. Each tag's new users are inserted
                    // from position 0, so later tags' users come first: tag A [a1, a2] then tag B
                    // [b1, a1, b2] gives [b1, b2, a1, a2]. A user not yet in followStates defaults
                    // to followed, one already there keeps its choice, and a user under several
                    // tags is counted once.
                    HashMap<String, TagUserResponseResult.TagUserInfo> userMap = new HashMap<>();
                    ArrayList<TagUserResponseResult.TagUserInfo> users = new ArrayList<>();
                    HashMap<String, Boolean> states = new HashMap<>();
                    layout.followCount = 0;
                    for (InterestTagResponseResult.TagBean tag : layout.selectedTags) {
                        List<TagUserResponseResult.TagUserInfo> tagUsers = InterestTagManager.getInstance().getUsersByTag(tag.id);
                        if (tagUsers != null) {
                            int index = 0;
                            for (TagUserResponseResult.TagUserInfo user : tagUsers) {
                                if (!userMap.containsKey(user.auiddgest)) {
                                    userMap.put(user.auiddgest, user);
                                    users.add(index, user);
                                    index++;
                                }
                                if (states.containsKey(user.auiddgest)) {
                                    continue;
                                }
                                if (!layout.followStates.containsKey(user.auiddgest)) {
                                    states.put(user.auiddgest, true);
                                    layout.followCount++;
                                } else {
                                    boolean state = layout.followStates.get(user.auiddgest);
                                    if (state) {
                                        layout.followCount++;
                                    }
                                    states.put(user.auiddgest, state);
                                }
                            }
                        }
                    }
                    layout.adapter.tagUsers.clear();
                    layout.adapter.tagUsers.addAll(users);
                    // Users no longer listed lose their stored choice here, so reselecting their
                    // tag defaults them to followed again.
                    layout.followStates.clear();
                    layout.followStates = states;
                    layout.adapter.followStates = layout.followStates;
                    layout.adapter.notifyDataSetChanged();
                    // Scrolls back to the top after every rebuild.
                    layout.userList.setSelection(0);
                    layout.updateNextButton();
                    break;
                case MSG_USER_EXPOSE:
                    // Same marking as the idle-scroll path, run after a tag change even if the
                    // user never scrolls.
                    if (layout.userList.getLastVisiblePosition() >= 0 && layout.adapter.tagUsers != null) {
                        for (int i = 0; (i <= layout.userList.getLastVisiblePosition() && i < layout.adapter.getCount()); i++) {
                            TagUserResponseResult.TagUserInfo userInfo = layout.adapter.tagUsers.get(i);
                            if (!layout.exposedUsers.containsKey(userInfo.auiddgest)) {
                                layout.exposedUsers.put(userInfo.auiddgest, userInfo.auiddgest);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
