/*
 * Shows another user's profile page: a collapsing header with that user's details, a pager with
 * their posted videos and their liked videos, and follow, chat, share, report and blacklist
 * actions. Lifecycle callbacks, pull-to-refresh and feed switches call loadUserInfo. It fetches
 * the profile off the main thread, caches it locally, stores the result in userInfo and sends
 * message 9 to the FreezeHandler. Nearly every UI change goes through that handler's listener,
 * keyed by message number: 1 to 3 drive the progress dialog, 6 stops the refresh spinner, 9 binds
 * the profile, 10, 13 and 15 set the follow role, and 1010 and 1011 handle tab taps. onAttach must
 * run before onCreate and onCreateView, since both read activity, and onCreate must come before
 * onCreateView, because onCreateView posts to the handler that onCreate creates.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.selvanex.teldedex.common.ui.XYViewPager;
import com.selvanex.teldedex.router.AppRouter;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.IMRouter;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.router.sns.MyResolveInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import com.selvanex.teldedex.router.user.model.UserInfoResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.Single;
import okhttp3.ResponseBody;

public class UserOtherInfoFragment extends BaseFeedFragment implements View.OnClickListener {
    /**
     * Titles for the two pager pages. Index 0 is the posted-works list and index 1 the liked list,
     * matching the tab indices used by setTabBadge, the 1010 message and the page-change listener.
     */
    private static final int[] TAB_TITLE_IDS = {R.string.xiaoying_str_community_tab_produce, R.string.viva_user_tab_like_text};
    private AppBarLayout appBarLayout;
    private TabBarLayout tabIndicator;
    /**
     * The profile being shown. onCreate reads it from the launching intent, a successful fetch
     * replaces it with the server's uid, and onRefreshFinished replaces it when a full feed
     * switches users.
     */
    String userAuid;
    /**
     * Set from profile.privacy == 1 each time a profile is bound. It feeds isActionBlocked and is
     * passed along with follow requests.
     */
    private boolean isPrivateAccount;
    private ImageView settingButton;
    Activity activity;
    private ArrayList<View> pageViews;
    EmptyStateView refreshLayout;
    private View privacyHintView;
    private ProgressDialog progressDialog;
    private DialogBuilder freezeDialog;
    /**
     * Created in onCreate. Callbacks and background results send it numbered messages so that
     * every UI update lands on one listener on the main thread.
     */
    FreezeHandler handler;
    /**
     * True from onPause until the next onResume, so onResume can tell a first start from a return.
     */
    private boolean isPaused = false;
    private ImageView shareButton;
    private View rootView;
    private UserVideoListView taskFragment;
    private LikedVideoController likedVideoFragment;
    private XYViewPager viewPager;
    private Toolbar toolbar;
    private RelativeLayout titleBar;
    private TextView titleText;
    private TextView idText;
    private RewardImageView coverView;
    /**
     * Login state captured in onCreateView. onResume compares it with the current state to pick up
     * a login that happened while the page was paused.
     */
    private boolean wasLoggedIn = false;
    private ImageView moreButton, backButton;
    /**
     * The last profile returned by loadUserInfo, or null until the first successful fetch. Many
     * click paths return early while it is null.
     */
    private UserInfoMapper.UserProfile userInfo;
    /**
     * Prefix for the timestamp key recorded after each successful fetch; the shown user's auid is
     * appended to it.
     */
    private String refreshTimeKeyPrefix = "key_user_info_refresh_time_";
    UserProfileView userInfoView;
    /**
     * The logged-in user's id, or null when logged out. It is compared with userAuid to detect the
     * viewer's own profile.
     */
    private String myAuid = null;
    /**
     * Follow role as last set by setUserRoleMode or markUnfollowed. With 1 the follow button asks
     * to unfollow and the more-menu gains an unfollow item; with 0 the follow button follows at
     * once.
     */
    int userRole;
    /**
     * Launch source from the intent extra, 0 when absent. Source 5 presets role 1 when no cached
     * follow state exists, and sources 3, 8 and 9 record page statistics in onResume.
     */
    private int fromType = 0;
    /**
     * SNS account id taken from the last bound profile; it stays empty until message 9 has bound
     * one.
     */
    private String snsAccountId = "";
    /**
     * True while the app bar offset is zero. Pull-to-refresh is enabled only then, and the
     * page-change listener scrolls the works list to the top only then.
     */
    boolean isAppBarExpanded = true;
    /**
     * Index of the visible page. It is set by the 1010 message and by onPageSelected, and the
     * refresh listener and tab re-taps read it.
     */
    int currentTab = 0;
    /**
     * Filled by the status request in onCreateView and flipped by onEventMainThread. It picks both
     * the label and the request of the blacklist item in the more-menu.
     */
    boolean isBlacklisted = false;
    /**
     * Set by onRefreshFinished when the page is embedded in a full feed; refreshHeaderUi lays out
     * the title bar differently in that mode.
     */
    private boolean isFullFeed = false;
    /**
     * Guards loadUserInfo so that a second profile request is not started while one is
     * outstanding.
     */
    private boolean isUserInfoRequested = false;
    /**
     * Built during construction and attached to the handler in onCreate. Its code reads the fields
     * at the time each message arrives, not at the time it was built.
     */
    private FreezeHandler.FreezeMessageListener freezeListener = getFreezeMessageListener();

    /**
     * Returns the listener that carries out every handler message. Some messages only forward to
     * others (7 to 1, 8 to 6, 6 to 1), so a single send can both stop the spinner and hide the
     * dialog.
     */
    private FreezeHandler.FreezeMessageListener getFreezeMessageListener() {
        return new FreezeHandler.FreezeMessageListener() {
            @Override
            public final void onMessage(Message message) {
                // Messages that arrive before onAttach has set activity are dropped, because every
                // branch touches the activity or its views.
                if (activity == null) {
                    return;
                }

                switch (message.what) {
                    case 1:
                        // hide the progress dialog
                        handler.removeMessages(1);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        break;
                    case 2:
                        // show the progress dialog
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(activity);
                            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        }
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                            // Setting the content view after show replaces the default progress
                            // layout with the simple dialog layout.
                            progressDialog.setContentView(R.layout.xiaoying_com_simple_dialogue_content);
                        }
                        break;
                    case 3:
                        // Message 3 dismisses the dialog but, unlike 1, leaves any queued hide
                        // messages in place.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        break;
                    case 6:
                        // stop the pull-to-refresh indicator
                        handler.removeMessages(6);
                        refreshLayout.setRefreshing(false);
                        handler.sendEmptyMessage(1);
                        break;
                    // Messages 7 and 8 only forward: 7 hides the dialog, and 8 stops the spinner,
                    // which in turn hides the dialog.
                    case 7:
                        handler.sendEmptyMessage(1);
                        break;
                    case 8:
                        handler.sendEmptyMessage(6);
                        break;
                    case 9:
                        // bind the loaded profile to the header
                        UserInfoMapper.UserProfile profile = userInfo;
                        if (profile != null && !activity.isFinishing()) {
                            snsAccountId = profile.getSnsAccountId();
                            // An accountState of "2" shows one reusable dialog, kept in
                            // freezeDialog, whose confirm button finishes the activity. The method
                            // returns before anything is bound.
                            if ("2".equalsIgnoreCase(profile.accountState)) {
                                if (freezeDialog == null) {
                                    freezeDialog = DialogFactory.create(activity)
                                            .content(R.string.xiaoying_str_community_user_freezed_dialog_tip)
                                            .positiveText(R.string.xiaoying_str_com_ok)
                                            .onPositive(new DialogBuilder.DialogClickListener() {
                                                @Override
                                                public final void onClick(DialogBuilder dialog, DialogAction action) {
                                                    activity.finish();
                                                    if (freezeDialog != null && freezeDialog.isShowing()) {
                                                        freezeDialog.dismiss();
                                                    }
                                                }
                                            }).build();
                                }

                                if (!freezeDialog.isShowing()) {
                                    freezeDialog.show();
                                }
                                return;
                            } else if ("9".equalsIgnoreCase(profile.accountState)) {
                                Activity currentActivity = activity;
                                if (currentActivity != null && !currentActivity.isFinishing()) {
                                    DialogFactory.create(currentActivity)
                                            .content(R.string.xiaoying_community_hint_error_invalid_account)
                                            .positiveText(R.string.xiaoying_str_com_ok)
                                            .onPositive(new DialogBuilder.DialogClickListener() {
                                                @Override
                                                public final void onClick(DialogBuilder dialog, DialogAction action) {
                                                    activity.finish();
                                                    dialog.dismiss();
                                                }
                                            })
                                            .build().show();
                                }
                            }

                            userInfoView.bindUser(profile);
                            // The backdrop URL decides the header palette: white title and id text
                            // over an image, and black title with gray id without one.
                            // refreshHeaderUi chooses white or dark icons by the same test.
                            String backdropUrl = UserBusinessManager.getInstance().getBackdropUrl(profile.uid);
                            if (TextUtils.isEmpty(backdropUrl)) {
                                coverView.loadImage(null);
                                int blackColor = AppContextProvider.getContext().getResources().getColor(R.color.black);
                                int grayColor = AppContextProvider.getContext().getResources().getColor(R.color.color_8E8E93);
                                titleText.setTextColor(blackColor);
                                idText.setTextColor(grayColor);
                            } else {
                                coverView.loadImage(backdropUrl);
                                int whiteColor = AppContextProvider.getContext().getResources().getColor(R.color.white);
                                titleText.setTextColor(whiteColor);
                                idText.setTextColor(whiteColor);
                            }
                            titleText.setText(profile.nickName);
                            // Shows the numeric id through the formatted resource string, so the
                            // surrounding text comes from resources.
                            idText.setText(AppContextProvider.getContext().getString(R.string.viva_user_info_id_text, String.valueOf(profile.numberId)));
                            // Reruns the title bar layout and icon choice now that the backdrop
                            // for this profile is known.
                            refreshHeaderUi();
                            isPrivateAccount = profile.privacy == 1;
                            // A private account hides the lists behind the privacy hint unless it
                            // is the viewer's own or its role is 1. For example, privacy 1,
                            // someone else's uid and role 0 give the hint and blank tab labels.
                            if (isPrivateAccount && !profile.uid.equals(myAuid) && profile.role != 1) {
                                viewPager.setVisibility(View.GONE);
                                privacyHintView.setVisibility(View.VISIBLE);
                                // The tab counts still come from the lists' current totals, but
                                // they are passed with hide set, so both tabs show empty labels.
                                setTabBadge(1, likedVideoFragment.getTotalCount(), true);
                                setTabBadge(0, taskFragment.getTotalCount(), true);
                            } else {
                                viewPager.setVisibility(View.VISIBLE);
                                privacyHintView.setVisibility(View.GONE);
                                setTabBadge(1, likedVideoFragment.getTotalCount(), false);
                                setTabBadge(0, taskFragment.getTotalCount(), false);
                            }
                            userInfoView.bindDescription(profile);
                            // Follow labels are applied only when logged in and viewing someone
                            // else. A cached FollowManager state other than -1 wins over the role
                            // in the fetched profile.
                            if (myAuid != null && !myAuid.equals(userAuid)) {
                                int followState = FollowManager.getInstance().getFollowState(profile.uid);
                                if (followState != -1) {
                                    setUserRoleMode(followState);
                                } else {
                                    setUserRoleMode(profile.role);
                                }
                            }
                        }
                        break;
                    case 10:
                        // Messages 10, 13 and 15 set the role shown in the header and copy it into
                        // userInfo, so later rebinds through message 9 agree with it.
                        setUserRoleMode(1);
                        if (userInfo != null) {
                            userInfo.role = 1;
                        }
                        break;
                    case 13:
                        setUserRoleMode(11);
                        if (userInfo != null) {
                            userInfo.role = 11;
                        }
                        break;
                    case 15:
                        setUserRoleMode(0);
                        if (userInfo != null) {
                            userInfo.role = 0;
                            // After an unfollow a private account can become blocked again, so
                            // message 9 rebinds the header to bring back the privacy hint and hide
                            // the counts.
                            if (isActionBlocked()) {
                                handler.sendEmptyMessage(9);
                            }
                        }
                        break;
                    case 1011:
                        // tab clicked again
                        if (message.arg1 == 0 && taskFragment != null) {
                            taskFragment.scrollToTop();
                        }
                        break;
                    case 1010:
                        // switch to another tab
                        if (viewPager != null) {
                            // arg1 carries the tapped tab index. onCreateView also sends this
                            // message with 0, so the first page is selected and its view is
                            // tracked at start.
                            viewPager.setCurrentItem(message.arg1);
                            currentTab = message.arg1;
                            if (currentTab == 0) {
                                ProfilePageAnalytics.trackWorksTabShow("others");
                            } else if (currentTab == 1) {
                                Activity currentActivity = activity;
                                ProfilePageAnalytics.trackLikedTabShow("others");
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Keeps currentTab, the tab indicator, the refresh gesture and playback in step with swipes of
     * the pager.
     */
    private ViewPager.OnPageChangeListener getPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            // Set by onPageSelected and consumed by the next idle state, so the idle work runs
            // once per page change and not after every drag that settles on the same page.
            private boolean pageSelected = false;

            @Override
            public final void onPageScrollStateChanged(int state) {
                DebugLogger.debug("UserOtherInfoFragment", "onPageScrollStateChanged : " + state);
                // Once the swipe settles, the works list is unpaused if it is showing, and it is
                // scrolled to the top while the header is expanded.
                if (state == ViewPager.SCROLL_STATE_IDLE && pageSelected) {
                    if (currentTab == 0 && taskFragment != null) {
                        taskFragment.paused = false;
                    }
                    if (isAppBarExpanded && taskFragment != null) {
                        taskFragment.scrollToTop();
                    }
                    pageSelected = false;
                }
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                DebugLogger.debug("UserOtherInfoFragment", "page selected : " + position);
                pageSelected = true;
                currentTab = position;
                tabIndicator.selectTab(position);

                switch (position) {
                    case 0:
                        // The refresh layout takes the visible page's list as its scroll-up child,
                        // so pull-to-refresh follows the list on screen. An empty list cannot
                        // scroll, so the app bar is expanded to keep the header visible.
                        refreshLayout.setScrollUpChild(taskFragment.recyclerView);
                        if (taskFragment.hotVideoAdapter.getDataCount() <= 0) {
                            appBarLayout.setExpanded(true, true);
                        }
                        break;
                    case 1:
                        refreshLayout.setScrollUpChild(likedVideoFragment.recyclerView);
                        if (likedVideoFragment.adapter.getDataCount() <= 0) {
                            appBarLayout.setExpanded(true, true);
                        }
                        break;
                    case 2:
                        break;
                    default:
                        refreshLayout.setScrollUpChild(userInfoView);
                        break;
                }

                // Leaving the works page stops video playback and closes any dialog that
                // DialogManager is showing.
                if (position != 0) {
                    VideoPlayerManager.getInstance(activity.getApplicationContext()).stop();
                    if (DialogManager.getInstance().isShowing()) {
                        DialogManager.getInstance().dismiss();
                    }
                }
            }
        };
    }

    /**
     * Listener for the works list. It ties the list's loads to the refresh spinner and its total
     * to the tab 0 label.
     */
    private UserVideoListView.VideoListListener getVideoListListener() {
        return new UserVideoListView.VideoListListener() {
            @Override
            public final void onDataChanged() {
                // New data stops the spinner and, through message 6, also hides the progress
                // dialog.
                handler.sendEmptyMessage(6);
            }

            @Override
            public final void onTotalChanged(int total) {
                // Totals reported before a user id is known are ignored.
                if (TextUtils.isEmpty(userAuid)) {
                    return;
                }
                // The count is hidden rather than shown while isActionBlocked is true, matching
                // the privacy handling in message 9.
                setTabBadge(0, total, isActionBlocked());
            }
        };
    }

    private SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // A pull reloads the profile and only the list on the current tab. When offline, a
                // toast is shown and message 6 stops the spinner at once, because no load will
                // stop it.
                if (NetworkUtils.isNetworkAvailable(activity, true)) {
                    loadUserInfo();
                    if (currentTab == 1) {
                        likedVideoFragment.loadData(true);
                    } else if (currentTab == 0) {
                        taskFragment.refreshList();
                    }
                } else {
                    ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_inactive, 1);
                    handler.sendEmptyMessage(6);
                }
            }
        };
    }

    /**
     * Handles every click routed to this fragment. Header buttons are matched by identity and the
     * rest by view id, and a tap within 500 ms of the previous one is dropped by ClickThrottle.
     */
    @Override
    public void onClick(View view) {
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        int viewId = view.getId();

        if (view.equals(backButton)) {
            Activity currentActivity = activity;
            currentActivity.finish();
            return;
        }

        if (view.equals(shareButton)) {
            // Sharing needs a network and a loaded profile. The avatar URL and userAuid are handed
            // to the share dialog along with the targets returned by ShareTargetResolver.
            ProfilePageAnalytics.trackShareClick("others");
            if (!NetworkUtils.isNetworkAvailable(activity, true)) {
                ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_inactive, 1);
                return;
            }
            UserInfoMapper.UserProfile profile = userInfo;
            if (profile != null) {
                List<MyResolveInfo> shareTargets = ShareTargetResolver.getShareTargets(activity, true, false, false, true);
                ShareHelper.showShareDialog(getActivity(), false, "other_space", shareTargets,
                        profile.avatarUrl, null, null, userAuid);
            }
            return;
        }

        if (view.equals(settingButton)) {
            CommunityRouter.openSettings(activity);
            return;
        }

        // The fans list (type 1) and the following list (type 2) open only when isActionBlocked is
        // false. When it is true the tap falls through and does nothing.
        if (viewId == R.id.user_fans_layout) {
            if (!isActionBlocked()) {
                ProfilePageAnalytics.trackFansClick("others");
                CommunityRouter.openUserFollowList(activity, userAuid, 1);
                return;
            }
        } else if (viewId == R.id.user_follow_layout) {
            if (!isActionBlocked()) {
                ProfilePageAnalytics.trackFollowingClick("others");
                CommunityRouter.openUserFollowList(activity, userAuid, 2);
                return;
            }
        } else if (viewId == R.id.user_zan_layout) {
            // The like-count dialog needs a loaded profile and is refused for a blocked private
            // account.
            if (userInfo == null) {
                return;
            }
            if (isActionBlocked()) {
                return;
            }
            if (userInfo == null) {
                return;
            }
            ProfilePageAnalytics.trackLikeCountClick("others");
            long totalLikeCount = userInfo.totalLikeCount;
            Activity currentActivity = activity;
            if (currentActivity != null) {
                // The count is narrowed to int only to choose the plural form, while the full long
                // value is printed as text. For example, 1 picks the singular form, and 25000
                // picks the plural form with "25000" inserted.
                String message = getResources().getQuantityString(
                        com.selvanex.teldedex.community.R.plurals.viva_user_info_total_zan_text_plurals,
                        (int) totalLikeCount, "" + totalLikeCount);
                String btnText = activity.getString(R.string.xiaoying_str_community_confirm_btn);
                DialogFactory.create(currentActivity, null, btnText)
                        .content(message)
                        .onNegative(new DialogBuilder.DialogClickListener() {
                            @Override
                            public final void onClick(DialogBuilder dialog, DialogAction action) {
                                dialog.dismiss();
                            }
                        })
                        .build().show();
            }
        } else if (viewId == R.id.user_edit_info) {
            Activity currentActivity = activity;
            if (currentActivity != null) {
                LoginUserInfo loginUserInfo = UserServiceProxy.getUserInfo();
                if (loginUserInfo != null) {
                    // Opens the account editor for the logged-in user with mode 1 and request code
                    // 200. That code is not 4097, so its result goes to the superclass in
                    // onActivityResult.
                    VideoRouter.getRouterBuilder("/biz_user/AccountInfoEditor")
                            .withString("equipment", loginUserInfo.equipment)
                            .withInt("account_info_editor_mode", 1)
                            .navigation(activity, 200);
                }
            }
        } else if (viewId == R.id.user_follow_btn) {
            ProfilePageAnalytics.trackFollowButtonClick();
            // Role 1 asks for confirmation before unfollowing. The negative button carries the yes
            // text, so onNegative runs the unfollow. Role 0 follows at once without changing local
            // state and relies on followCallback to report the new role.
            if (userRole == 1) {
                if (!NetworkUtils.isNetworkAvailable(activity, true)) {
                    ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_inactive, 1);
                    return;
                }
                Analytics.trackFollow(3, false, false);
                DialogBuilder dialog = ((DialogBuilder.CommonDialogBuilder) DialogFactory.create(activity)
                        .content(R.string.xiaoying_str_community_cancel_followed_ask)
                        .positiveText(R.string.xiaoying_str_com_no)
                        .negativeText(R.string.xiaoying_str_com_yes))
                        .onNegative(new DialogBuilder.DialogClickListener() {
                            @Override
                            public final void onClick(DialogBuilder dialog, DialogAction action) {
                                // markUnfollowed updates the role, the local table and the header
                                // before the server call. If the unfollow fails, followCallback
                                // sends message 10 to restore role 1.
                                markUnfollowed();
                                FollowManager.getInstance().unfollow(activity, userAuid, followCallback);
                            }
                        })
                        .build();
                dialog.show();
            } else if (userRole == 0) {
                Analytics.trackFollow(3, false, true);
                if (!NetworkUtils.isNetworkAvailable(activity, true)) {
                    ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_inactive, 1);
                    return;
                }
                // The private-account flag is passed with the follow request; the message type
                // JSON is built from the values 3 and 301.
                FollowManager.getInstance().follow(activity, userAuid,
                        MessageTypeMapper.buildTypeJson(3, 301),
                        "", isPrivateAccount, followCallback);
            }
        } else if (viewId == R.id.user_chat_btn) {
            if (!NetworkUtils.isNetworkAvailable(activity, true)) {
                ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_inactive, 1);
                return;
            }
            // A logged-out user is sent to account binding with a toast, and the login source is
            // tracked.
            if (!UserServiceProxy.isLogin()) {
                ToastUtils.show(activity, R.string.xiaoying_str_studio_account_register_tip, 1);
                LoginRouter.startSettingBindAccountActivity(activity);
                activity.getApplicationContext();
                LoginTracker.trackLoginFrom("comment");
                return;
            }
            ProfilePageAnalytics.trackChatClick();
            // When the IM service is not ready, this tap only starts it; the chat opens on a later
            // tap once the service is ready.
            if (!ImServiceMgr.getInstance().isReady()) {
                IMRouter.initIMService(activity);
                return;
            }
            Analytics.trackChatFrom("video_user");
            // The nickname and avatar are null when the profile has not loaded yet; the chat still
            // opens with the user id.
            String nickname = userInfo == null ? null : userInfo.nickName;
            String avatar = userInfo == null ? null : userInfo.avatarUrl;
            IMRouter.startIMChatActivity(activity, userAuid, nickname, avatar, true, 0, 0);
        } else if (view.getId() == R.id.btn_ins) {
            ProfilePageAnalytics.trackInsClick("others");
            // snsAccountId comes from the last bound profile and is empty before one is bound.
            PlatformBridge.openSnsPage(activity, snsAccountId);
        } else if (view.getId() == R.id.btn_facebook) {
            UserInfoMapper.UserProfile profile = userInfo;
            if (profile == null) return;
            // The page opens only when the SNS map holds an entry under key "28". That value is
            // appended to the Facebook base address and opened as a web page.
            if (profile.snsMap != null && profile.snsMap.containsKey("28")) {
                String facebookAuth = (String) profile.snsMap.get("28");
                String facebookUrl = "https://www.facebook.com/" + facebookAuth;
                Activity currentActivity = activity;
                AppRouter.startWebPage(currentActivity, facebookUrl, "");
            }
        } else if (view.equals(moreButton)) {
            ProfilePageAnalytics.trackMoreClick();
            Activity currentActivity = activity;
            if (currentActivity != null && !currentActivity.isFinishing()) {
                UserInfoMapper.UserProfile profile = userInfo;
                // numberId is captured when the menu opens, or 0 if the profile has not loaded,
                // and it is the value the copy item puts on the clipboard.
                long numberId = profile != null ? profile.numberId : 0L;
                if (!TextUtils.isEmpty(userAuid)) {
                    CharSequence[] items;
                    // Role 1 adds an unfollow item at index 2. This shifts report and blacklist
                    // one place down compared with the four-item menu, and the two handlers below
                    // mirror those two layouts.
                    if (userRole == 1) {
                        items = new CharSequence[]{
                                activity.getString(R.string.xiaoying_str_community_im_conversation),
                                activity.getString(R.string.xiaoying_str_copy_user_id, "").replace(":", ""),
                                activity.getString(R.string.xiaoying_str_community_cancel_followed_btn),
                                activity.getString(R.string.xiaoying_str_community_im_report),
                                isBlacklisted ? activity.getString(R.string.xiaoying_str_community_im_remove_black_list) :
                                        activity.getString(R.string.xiaoying_str_community_im_add_black_list)
                        };
                    } else {
                        items = new CharSequence[]{
                                activity.getString(R.string.xiaoying_str_community_im_conversation),
                                activity.getString(R.string.xiaoying_str_copy_user_id, "").replace(":", ""),
                                activity.getString(R.string.xiaoying_str_community_im_report),
                                isBlacklisted ? activity.getString(R.string.xiaoying_str_community_im_remove_black_list) :
                                        activity.getString(R.string.xiaoying_str_community_im_add_black_list)
                        };
                    }

                    // The action sheet is built as not cancelable, so the user leaves it by
                    // choosing an item.
                    new DialogBuilder.CommonDialogBuilder(activity)
                            .cancelable(false)
                            .items(items)
                            .itemsCallback(new DialogBuilder.ActionSheetListener() {
                                @Override
                                public void onActionItemClick(int which) {
                                    // The sheet closes itself before this runs.
                                    // The handler is picked by userRole when an item is clicked.
                                    // The item list was built from userRole when the menu opened.
                                    if (userRole == 1) {
                                        handleFollowedMenuClick(which);
                                    } else {
                                        handleNotFollowedMenuClick(which);
                                    }
                                }

                                // Indices follow the five-item menu: 0 chat, 1 copy id, 2
                                // unfollow, 3 report, 4 blacklist toggle.
                                private void handleFollowedMenuClick(int which) {
                                    switch (which) {
                                        case 0:
                                            // Chat needs a login and a known user id; otherwise
                                            // the item does nothing.
                                            if (!UserServiceProxy.isLogin() || TextUtils.isEmpty(userAuid)) {
                                                return;
                                            }
                                            if (ImServiceMgr.getInstance().isReady()) {
                                                Analytics.trackChatFrom("user_home");
                                                IMRouter.startIMChatActivity(activity, userAuid,
                                                        userInfo == null ? null : userInfo.nickName,
                                                        userInfo == null ? null : userInfo.avatarUrl,
                                                        true, 0, 0);
                                            } else {
                                                IMRouter.initIMService(activity);
                                            }
                                            break;
                                        case 1:
                                            // Copies the numeric id captured when the menu opened,
                                            // giving "0" if the profile had not loaded.
                                            ClipboardUtils.copyText(activity, String.valueOf(numberId));
                                            break;
                                        case 2:
                                            // Uses the same confirmation as the follow button: the
                                            // unfollow runs from the negative button, which
                                            // carries the yes text.
                                            if (!NetworkUtils.isNetworkAvailable(activity, true)) {
                                                ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_inactive, 1);
                                                return;
                                            }
                                            Analytics.trackFollow(3, false, false);
                                            ((DialogBuilder.CommonDialogBuilder) DialogFactory.create(activity)
                                                    .content(R.string.xiaoying_str_community_cancel_followed_ask)
                                                    .positiveText(R.string.xiaoying_str_com_no)
                                                    .negativeText(R.string.xiaoying_str_com_yes))
                                                    .onNegative(new DialogBuilder.DialogClickListener() {
                                                        @Override
                                                        public final void onClick(DialogBuilder dialog, DialogAction action) {
                                                            markUnfollowed();
                                                            FollowManager.getInstance().unfollow(activity, userAuid, followCallback);
                                                        }
                                                    })
                                                    .build().show();
                                            break;
                                        case 3:
                                            // The report goes through the feedback screen.
                                            com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IAppService.class).showFeedBack((androidx.fragment.app.FragmentActivity) activity);
                                            break;
                                        case 4:
                                            // The direction of the toggle comes from isBlacklisted
                                            // at click time. The request times out after 5
                                            // seconds, and any error shows a network error toast.
                                            if (isBlacklisted) {
                                                if (!UserServiceProxy.isLogin() || TextUtils.isEmpty(userAuid)) {
                                                    return;
                                                }
                                                BlacklistApi.removeFromBlacklist(userAuid).subscribeOn(Schedulers.io()).timeout(5000L, TimeUnit.MILLISECONDS)
                                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
                                                    @Override
                                                    public final void onError(Throwable e) {
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public final void run() {
                                                                ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_error, 1);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public final void onSubscribe(Disposable d) {
                                                    }

                                                    @Override
                                                    public final void onSuccess(Object value) {
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public final void run() {
                                                                ToastUtils.show(activity, R.string.xiaoying_str_community_removed_black_list_succeed, 1);
                                                                // Success does not set isBlacklisted directly. The
                                                                // posted TextHolder reaches onEventMainThread, which
                                                                // flips the flag.
                                                                TextHolder holder = new TextHolder(null);
                                                                holder.text = "remove";
                                                                EventBus.getDefault().post(holder);
                                                            }
                                                        });
                                                    }
                                                });
                                            } else {
                                                if (!UserServiceProxy.isLogin() || TextUtils.isEmpty(userAuid)) {
                                                    return;
                                                }
                                                BlacklistApi.addToBlacklist(userAuid).subscribeOn(Schedulers.io()).timeout(5000L, TimeUnit.MILLISECONDS)
                                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
                                                    @Override
                                                    public final void onError(Throwable e) {
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public final void run() {
                                                                ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_error, 1);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public final void onSubscribe(Disposable d) {
                                                    }

                                                    @Override
                                                    public final void onSuccess(Object value) {
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public final void run() {
                                                                ToastUtils.show(activity, R.string.xiaoying_str_community_added_black_list_succeed, 1);
                                                                // The "add" text is what onEventMainThread matches
                                                                // to set isBlacklisted to true.
                                                                TextHolder holder = new TextHolder(null);
                                                                holder.text = "add";
                                                                EventBus.getDefault().post(holder);
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                            break;
                                    }
                                }

                                // Indices follow the four-item menu: 0 chat, 1 copy id, 2 report,
                                // 3 blacklist toggle; this menu has no unfollow entry.
                                private void handleNotFollowedMenuClick(int which) {
                                    switch (which) {
                                        case 0:
                                            if (!UserServiceProxy.isLogin() || TextUtils.isEmpty(userAuid)) {
                                                return;
                                            }
                                            if (ImServiceMgr.getInstance().isReady()) {
                                                Analytics.trackChatFrom("user_home");
                                                IMRouter.startIMChatActivity(activity, userAuid,
                                                        userInfo == null ? null : userInfo.nickName,
                                                        userInfo == null ? null : userInfo.avatarUrl,
                                                        true, 0, 0);
                                            } else {
                                                IMRouter.initIMService(activity);
                                            }
                                            break;
                                        case 1:
                                            ClipboardUtils.copyText(activity, String.valueOf(numberId));
                                            break;
                                        case 2:
                                            // The report goes through the feedback screen.
                                            com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IAppService.class).showFeedBack((androidx.fragment.app.FragmentActivity) activity);
                                            break;
                                        case 3:
                                            // Same add or remove flow as index 4 of the five-item
                                            // menu, again driven by isBlacklisted at click time.
                                            if (isBlacklisted) {
                                                if (!UserServiceProxy.isLogin() || TextUtils.isEmpty(userAuid)) {
                                                    return;
                                                }
                                                BlacklistApi.removeFromBlacklist(userAuid).subscribeOn(Schedulers.io()).timeout(5000L, TimeUnit.MILLISECONDS)
                                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
                                                    @Override
                                                    public final void onError(Throwable e) {
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public final void run() {
                                                                ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_error, 1);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public final void onSubscribe(Disposable d) {
                                                    }

                                                    @Override
                                                    public final void onSuccess(Object value) {
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public final void run() {
                                                                ToastUtils.show(activity, R.string.xiaoying_str_community_removed_black_list_succeed, 1);
                                                                TextHolder holder = new TextHolder(null);
                                                                holder.text = "remove";
                                                                EventBus.getDefault().post(holder);
                                                            }
                                                        });
                                                    }
                                                });
                                            } else {
                                                if (!UserServiceProxy.isLogin() || TextUtils.isEmpty(userAuid)) {
                                                    return;
                                                }
                                                BlacklistApi.addToBlacklist(userAuid).subscribeOn(Schedulers.io()).timeout(5000L, TimeUnit.MILLISECONDS)
                                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
                                                    @Override
                                                    public final void onError(Throwable e) {
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public final void run() {
                                                                ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_error, 1);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public final void onSubscribe(Disposable d) {
                                                    }

                                                    @Override
                                                    public final void onSuccess(Object value) {
                                                        activity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public final void run() {
                                                                ToastUtils.show(activity, R.string.xiaoying_str_community_added_black_list_succeed, 1);
                                                                TextHolder holder = new TextHolder(null);
                                                                holder.text = "add";
                                                                EventBus.getDefault().post(holder);
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                            break;
                                    }
                                }
                            }).build().show();
                }
            }
        } else if (view.getId() == R.id.img_avatar) {
            // An avatar tap is only tracked, and only once the profile has loaded.
            if (userInfo == null) return;
            ProfilePageAnalytics.trackAvatarClick("others");
        }
    }

    /**
     * Registered in onCreateView for the "action_login_cb_success" local broadcast and removed in
     * onDestroy. After a login it reloads the liked list and the profile.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            DebugLogger.debug("receive user register");
            if (likedVideoFragment != null) {
                likedVideoFragment.loadData(true);
            }
            loadUserInfo();
        }
    };

    /**
     * Reads the user id and launch source from the activity's intent extras and creates the
     * handler. It needs onAttach to have set activity; otherwise it returns without creating the
     * handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            return;
        }
        Bundle extras = activity.getIntent().getExtras();
        // Without extras, userAuid stays null and fromType stays 0.
        if (extras != null) {
            userAuid = extras.getString("extra_user_auid");
            fromType = extras.getInt("extra_type_from");
        }
        handler = new FreezeHandler();
        // Attaches the prebuilt listener, so every later message is handled by
        // getFreezeMessageListener's code.
        handler.listener = freezeListener;
    }

    /**
     * Drops queued handler messages first so that none run against views being torn down, then
     * releases the works list, the EventBus subscription and the login receiver.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (taskFragment != null) {
            taskFragment.onDestroy();
            taskFragment = null;
        }
        EventBus.getDefault().unregister(this);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus rejects a second register of the same subscriber, and the view can be created
        // again while the fragment is still registered, so the check comes first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rootView = LayoutInflater.from(activity).inflate(R.layout.comm_act_user_other_layout, container, false);
        tabIndicator = rootView.findViewById(R.id.studio_view_pager_tab_view);
        tabIndicator.setTabs(TAB_TITLE_IDS, 0);
        tabIndicator.setOnTabItemClickListener(new TabBarLayout.OnTabItemClickListener() {
            @Override
            public final void onTabClick(int position) {
                // A tap on the current tab sends 1011 and a tap on another tab sends 1010, each
                // with the tab index in arg1.
                if (position == currentTab) {
                    handler.sendMessage(handler.obtainMessage(1011, position, 0));
                } else {
                    handler.sendMessage(handler.obtainMessage(1010, position, 0));
                }
            }
        });

        titleBar = rootView.findViewById(R.id.layout_title_bar);
        titleBar.setOnClickListener(this);
        titleText = rootView.findViewById(R.id.user_other_title_text);
        titleText.setOnClickListener(this);
        idText = rootView.findViewById(R.id.user_other_title_id);
        shareButton = (ImageView) rootView.findViewById(R.id.btn_share);
        toolbar = rootView.findViewById(R.id.studio_user_info_toolbar);

        // Pads get a 73 dp title bar and toolbar with a 25 dp top margin, while phones get a 48 dp
        // bar, no margin and a zero-height toolbar. refreshHeaderUi may change these again in
        // full-feed mode.
        if (DeviceUtils.isPad()) {
            RelativeLayout.LayoutParams titleBarParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
            titleBarParams.height = DimenUtils.dpToPx(73);
            titleBarParams.topMargin = DimenUtils.dpToPx(25);
            titleBar.setLayoutParams(titleBarParams);

            RelativeLayout.LayoutParams titleTextParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            titleTextParams.topMargin = DimenUtils.dpToPx(25);
            titleText.setLayoutParams(titleTextParams);

            ViewGroup.LayoutParams toolbarParams = toolbar.getLayoutParams();
            toolbarParams.height = DimenUtils.dpToPx(73);
            toolbar.setLayoutParams(toolbarParams);
        } else {
            RelativeLayout.LayoutParams titleBarParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
            titleBarParams.height = DimenUtils.dpToPx(48);
            titleBarParams.topMargin = DimenUtils.dpToPx(0);
            titleBar.setLayoutParams(titleBarParams);

            RelativeLayout.LayoutParams titleTextParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            titleTextParams.topMargin = DimenUtils.dpToPx(0);
            titleText.setLayoutParams(titleTextParams);

            ViewGroup.LayoutParams toolbarParams = toolbar.getLayoutParams();
            toolbarParams.height = DimenUtils.dpToPx(0);
            toolbar.setLayoutParams(toolbarParams);
        }

        backButton = rootView.findViewById(R.id.btn_back);
        settingButton = rootView.findViewById(R.id.btn_setting);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton = rootView.findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);

        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(getRefreshListener());
        privacyHintView = rootView.findViewById(R.id.textview_privacy_hint);

        appBarLayout = rootView.findViewById(R.id.appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (activity == null) {
                    return;
                }

                // An offset of 0 means fully expanded. Pull-to-refresh is allowed only then, so a
                // downward drag with a collapsed header scrolls instead of refreshing.
                isAppBarExpanded = verticalOffset >= 0;
                refreshLayout.setEnabled(isAppBarExpanded);

                // fade the header out while the app bar collapses
                int totalHeight = userInfoView.getHeight();
                int topTitleHeight = activity.getResources().getDimensionPixelOffset(R.dimen.feed_top_title_height);
                // For example, a 600 px info view and a 100 px top title give a 500 px range; an
                // offset of -250 gives alpha 0.5, and -500 gives 0.
                float maxScroll = totalHeight - topTitleHeight;
                float alphaRatio = Math.abs(verticalOffset) * 1.0f / maxScroll;
                userInfoView.setAlpha(1 - alphaRatio);
            }
        });

        // The spinner starts on at creation and is stopped by message 6, sent either by a finished
        // list load or by the three-second fallback in onResume.
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeResources(R.color.color_318ef1, R.color.color_ff5e13, R.color.color_ff996d);
        refreshLayout.initRefreshStyle();

        // Captures the login state once; onResume compares it later to notice a login that
        // happened while paused.
        if (UserServiceProxy.isLogin()) {
            myAuid = UserServiceProxy.getUserId();
            wasLoggedIn = true;
        } else {
            wasLoggedIn = false;
        }

        userInfoView = rootView.findViewById(R.id.studio_user_info_view);
        userInfoView.setIsStudioMode(false);
        userInfoView.setOnClickListener(this);
        // The header view is put in role mode 2 and non-studio mode before any profile is bound.
        userInfoView.setUserRole(2);

        // The cover is sized to the info view's natural height, which getCoverHeight measures if
        // layout has not happened yet.
        int coverHeight = getCoverHeight();
        coverView = rootView.findViewById(R.id.user_cover_view);
        ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
        coverParams.height = coverHeight;

        RelativeLayout.LayoutParams hintParams = (RelativeLayout.LayoutParams) privacyHintView.getLayoutParams();
        // The privacy hint fills the space below the cover. For example, a 2000 px screen, a 600
        // px cover and 64 dp at density 3 (192 px) give 1208 px.
        hintParams.height = ScreenInfo.getInstance().height - coverHeight - DensityUtil.dipToPixelsInt(64);

        // A cached follow state sets the labels before the profile arrives. Without one, launch
        // source 5 starts in role 1, and other sources leave the labels unset.
        int followState = FollowManager.getInstance().getFollowState(userAuid);
        if (followState != -1) {
            setUserRoleMode(followState);
        } else {
            if (fromType == 5) {
                setUserRoleMode(1);
            }
        }

        viewPager = rootView.findViewById(R.id.studio_view_pager);
        pageViews = new ArrayList<>();
        // The works page is inflated first, so it sits at index 0 of pageViews.
        View taskView = LayoutInflater.from(activity).inflate(R.layout.comm_view_studio_task_listview_layout, null);
        pageViews.add(taskView);
        // The works list gets its page view and listener here and is resumed at once, because the
        // fragment's own onResume only resumes it after a pause.
        taskFragment = new UserVideoListView(activity, userAuid);
        taskFragment.onCreateView(pageViews.get(0));
        taskFragment.listener = getVideoListListener();
        taskFragment.onResume();

        likedVideoFragment = new LikedVideoController();
        likedVideoFragment.listener = new LikedVideoController.RefreshListener() {
            @Override
            public final void onLoadFinished() {
                handler.sendEmptyMessage(6);
            }

            @Override
            public final void onTotalChanged(int total) {
                setTabBadge(1, total, isActionBlocked());
            }
        };
        // The liked controller receives the same pageViews list before the pager adapter is built
        // from it.
        likedVideoFragment.initView(activity, pageViews, userAuid);
        // The works list is the initial scroll-up child, matching the first page; onPageSelected
        // changes it on swipes.
        refreshLayout.setScrollUpChild(taskFragment.recyclerView);

        PageViewsPagerAdapter pagerAdapter = new PageViewsPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(getPageChangeListener());

        // Selects tab 0 through the handler so the first page goes through the same path as a tap,
        // including its view tracking.
        handler.sendMessage(handler.obtainMessage(1010, 0, 0));

        String userId = userAuid;
        if (UserServiceProxy.isLogin() && !TextUtils.isEmpty(userId)) {
            // Asks whether the shown user is blacklisted. A nonzero "blacklist" field sets the
            // flag, and an absent field or an error leaves it false.
            BlacklistApi.getBlacklistStatus(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
                @Override
                public final void onSuccess(Object value) {
                    EmptyResult result = (EmptyResult) value;
                    int blacklistValue = 0;
                    if (result.has("blacklist")) {
                        blacklistValue = result.get("blacklist").getAsInt();
                    }
                    isBlacklisted = blacklistValue != 0;
                }

                @Override
                public final void onError(Throwable e) {
                }

                @Override
                public final void onSubscribe(Disposable d) {
                }
            });
        }

        IAppService appService = BizServiceManager.getService(IAppService.class);
        RelativeLayout teensBg = rootView.findViewById(R.id.user_teens_bg);
        // In younger mode, share and more are hidden and an overlay is shown. Its touch listener
        // returns true, consuming every touch so the page beneath cannot be used.
        if (appService != null && appService.isYoungerMode()) {
            shareButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            teensBg.setVisibility(View.VISIBLE);
            teensBg.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            shareButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            teensBg.setVisibility(View.GONE);
        }

        // Lays out the title bar once at creation; message 9 runs it again after each bind.
        refreshHeaderUi();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).registerReceiver(loginReceiver, new IntentFilter("action_login_cb_success"));
        return rootView;
    }

    /**
     * Lays out the title bar for full-feed or standalone use, shows settings or more depending on
     * whether the profile is the viewer's own, tracks the page view, and picks light or dark
     * icons.
     */
    private void refreshHeaderUi() {
        if (isFullFeed) {
            // In full-feed mode the title bar sits below the status bar, using half its height on
            // pads. For example, a 72 px status bar on a phone gives a 72 px margin and, at
            // density 3, a 72 + 144 = 216 px toolbar.
            int statusBarHeight = StatusBarUtils.getHeight(activity);
            RelativeLayout.LayoutParams titleBarParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
            titleBarParams.topMargin = DeviceUtils.isPad() ? (statusBarHeight / 2) : statusBarHeight;

            toolbar.getLayoutParams().height = DeviceUtils.isPad() ?
                    DimenUtils.dpToPx(activity, 48) :
                    statusBarHeight + DimenUtils.dpToPx(activity, 48);

            // The back button is hidden in full-feed mode; the standalone branch below shows it
            // again.
            backButton.setVisibility(View.GONE);
            // Remeasures the info view so that getCoverHeight returns the height for the content
            // that is currently bound.
            userInfoView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            int coverHeight = getCoverHeight();
            ViewGroup.LayoutParams coverParams;
            RelativeLayout.LayoutParams hintParams;

            // On the viewer's own profile, settings shows unless
            // ServerAppConfig.isHalfCommSupport() is true, and more becomes invisible while
            // keeping its space. On other profiles, settings is removed and more is shown.
            if (UserServiceProxy.isLogin() && !TextUtils.isEmpty(userAuid) && userAuid.equals(UserServiceProxy.getUserId())) {
                ProfilePageAnalytics.trackPageShow("myself", isFullFeed ? "FullfeedSlide" : "other");
                ServerAppConfig.getInstance();
                if (!ServerAppConfig.isHalfCommSupport()) {
                    settingButton.setVisibility(View.VISIBLE);
                }
                moreButton.setVisibility(View.INVISIBLE);

                coverView = rootView.findViewById(R.id.user_cover_view);
                coverParams = coverView.getLayoutParams();
                coverParams.height = coverHeight;

                hintParams = (RelativeLayout.LayoutParams) privacyHintView.getLayoutParams();
                hintParams.height = ScreenInfo.getInstance().height - coverHeight - DensityUtil.dipToPixelsInt(64);
            } else {
                ProfilePageAnalytics.trackPageShow("others", isFullFeed ? "FullfeedSlide" : "other");
                coverView = rootView.findViewById(R.id.user_cover_view);
                coverParams = coverView.getLayoutParams();
                coverParams.height = coverHeight;

                hintParams = (RelativeLayout.LayoutParams) privacyHintView.getLayoutParams();
                hintParams.height = ScreenInfo.getInstance().height - coverHeight - DensityUtil.dipToPixelsInt(64);
                settingButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
            }
            // Applies the cover and privacy hint heights computed in whichever branch ran.
            coverView.setLayoutParams(coverParams);
            privacyHintView.setLayoutParams(hintParams);
        } else {
            // Standalone mode puts the title bar at the top edge and shows the back button.
            ProfilePageAnalytics.trackPageShow("others", isFullFeed ? "FullfeedSlide" : "other");
            RelativeLayout.LayoutParams titleBarParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
            titleBarParams.topMargin = DimenUtils.dpToPx(activity, 0);
            backButton.setVisibility(View.VISIBLE);
        }

        // Icon colours follow the same backdrop test as the text colours in message 9: white icons
        // over a backdrop image, dark icons otherwise.
        String backdropUrl = UserBusinessManager.getInstance().getBackdropUrl(userAuid);
        if (!TextUtils.isEmpty(backdropUrl)) {
            backButton.setImageResource(R.drawable.vivavideo_com_nav_back_white);
            settingButton.setImageResource(R.drawable.vivavideo_navi_setting_white_n);
            shareButton.setImageResource(R.drawable.comm_btn_video_share_white_n);
            moreButton.setImageResource(R.drawable.comm_btn_video_more_white_n);
        } else {
            backButton.setImageResource(R.drawable.vivavideo_com_nav_back);
            settingButton.setImageResource(R.drawable.vivavideo_navi_setting);
            shareButton.setImageResource(R.drawable.comm_btn_video_share_n);
            moreButton.setImageResource(R.drawable.comm_btn_video_more_gray_n);
        }
    }

    /**
     * Returns the info view's measured height. When the view has not been measured yet, it is
     * first measured with unspecified specs, so the value is the content's natural height even
     * before layout.
     */
    private int getCoverHeight() {
        if (userInfoView.getMeasuredHeight() <= 0) {
            userInfoView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        }
        return userInfoView.getMeasuredHeight();
    }

    // Stores the unfollowed state locally before the server call
    private void markUnfollowed() {
        // The role is set at once so the follow button and menu already act as unfollowed before
        // message 15 is handled.
        userRole = 0;
        UserInfoMapper.getInstance();
        ContentResolver contentResolver = activity.getContentResolver();
        Uri uri = TableUris.getUri("UserInfo");
        ContentValues values = new ContentValues();
        values.put("isfllowed", "0");
        // Writes "0" to the isfllowed column of the local UserInfo row whose owner is the shown
        // user.
        contentResolver.update(uri, values, "owner = ?", new String[]{userAuid});
        // Message 15 shows role 0 in the header and rebinds if the private account is now blocked.
        handler.sendEmptyMessage(15);
    }

    /**
     * Failures undo the assumed state: a failed follow reasserts role 0 through message 15, and a
     * failed unfollow restores role 1 through message 10.
     */
    FollowManager.FollowCallback followCallback = new FollowManager.FollowCallback() {
        @Override
        public final void onFollowResult(boolean success, String errorMsg) {
            if (!success) {
                handler.sendEmptyMessage(15);
            }
        }

        @Override
        public final void onUnfollowResult(boolean success, String errorMsg) {
            if (!success) {
                handler.sendEmptyMessage(10);
            }
        }

        @Override
        public final void onStateChanged(int role, String uid) {
            // Each confirmed role is both shown through the handler and cached in FollowManager,
            // so onVisibilityChanged and onCreateView can restore it; other role values are
            // ignored.
            if (role == 11) {
                handler.sendEmptyMessage(13);
                FollowManager.getInstance().putFollowState(userAuid, 11);
            } else if (role == 1) {
                handler.sendEmptyMessage(10);
                FollowManager.getInstance().putFollowState(userAuid, 1);
            } else if (role == 0) {
                handler.sendEmptyMessage(15);
                FollowManager.getInstance().putFollowState(userAuid, 0);
            }
        }
    };

    /**
     * True only when a user id is set, it is not the viewer's own, the account is private, and a
     * loaded profile has a role other than 1. For example, a private account with role 0 and
     * someone else's id gives true, while the same with role 1, or with no profile yet, gives
     * false.
     */
    final boolean isActionBlocked() {
        if (TextUtils.isEmpty(userAuid)) {
            return false;
        }
        boolean isSelf = userAuid.equals(myAuid);
        boolean privateAccount = isPrivateAccount;
        UserInfoMapper.UserProfile profile = userInfo;
        boolean isPersonal = profile != null && profile.role != 1;
        return !isSelf && privateAccount && isPersonal;
    }

    private void loadUserInfo() {
        // Only one user-info request runs at a time. The flag is set once the requests have been
        // started, only when logged in, and is cleared in both result callbacks of the fetch.
        if (isUserInfoRequested || TextUtils.isEmpty(userAuid) || activity == null) return;

        // The profile request and the account-status check run only when logged in; badges load in
        // either case.
        if (UserServiceProxy.isLogin()) {
            UserApiClient.getUserInfo(userAuid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Function() {
                        // Runs on an io thread. It caches the response in the local user
                        // repository, when one exists, and in the key-value store, then passes the
                        // same response on.
                        @Override
                        public final Object apply(Object value) throws Exception {
                            UserInfoResponse response = (UserInfoResponse) value;
                            activity.getContentResolver();
                            UserInfoRepo repo = CommunityDbManager.getInstance().database.userRepo;
                            if (repo != null) {
                                // The repository row's field names do not match the response
                                // fields; this assignment list is the exact mapping that gets
                                // stored.
                                UserInfo2 info = new UserInfo2();
                                info.auid = response.auid;
                                info.password = response.nickName;
                                info.region = response.avatarUrl;
                                info.tier = response.level;
                                info.width = response.videoCount;
                                info.height = response.fans;
                                info.kind = response.follows;
                                info.nickname = response.description;
                                info.email = response.background;
                                info.level = ParseUtils.toInt(response.gender, 2);
                                info.joinType = response.p;
                                info.avatarUrl = response.admin;
                                info.userUrl = String.valueOf(response.unique);
                                info.flags = response.w;
                                info.origin = String.valueOf(response.x);
                                info.quota = response.privacy;
                                info.index = response.p1;
                                info.verifyState = response.verifiedInfoJson;
                                info.mode = response.grade;
                                info.notes = response.gradeIconUrl;
                                info.createdTime = response.numberId;
                                info.signature = response.snsMapStr;
                                info.updatedTime = response.totalLikeCount;
                                repo.insert(info);
                            }

                            String auid = response.auid;
                            int fans = response.fans;
                            int follows = response.follows;
                            long totalLikes = response.totalLikeCount;
                            // Counts are stored as strings under keys built from the auid, for
                            // example "FansCount_" followed by the id.
                            KeyValueStore.putString(activity, "FansCount_" + auid, String.valueOf(fans));
                            KeyValueStore.putString(activity, "FllowCount_" + auid, String.valueOf(follows));
                            KeyValueStore.putString(activity, "VideoLike_" + auid, String.valueOf(totalLikes));
                            UserBusinessManager.getInstance().updateBusinessInfo(response.auid, response.businessJson);
                            UserBusinessManager.getInstance().putExtra(response.auid, response.videoCreatorInfo);
                            SvipInfoCache.getInstance().setSvip(response.auid, response.userSvipFlag);
                            return response;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(Object value) {
                            UserInfoResponse response = (UserInfoResponse) value;
                            // Records the refresh time under the prefix plus the current id,
                            // before the id may be replaced below.
                            TimestampRecorder.recordTimestamp(refreshTimeKeyPrefix + userAuid);
                            UserInfoMapper.getInstance();
                            userInfo = UserInfoMapper.fromUserInfoResponse(response);
                            if (userInfo != null) {
                                // The server's uid replaces userAuid, the cached follow state is
                                // set from the profile role, and message 9 binds the header.
                                userAuid = userInfo.uid;
                                FollowManager.getInstance().putFollowState(userAuid, userInfo.role);
                                handler.sendEmptyMessage(9);
                            }
                            // Clearing the flag here and in onError lets the next loadUserInfo
                            // start a new request.
                            isUserInfoRequested = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Reads errorCode from the JSON error body of an ApiException2. Any
                            // exception while parsing is caught and printed, leaving the code
                            // empty.
                            try {
                                String errorCode = "";
                                if (e instanceof ApiException2) {
                                    ApiException2 apiException = (ApiException2) e;
                                    ResponseBody errorBody = apiException.response.errorBody;
                                    if (errorBody != null) {
                                        Gson gson = new Gson();
                                        EmptyResult errorResult = gson.fromJson(errorBody.string(), EmptyResult.class);
                                        if (errorResult.has("errorCode")) {
                                            errorCode = errorResult.get("errorCode").getAsString();
                                        }
                                    }
                                }
                                // 107: the account is no longer valid
                                if (errorCode.equals("107")) {
                                    if (userInfo != null) {
                                        userInfo.accountState = "9";
                                    } else {
                                        Activity currentActivity = activity;
                                        if (currentActivity != null && !currentActivity.isFinishing()) {
                                            DialogFactory.create(currentActivity)
                                                    .content(R.string.xiaoying_community_hint_error_invalid_account)
                                                    .positiveText(R.string.xiaoying_str_com_ok)
                                                    .onPositive(new DialogBuilder.DialogClickListener() {
                                                        @Override
                                                        public final void onClick(DialogBuilder dialog, DialogAction action) {
                                                            activity.finish();
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .build().show();
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            DebugLogger.error("获取用户信息失败");
                            // Message 9 is sent even on failure, so an earlier profile, or one
                            // just marked with accountState "9", is bound again; with no profile
                            // it does nothing.
                            handler.sendEmptyMessage(9);
                            isUserInfoRequested = false;
                        }
                    });

            // A separate check: when its result is true it posts UserFrozenEvent and shows a short
            // toast. A null Single skips the check.
            Single<Boolean> userDisabled = UserServiceProxy.isDelUser(userAuid);
            if (userDisabled != null) {
                userDisabled.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(Object value) {
                                if ((Boolean) value) {
                                    EventBus.getDefault().post(new UserFrozenEvent());
                                    ToastUtils.show(AppContextProvider.getContext(), "此账号已冻结", 0);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        });
            }
            // Set once both requests have started. Only the profile request's callbacks clear it;
            // the status check does not touch it.
            isUserInfoRequested = true;
        }

        // Badges load for the current user id whether or not anyone is logged in, and the result
        // is bound straight into the header.
        UserBadgeLoader.loadUserBadges(activity, userAuid, new RequestCallback() {
            @Override
            public final void onRequestResult(boolean success, Object data) {
                List badges = (List) data;
                userInfoView.bindBadges(badges);
            }
        });
    }

    /**
     * Reloads the profile on every resume, subject to the in-flight guard. The liked list loads
     * here only when the page is not returning from a pause.
     */
    @Override
    public void onResume() {
        DebugLogger.debug("UserOtherInfoFragment", "onResume");
        super.onResume();
        loadUserInfo();
        if (likedVideoFragment != null && !isPaused) {
            likedVideoFragment.loadData(true);
        }

        // After a pause, a login that happened in the meantime updates myAuid; otherwise message 1
        // hides any leftover progress dialog. The works list resumes in both cases.
        if (isPaused) {
            if (!wasLoggedIn && UserServiceProxy.isLogin()) {
                myAuid = UserServiceProxy.getUserId();
            } else {
                handler.sendEmptyMessage(1);
            }

            if (taskFragment != null) {
                taskFragment.onResume();
            }
            isPaused = false;
        }

        // Fallback that stops the refresh spinner after 3 seconds if no list load has done so.
        handler.sendEmptyMessageDelayed(6, 3000L);
        // Launch sources 3, 8 and 9 record a page statistic under this class's simple name.
        if (fromType == 3 || fromType == 8 || fromType == 9) {
            PageStatistics.record(8, UserOtherInfoFragment.class.getSimpleName());
        }
    }

    @Override
    public void onPause() {
        // When the activity is finishing, its exit uses the left-enter and right-exit animations.
        if (activity.isFinishing()) {
            activity.overridePendingTransition(R.anim.activity_left_enter_translate, R.anim.activity_right_exit_translate);
        }
        super.onPause();
        // Marks the pause so the next onResume skips the liked reload and resumes the works list.
        isPaused = true;
        if (taskFragment != null) {
            taskFragment.onPause();
        }
    }

    /**
     * Shows the role in the header and stores it in userRole; roles rejected by
     * UserInfoMapper.isKnownType change nothing. Role 0 clears all three labels, 1 sets the second
     * and 11 the third, and any other accepted role is stored without changing the labels.
     */
    private void setUserRoleMode(int role) {
        if (!UserInfoMapper.isKnownType(role)) return;

        if (role == 0) {
            userInfoView.updateRoleLabels(false, false, false);
        } else if (role == 1) {
            userInfoView.updateRoleLabels(false, true, false);
        } else if (role == 11) {
            userInfoView.updateRoleLabels(false, false, true);
        }
        userRole = role;
    }

    /**
     * Sets a tab's label, or an empty label when hide is true, whatever the text.
     */
    private void setTabCount(int tabIndex, String text, boolean hide) {
        if (hide) {
            tabIndicator.setTabText(tabIndex, "");
        } else {
            tabIndicator.setTabText(tabIndex, text);
        }
    }

    /**
     * Shows a count on a tab. Negative counts become 0, and 0 gives an empty label. The liked tab
     * on the viewer's own profile shows the raw number, while every other case uses
     * DisplayFormatUtils.formatCountCompact. For example, -3 gives an empty label, and 1500 on the
     * own liked tab shows "1500".
     */
    public final void setTabBadge(int tabIndex, int count, boolean hide) {
        if (count < 0) {
            count = 0;
        }

        if (tabIndex == 1) {
            if (myAuid != null && myAuid.equals(userAuid)) {
                setTabCount(1, count != 0 ? "" + count : "", hide);
                return;
            }
        }

        String countStr = count == 0 ? "" : DisplayFormatUtils.formatCountCompact(activity, count);
        setTabCount(tabIndex, countStr, hide);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host as an Activity; the cast requires an Activity host, and every other
        // method reads this field.
        activity = (Activity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 4097 with RESULT_OK (-1) only logs the returned seek position, and a
        // BadParcelableException while reading the extras is caught. All other requests go to the
        // superclass.
        if (requestCode == 4097) {
            if (data != null && resultCode == -1) {
                try {
                    int seekPos = data.getIntExtra(ActionMapper.KEY_SEEK_POSITION, 0);
                    DebugLogger.debug("UserOtherInfoFragment", "onActivityResult KEY_SEEK_POSITION : " + seekPos);
                } catch (BadParcelableException e) {
                    e.printStackTrace();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called when the hosting feed shows a user; the same id returns at once. In full mode the
     * page switches to the new user, shows the spinner, expands the header without animation and
     * goes back to the top of the first tab.
     */
    @Override
    public final void onRefreshFinished(String userName, boolean isFull) {
        super.onRefreshFinished(userName, isFull);
        if (TextUtils.equals(userName, userAuid)) {
            return;
        }

        if (isFull) {
            userAuid = userName;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true, false);
            }
            if (taskFragment != null) {
                taskFragment.scrollToTop();
                taskFragment.setUserId(userAuid);
            }
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        }

        // isFullFeed is stored before loadUserInfo, so the header rebuild that message 9 triggers
        // uses the new mode.
        isFullFeed = isFull;
        loadUserInfo();
        // The liked list follows the new id and reloads even when isFull is false.
        if (likedVideoFragment != null) {
            likedVideoFragment.setUserId(userName);
            likedVideoFragment.loadData(true);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            // Each time the page becomes visible, it reapplies the follow role cached in
            // FollowManager, so a state cached since the last bind is shown.
            setUserRoleMode(FollowManager.getInstance().getFollowState(userAuid));
        }
    }

    /**
     * Receives the TextHolder posted after a blacklist change, on the main thread. "add" and
     * "remove" set the flag, and any other text is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextHolder event) {
        if ("add".equals(event.text)) {
            isBlacklisted = true;
        } else if ("remove".equals(event.text)) {
            isBlacklisted = false;
        }
    }
}
