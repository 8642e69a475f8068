/*
 * Drives the logged-in user's own profile screen: a collapsing header with avatar, backdrop,
 * nickname and number id sits above a tabbed pager of the user's published videos, liked videos
 * (full community mode only) and a studio draft page (when the studio switch is on). The tab
 * labels and DRAFT_TAB_INDEX both follow the half-community switch, and onCreateView fills
 * pageFragments in the same order as the labels. Data reaches the screen from lifecycle callbacks,
 * EventBus events, local login and logout broadcasts, and a content observer on the publish
 * provider. Tab clicks and loading updates go through two Handler subclasses that hold the
 * fragment weakly. onPause and onDestroy undo the registrations made in onResume and onCreateView.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.common.ui.XYViewPager;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoListDataModel;
import com.selvanex.teldedex.community.video.feed.model.FeedPrivacyEvent;
import com.selvanex.teldedex.community.video.model.VideoInfoProviderFactory;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.StudioRouter;
import com.selvanex.teldedex.router.UpdateUserEvent;
import com.selvanex.teldedex.router.editor.IEditorService;
import com.selvanex.teldedex.router.editor.studio.StudioActionEvent;
import com.selvanex.teldedex.router.sns.MyResolveInfo;
import com.selvanex.teldedex.router.user.SnsAuthServiceProxy;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.solletor.videomakermaster.AppSettingActivity;

/**
 * The host activity is captured in onAttach and used for most context calls. Event handlers and
 * listeners use getActivity() instead and return early when it is null or finishing.
 */
public class StudioMainFragment extends BaseFragment {

    private static final String TAG = "mdk";

    /**
     * Position of the draft page. It is 1 when half-community mode drops the liked tab (produce,
     * draft) and 2 otherwise (produce, liked, draft). Being static final, it is fixed at class
     * load and does not follow a later change of that mode.
     */
    public static final int DRAFT_TAB_INDEX;
    static {
        CommConfigManager.getInstance();
        DRAFT_TAB_INDEX = CommConfigManager.isHalfCommSupport() ? 1 : 2;
    }

    /**
     * Tab label sets. onCreateView picks one by half-community mode and the studio switch. Each
     * set must list labels in the order pageFragments is filled: produce first, then liked (full
     * mode only), then drafts (studio only).
     */
    private static final int[] TABS_NO_DRAFT = new int[] {
            R.string.xiaoying_str_community_tab_produce, R.string.viva_user_tab_like_text};

    private static final int[] TABS_WITH_DRAFT = new int[] {
            R.string.xiaoying_str_community_tab_produce, R.string.viva_user_tab_like_text,
            R.string.viva_person_frag_draft_count};

    private static final int[] TABS_PRODUCE_ONLY = new int[] {R.string.xiaoying_str_community_tab_produce};

    private static final int[] TABS_PRODUCE_DRAFT = new int[] {
            R.string.xiaoying_str_community_tab_produce,
            R.string.viva_person_frag_draft_count};

    private TabBarLayout studioTabView;
    EmptyStateView refreshLayout;
    UserProfileView userInfoView;
    private RewardImageView coverView;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;

    private RelativeLayout titleLayout;
    private TextView titleText;
    private TextView idText;
    private ImageView shareButton;
    private TextView guideTipView;
    private ImageView settingButton;
    private LinearLayout draftSelectLayout;

    private ImageView backButton;
    TabMessageHandler messageHandler;
    private UserInfoPresenter userInfoPresenter;
    private XYViewPager viewPager;
    /**
     * Pager pages in tab order, built once in onCreateView and handed to the pager adapter.
     */
    private ArrayList<Fragment> pageFragments;
    private UserVideoListFragment videoListFragment;

    private DraftObserver draftObserver;

    private LikedVideoFragment likedVideosFragment;
    private Fragment studioFragment;

    /**
     * Refreshed whenever the draft count is read. It is read only to label the draft-tab click
     * analytics event.
     */
    private boolean hasDraft;
    private View rootView;

    private Activity activity;

    /**
     * Read from the host intent's extra_type_from flag. When true, the back button is shown so
     * this screen can be closed.
     */
    private boolean fromExtra = false;
    /**
     * Derived from the app config's studio switch in onCreateView. It gates the draft tab, the
     * studio page and every draft-count read.
     */
    private boolean studioEnabled = false;

    /**
     * Created during construction so listeners built in field initializers can post to it.
     * onCreateView replaces it only if it is null.
     */
    MainHandler mainHandler = new MainHandler(this);
    /**
     * Mirrors the pager's selected page. It is set in onPageSelected and by TabMessageHandler, and
     * read by the refresh, offset and tab-click logic.
     */
    int currentTab = 0;
    /**
     * Cached login state, updated in each onResume. Pull-to-refresh enabling and draft-event
     * handling depend on it.
     */
    boolean isLoggedIn = false;
    /**
     * True while the app bar's vertical offset is 0, i.e. fully expanded; kept current by the
     * offset listener in onCreateView.
     */
    boolean appBarExpanded = true;
    /**
     * Set in onPause and cleared at the end of onResume. onResume uses it to skip the liked-list
     * reload after a pause.
     */
    private boolean paused = false;

    /**
     * Presenter callback. When the user's backdrop URL is non-empty, the title, id and toolbar
     * icons switch to their white variants so they stay legible over the image; otherwise dark
     * text and dark icons are used. onResume applies the same rule separately.
     */
    UserInfoPresenter.UserInfoListener userInfoCallback = new UserInfoPresenter.UserInfoListener() {
        @Override
        public void onUserIdentityChanged(String auid, String nickname) {
            if (titleText != null) {
                titleText.setText(nickname);
            }
            int titleTextColor;
            int idTextColor;
            if (!TextUtils.isEmpty(UserBusinessManager.getInstance().getBackdropUrl(auid))) {
                titleTextColor = getResources().getColor(R.color.white);
                idTextColor = getResources().getColor(R.color.white);
                titleText.setTextColor(titleTextColor);
                idText.setTextColor(idTextColor);
                backButton.setImageResource(R.drawable.vivavideo_com_nav_back_white);
                settingButton.setImageResource(R.drawable.vivavideo_navi_setting_white_n);
                shareButton.setImageResource(R.drawable.comm_btn_video_share_white_n);
            } else {
                titleTextColor = getResources().getColor(R.color.black);
                idTextColor = getResources().getColor(R.color.color_8E8E93);
                titleText.setTextColor(titleTextColor);
                idText.setTextColor(idTextColor);
                backButton.setImageResource(R.drawable.vivavideo_com_nav_back);
                settingButton.setImageResource(R.drawable.vivavideo_navi_setting);
                shareButton.setImageResource(R.drawable.comm_btn_video_share_n);
            }
        }

        @Override
        public void onNumberIdChanged(long numberId) {
            // Fills the localized id template with the decimal number, so an id of 12345 is
            // inserted as the text "12345".
            String str = AppContextProvider.getAppContext().getString(R.string.viva_user_info_id_text,
                    String.valueOf(numberId));
            idText.setText(str);
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Defers work from onPageSelected until the pager settles. The flag is raised on selection
        // and consumed on the next SCROLL_STATE_IDLE, so the video list's visibility call and
        // scroll-to-top run once per page change rather than during the swipe.
        private boolean selectedPending = false;
        @Override
        public void onPageScrollStateChanged(int state) {
            Logger.debug(TAG, "onPageScrollStateChanged : " + state);
            if (state == ViewPager.SCROLL_STATE_IDLE && selectedPending) {
                if (currentTab == 0 && videoListFragment != null) {
                    videoListFragment.onHiddenChanged(false);
                }
                // After any settled page change while the header is fully expanded, the video list
                // is scrolled to the top, whichever page was chosen.
                if (appBarExpanded && videoListFragment != null) {
                    videoListFragment.scrollToTop();
                }
                selectedPending = false;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1,int arg2) {
        }

        @Override
        public void onPageSelected(int sel) {
            Logger.debug(TAG, "page selected : " + sel);
            selectedPending = true;
            currentTab = sel;
            studioTabView.selectTab(sel);
            // Each list tab points the swipe-refresh at its own RecyclerView, so a pull only
            // refreshes when that list is at its top. An empty list re-expands the header so the
            // profile stays in view.
            if (sel == 0) {
                refreshLayout.setScrollUpChild(videoListFragment.recyclerView);
                int itemCount =
                        videoListFragment.userAdapter != null ? videoListFragment.userAdapter.getDataCount() : 0;
                if (itemCount <= 0) {
                    appBarLayout.setExpanded(true, true);
                }
                studioTabView.setManagerShow(false);
                resetDraftSelect();
            } else if (sel == DRAFT_TAB_INDEX) {
                studioTabView.setManagerShow(true);
            } else if (sel == 1) {
                refreshLayout.setScrollUpChild(likedVideosFragment.recyclerView);
                LikedVideoGridAdapter adapter = likedVideosFragment.adapter;
                int itemCount = adapter != null ? adapter.getDataCount() : 0;
                if (itemCount <= 0) {
                    appBarLayout.setExpanded(true, true);
                }
                studioTabView.setManagerShow(false);
                resetDraftSelect();
            } else {
                refreshLayout.setScrollUpChild(userInfoView);
            }
            if(sel != 0){
                // 切换tab 停止播放
                VideoPlayerManager.getInstance(activity).stop();
                // Leaving the video page also dismisses any dialog the shared dialog manager is
                // showing.
                if(DialogManager.getInstance().isShowing()){
                    DialogManager.getInstance().dismiss();
                }
            }
        }
    };

    /**
     * Leaves draft multi-select mode on the studio page. It restores the manager button state,
     * asks the editor service to turn selection off and hides the selection bar. Nothing happens
     * when no studio page was added.
     */
    public final void resetDraftSelect(){
        if(studioFragment != null){
            studioTabView.setDraftMangerState(true);
            Fragment fragment = studioFragment;
            IEditorService editorService = BizServiceManager.getService(IEditorService.class);
            if (editorService != null) {
                editorService.setDraftSelectMode(fragment, false);
            }
            draftSelectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the settings, share and back buttons and by the user info view. A click on the
     * user info view matches none of the branches and has no effect here.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(settingButton)) {
                CommunityUsageReporter.logEvent("Me_Setting_Click");
                activity.startActivity(new Intent(activity, AppSettingActivity.class));
            } else if (v.equals(shareButton)) {
                CommunityUsageReporter.logEvent("Me_Share_Click", "myself");
                // An offline share attempt stops with a long toast before the user or share
                // targets are looked up.
                if (!NetworkUtils.isNetworkAvailable(getActivity(), true)) {
                    ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_inactive,
                            Toast.LENGTH_LONG);
                    return;
                }
                LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
                // Requires a logged-in user and a live, non-finishing activity, because the share
                // dialog is shown on that activity.
                if(userInfo == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                String coverUrl = userInfo.avatarUrl;
                String auid = userInfo.auid;
                List<MyResolveInfo> shareItems =
                        ShareTargetResolver.getShareTargets(getActivity(), true, false, false, true);
                boolean isMyVideo = false;
                ShareHelper.showShareDialog(getActivity(), isMyVideo, "me", shareItems, coverUrl, null,null, auid);
            } else if (v.equals(backButton)) {
                if(getActivity() != null){
                    getActivity().finish();
                }
            }
        }
    };


    /**
     * Video list callbacks. The total drives tab 0's count label and empty state, and a finished
     * list update stops the pull-to-refresh spinner.
     */
    private UserVideoListFragment.CountListener videoListCallback = new UserVideoListFragment.CountListener() {
        @Override
        public void onTotalChanged(int total) {
            updateTabBadge(0, total);
        }

        @Override
        public void onListUpdated() {
            mainHandler.sendEmptyMessage(MainHandler.MSG_HIDE_LOADING);
        }
    };

    /**
     * Pull-to-refresh reloads only the current tab. The list tabs stop the spinner through their
     * own load callbacks (onListUpdated, onLoadFinished). The draft tab has no reload here, so its
     * spinner is stopped after 1000 ms. When offline, the spinner is stopped at once.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!NetworkUtils.isNetworkAvailable(activity, true)) {
                ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_inactive,
                        Toast.LENGTH_LONG);
                mainHandler.sendEmptyMessageDelayed(MainHandler.MSG_HIDE_LOADING, 0);
                return;
            }

            // Master levels and the header are refreshed on every online pull, whichever tab is
            // shown.
            mainHandler.sendEmptyMessage(MainHandler.MSG_VIP_LEVEL_REFRESH);
            if (currentTab == 1) {
                likedVideosFragment.loadData(true);
            } else if (currentTab == 0) {
                videoListFragment.restartLoading();
            } else {
                mainHandler.sendEmptyMessageDelayed(MainHandler.MSG_HIDE_LOADING, 1000);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.comm_view_studio_main, container, false);

        AppConfig appConfig = AppConfig.getInstance();
        ((ActivityConfig.AppConfigHolder) null).getConfig();
        studioEnabled = appConfig.switches.studioFlag != 0;

        // The isRegistered guard prevents a second registration if the view is recreated, because
        // unregistration happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        studioTabView = rootView.findViewById(R.id.studio_view_pager_tab_view);
        CommConfigManager.getInstance();
        // For example, full mode with the studio on yields produce, liked, drafts; half-community
        // mode with the studio off yields produce alone.
        int[] tabs = CommConfigManager.isHalfCommSupport() ? (studioEnabled ? TABS_PRODUCE_DRAFT : TABS_PRODUCE_ONLY) : (studioEnabled ? TABS_WITH_DRAFT : TABS_NO_DRAFT);
        studioTabView.setTabs(tabs, 0);

        studioTabView.setOnTabItemClickListener(new TabBarLayout.OnTabItemClickListener() {
            @Override
            public void onTabClick(int pos) {

                // A click on the current tab becomes a notify message (tab 0 then scrolls to the
                // top); any other tab becomes a switch. Both are handled by TabMessageHandler.
                if (pos == currentTab) {
                    messageHandler.sendMessage(
                            messageHandler.obtainMessage(UPDATE_TAB_CLICK_NOTIFY, pos, 0));

                } else {
                    messageHandler.sendMessage(messageHandler.obtainMessage(UPDATE_TAB_CLICK, pos, 0));

                }
            }
        });


        if (getActivity() != null && getActivity().getIntent() != null
                && getActivity().getIntent().getExtras() != null) {
            Intent intent = getActivity().getIntent();
            fromExtra = intent.getBooleanExtra("extra_type_from", false);
        }

        if (mainHandler == null) {
            mainHandler = new MainHandler(this);
        }

        // The observer is given mainHandler, so onChange runs on the main thread. It is registered
        // in onResume and unregistered in onPause.
        draftObserver = new DraftObserver(mainHandler);

        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(refreshListener);

        collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar_layout);
        appBarLayout = rootView.findViewById(R.id.appbar_layout);
        titleLayout = rootView.findViewById(R.id.studio_title_layout);
        titleText = titleLayout.findViewById(R.id.studio_title_text);
        shareButton = rootView.findViewById(R.id.btn_share);
        backButton = rootView.findViewById(R.id.studio_back);
        shareButton.setOnClickListener(clickListener);
        settingButton = rootView.findViewById(R.id.btn_setting);
        idText = rootView.findViewById(R.id.studio_title_id);
        draftSelectLayout = rootView.findViewById(R.id.user_draft_select_ll);
        settingButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        guideTipView = rootView.findViewById(R.id.tv_hide_tip);
        messageHandler = new TabMessageHandler(this);

        if (fromExtra) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }

        userInfoView = rootView.findViewById(R.id.studio_user_info_view);
        userInfoView.setIsStudioMode(true);
        userInfoView.setOnClickListener(clickListener);
        coverView = rootView.findViewById(R.id.user_cover_view);
        // Measured with UNSPECIFIED specs to get the header's natural height before layout. The
        // backdrop image is sized to that height so it covers exactly the profile area.
        userInfoView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = userInfoView.getMeasuredHeight();
        ViewGroup.LayoutParams param = coverView.getLayoutParams();
        param.height = height;
        coverView.setLayoutParams(param);
        userInfoPresenter = new UserInfoPresenter(activity, userInfoView, coverView);
        // The presenter posts to messageHandler and reports identity and id changes through
        // userInfoCallback.
        userInfoPresenter.handler = messageHandler;
        userInfoPresenter.callback = userInfoCallback;

        viewPager = rootView.findViewById(R.id.studio_view_pager);
        pageFragments = new ArrayList<>();

        // Pages are added in tab order. The video list is always added, liked videos only outside
        // half-community mode, and the studio page only when enabled and the router returns a
        // fragment.
        videoListFragment = new UserVideoListFragment();
        videoListFragment.countListener = videoListCallback;
        pageFragments.add(videoListFragment);
        CommConfigManager.getInstance();
        if (!CommConfigManager.isHalfCommSupport()) {
            likedVideosFragment = new LikedVideoFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("needFooterGapView",false);
            // The liked list is bound to the user id current at creation; userRegisterReceiver
            // rebinds it after a login.
            bundle.putString("auid", UserServiceProxy.getUserId());
            likedVideosFragment.setArguments(bundle);
            likedVideosFragment.listener = new LikedVideoFragment.LikedVideoListener() {
                @Override
                public void onTotalChanged(int total) {
                    updateTabBadge(1, total);
                }

                @Override
                public void onLoadFinished() {
                    mainHandler.sendEmptyMessage(MainHandler.MSG_HIDE_LOADING);
                }
            };

            pageFragments.add(likedVideosFragment);
        }

        if (studioEnabled) {
            studioFragment = StudioRouter.getStudioFragment(false);
            if (studioFragment != null) {
                pageFragments.add(studioFragment);
            }
        }

        FeedFragmentPagerAdapter adapter = new FeedFragmentPagerAdapter(getChildFragmentManager(), pageFragments);
        // The limit is large enough to keep every page alive off screen (at most three pages), so
        // switching tabs does not rebuild the lists.
        viewPager.setOffscreenPageLimit(studioEnabled ? 3 : 2);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Page 0 is selected at start, so its RecyclerView is the first scroll-up child.
        refreshLayout.setScrollUpChild(videoListFragment.recyclerView);


        rootView.findViewById(R.id.close_service_view);
        if (AppStateModel.getInstance().isCommunityCloseSoon()) {
            AppConfig.getInstance();
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // verticalOffset is 0 when fully expanded and negative while collapsing.
                // Pull-to-refresh is allowed only when fully expanded and logged in.
                appBarExpanded = verticalOffset >= 0;

                refreshLayout.setEnabled(appBarExpanded && isLoggedIn);
                int emodeOffest = userInfoView.getHeight();
                int emodeMin = getActivity().getResources().getDimensionPixelOffset(R.dimen.v2_panel_top_height);
                // Collapse progress from 0 to 1 over the header height minus the pinned panel
                // height. For example, a height of 600 px, a minimum of 150 px and an offset of
                // -225 give 0.5, so the user info view is drawn at alpha 0.5.
                float ratio = Math.abs(verticalOffset) * 1 / (float) (emodeOffest - emodeMin);
                // The guide tip shows once. It needs tab 0, a preference still true and exactly
                // full collapse (ratio 1.0). The preference is then cleared, and mainHandler hides
                // the tip 5 s later.
                if (currentTab == 0 && PrefsManager.getInstance().getBoolean("guide_video_state", true) && ratio == 1.0) {
                    guideTipView.setVisibility(View.VISIBLE);
                    PrefsManager.getInstance().putBoolean("guide_video_state", false);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            guideTipView.setVisibility(View.GONE);
                        }
                    }, 5000);
                }
                userInfoView.setAlpha(1 - ratio);
            }
        });


        if (getActivity() != null) {
            // Registered on the host activity's LocalBroadcastManager and removed in onDestroy.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(userRegisterReceiver,
                    new IntentFilter("action_login_cb_success"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(logoutReceiver,
                    new IntentFilter("action_logout_success"));
        }
        return rootView;
    }

    /**
     * On a successful login, this reloads the presenter's user data and resets and reloads the
     * shared video list, scrolling it to the top. It also points the liked list at the new user id
     * and a provider for that id before reloading it.
     */
    private BroadcastReceiver userRegisterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLogger.debug("receive user register");
            if (userInfoPresenter != null) {
                userInfoPresenter.loadUserList();
            }
            if (videoListFragment != null) {
                VideoListManager.getInstance().resetVideoList();
                videoListFragment.loadVideos();
                RecyclerView recyclerView = videoListFragment.recyclerView;
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
            if (likedVideosFragment != null) {
                likedVideosFragment.userId = UserServiceProxy.getUserId();
                likedVideosFragment.provider = VideoInfoProviderFactory.getInstance()
                        .getLikedVideoInfoProvider(likedVideosFragment.userId);
                likedVideosFragment.loadData(true);
            }
        }
    };

    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A logout clears the message statistics counters.
            MessageStatisticsManager.getInstance().reset();
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When hidden, any open dialog is closed. When shown again, the settings badge and draft
        // count are refreshed and a page-show report is sent.
        if (hidden) {
            if(DialogManager.getInstance().isShowing()){
                DialogManager.getInstance().dismiss();
            }
        } else {
            refreshBadge();
            if (studioEnabled) {
                IEditorService editorService = BizServiceManager.getService(IEditorService.class);
                if (editorService != null) {
                    int draftCount = editorService.getStudioDraftCount(activity);
                    hasDraft = draftCount > 0;
                    updateTabBadge(DRAFT_TAB_INDEX, draftCount);
                }
            }
            CommunityUsageReporter.reportPageShow("me");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the host activity used for most context calls in this fragment, including
        // content-resolver access in onResume and onPause.
        this.activity = activity;
    }

    @Override
    public void onResume() {
        Logger.debug(TAG, "onResume<---");
        super.onResume();
        // Each resume rereads the draft count, which can change while another screen is in front.
        if (studioEnabled) {
            IEditorService editorService = BizServiceManager.getService(IEditorService.class);
            if (editorService != null) {
                int draftCount = editorService.getStudioDraftCount(activity);
                hasDraft = draftCount > 0;
                updateTabBadge(DRAFT_TAB_INDEX, draftCount);
            }
        }

        // Login state decides whether the header and pager are shown at all; see updateLoginState.
        isLoggedIn = UserServiceProxy.isLogin();
        if (!isLoggedIn) {
            updateLoginState(false);
        } else {
            updateLoginState(true);
            LoginUserInfo user = UserServiceProxy.getUserInfo();
            if (user != null) {
                userInfoView.headerView.setHeadUrl(user.avatarUrl);
                String backdropUrl = UserBusinessManager.getInstance().getBackdropUrl(user.auid);
                // An empty backdrop URL is passed as null, so no backdrop image is loaded.
                coverView.loadImage(TextUtils.isEmpty(backdropUrl) ? null : backdropUrl);
                titleText.setText(user.nickname);
                idText.setText(AppContextProvider.getAppContext().getString(R.string.viva_user_info_id_text,
                        String.valueOf(user.numberId)));
                int titleTextColor;
                int idTextColor;
                // Same backdrop-based color rule as userInfoCallback, with the backdrop URL looked
                // up again.
                if (!TextUtils.isEmpty(UserBusinessManager.getInstance().getBackdropUrl(user.auid))) {
                    titleTextColor = getResources().getColor(R.color.white);
                    idTextColor = getResources().getColor(R.color.white);
                    titleText.setTextColor(titleTextColor);
                    idText.setTextColor(idTextColor);
                    backButton.setImageResource(R.drawable.vivavideo_com_nav_back_white);
                    settingButton.setImageResource(R.drawable.vivavideo_navi_setting_white_n);
                    shareButton.setImageResource(R.drawable.comm_btn_video_share_white_n);
                }else{
                    titleTextColor = getResources().getColor(R.color.black);
                    idTextColor = getResources().getColor(R.color.color_8E8E93);
                    titleText.setTextColor(titleTextColor);
                    idText.setTextColor(idTextColor);
                    backButton.setImageResource(R.drawable.vivavideo_com_nav_back);
                    settingButton.setImageResource(R.drawable.vivavideo_navi_setting);
                    shareButton.setImageResource(R.drawable.comm_btn_video_share_n);
                }
            }

            // The default is the current page, so an absent key never causes a switch. A stored
            // nonzero index that differs is applied once, and the key is then reset to 0. For example, a
            // stored 1 while on page 0 switches to page 1 and leaves 0 stored. This check only
            // happens when the user is logged in.
            int tabPos = PrefsManager.getInstance().getInt("pref_key_personal_tab_index", viewPager.getCurrentItem());
            if (tabPos != 0 && tabPos != viewPager.getCurrentItem()) {
                messageHandler.sendMessage(messageHandler.obtainMessage(UPDATE_TAB_CLICK, tabPos, 0));
                PrefsManager.getInstance().putInt("pref_key_personal_tab_index", 0);
            }
            // paused is false only before the first onPause, because onPause sets it and this
            // method clears it only at its end. The liked list is therefore reloaded here on the
            // first resume and skipped on resumes after a pause.
            if (likedVideosFragment != null && !paused) {
                likedVideosFragment.loadData(true);
            }

        }
        // Registered on each resume and unregistered in onPause, so draft changes are watched only
        // while the screen is in the foreground. The true flag also reports changes to descendant
        // URIs.
        ContentResolver resolver = activity.getContentResolver();
        resolver.registerContentObserver(ProviderConfig.getUri("Publish"), true,
                draftObserver);
        refreshBadge();

        if (UserServiceProxy.isLogin()) {
            // Checks on an io thread whether the account is marked deleted. A true result posts
            // ToggleState and shows a short toast on the main thread. A null Single skips the
            // check, and errors are only printed.
            Single<Boolean> delUserSingle = UserServiceProxy.isDelUser(UserServiceProxy.getUserId());
            if (delUserSingle != null) {
                delUserSingle.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(Object result) {
                                if ((Boolean) result) {
                                    EventBus.getDefault().post(new ToggleState());
                                    ToastUtils.showMessage(AppContextProvider.getAppContext(),
                                            "\u6b64\u8d26\u53f7\u5df2\u51bb\u7ed3", 0);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        });
            }
        }
        if (videoListFragment != null) {
            videoListFragment.onResume();
        }
        if (userInfoPresenter != null) {
            userInfoPresenter.updateView();
        }

        // Cleared last, so the liked-list check above still sees the value set by onPause.
        paused = false;
        Logger.debug(TAG, "onResume--->");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeedPrivacyEvent event) {
        if (getActivity() == null) {
            return;
        }
        if (videoListFragment == null) {
            return;
        }
        // Applies a privacy change to the shared video list model. Only the first item matching
        // both puid and pver gets the new view parameter. The whole list is then pushed into
        // whichever adapter matches the list's current grid or list mode, and the method returns.
        // With no model or no match, nothing changes.
        String mPuid = event.mPuid;
        String mPver = event.mPver;
        int mViewParm = event.mViewParm;
        VideoListDataModel videoListDataModel = VideoListManager.getInstance().videoListModel;
        if (videoListDataModel != null) {
            List<VideoDetailInfo> dataList = videoListDataModel.dataList;
            for (int i = 0; i < dataList.size(); i++) {
                VideoDetailInfo videoDetailInfo = dataList.get(i);
                if (mPuid.equals(videoDetailInfo.strPuid) && mPver.equals(videoDetailInfo.strPver)) {
                    videoDetailInfo.nViewparms = mViewParm;
                    if (videoListFragment.gridMode) {

                        videoListFragment.userAdapter.setDataList(dataList);
                        videoListFragment.userAdapter.notifyDataSetChanged();
                    } else {

                        videoListFragment.videoAdapter.setDataList(dataList);
                        videoListFragment.videoAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateUserEvent updateUserEvent) {
        if (getActivity() == null) {
            return;
        }
        // Restarts the video list load only when the event asks for an update.
        if (updateUserEvent.needUpdate) {
            if (videoListFragment != null) {
                videoListFragment.restartLoading();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StudioActionEvent event) {
        // Studio actions refresh the draft tab's count and manager state. This happens only with
        // the studio enabled, the user logged in and the tab bar present.
        if (getActivity() == null || getActivity().isFinishing() ) {
            return;
        }
        if (!studioEnabled) {
            return;
        }
        IEditorService editorService = BizServiceManager.getService(IEditorService.class);
        if (editorService != null) {
            int draftCount = editorService.getStudioDraftCount(activity);
            if (isLoggedIn && studioTabView != null) {
                studioTabView.setDraftMangerState(true);
                hasDraft = draftCount > 0;
                updateTabBadge(DRAFT_TAB_INDEX, draftCount);
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BadgeRefreshEvent event) {
        refreshBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileRefreshEvent event) {
        if (getActivity() == null) {
            return;
        }
        // Waits one second before refreshing the header, then runs the refresh on the main thread.
        // Errors and completion are ignored.
        Observable.just(Boolean.TRUE).delay(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (userInfoPresenter != null) {
                    userInfoPresenter.refresh();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioSettings.MuteEvent event) {
        if (getActivity() == null) {
            return;
        }
        // Acts only while a video is playing. Sound on unmutes. Otherwise playback is paused and
        // the stored global mute setting is reapplied.
        if (VideoPlayerManager.getInstance(getActivity()).isPlaying()) {
            if (event.soundOn) {
                VideoPlayerManager.getInstance(getActivity()).setMuted(false);
            } else {
                VideoPlayerManager.getInstance(getActivity()).pause();
                VideoPlayerManager.getInstance(getActivity()).setMuted(AudioSettings.getInstance().isMuted());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileViewEvent profileViewEvent) {
        if (getActivity() == null) {
            return;
        }
        if (userInfoPresenter != null) {
            userInfoPresenter.updateView();
        }
    }


    private void updateLoginState(boolean isLoggedIn) {
        // When logged in, the header, id, share button and pager are shown and the toolbar can
        // collapse. When logged out, the pager and header are hidden, the backdrop is cleared,
        // refresh is disabled, and the bar is expanded and pinned. The final block then sets
        // settings and share by half-community mode alone, so its share visibility replaces the
        // one chosen above in both states.
        if (isLoggedIn) {
            setToolbarScrollEnabled(false);
            shareButton.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            idText.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            userInfoView.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.GONE);
            coverView.loadImage(null);
            userInfoView.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.GONE);
            idText.setVisibility(View.GONE);

            refreshLayout.setEnabled(false);
            appBarLayout.setExpanded(true);
            setToolbarScrollEnabled(true);
        }
        CommConfigManager.getInstance();
        if (CommConfigManager.isHalfCommSupport()) {
            settingButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        } else {
            settingButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true pins the collapsing toolbar by clearing its scroll flags; false makes it scroll and
     * collapse with the content.
     */
    private void setToolbarScrollEnabled(boolean enab) {
        AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        // 19 = scroll | exitUntilCollapsed | snap
        p.setScrollFlags(enab ? 0 : 19);
    }


    /**
     * Created lazily on the first refreshBadge run and attached to the settings button only once.
     */
    private BadgeDotDrawable badgeView;

    private void refreshBadge() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Posted to the settings button, so it runs on the main thread after that view is attached
        // and laid out. Badge visibility comes from the settings badge service; if the service is
        // missing, no badge is shown.
        settingButton.post(new Runnable() {
            @Override
            public void run() {
                if (badgeView == null) {
                    BadgeDotDrawable newBadgeView = new BadgeDotDrawable(activity);
                    newBadgeView.badgeNumber = 0;
                    badgeView = newBadgeView.setBadgeOffset(0, DimenUtils.dpToPx(5f), DimenUtils.dpToPx(5f))
                            .setBadgeOptions(true, true);

                    badgeView.attachTo(settingButton);
                }
                SettingBadgeService badgeService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SettingBadgeService.class);
                boolean showBadge = badgeService != null && badgeService.hasBadge(getContext());
                badgeView.setBadgeEnable(showBadge);
            }
        });

    }

    /**
     * Negative counts are clamped to 0, and a count of 0 shows no count text. Tab 0 also toggles
     * the video list's empty state and, like the draft tab, uses compact formatting. Tab 1 shows
     * the plain number, so 1500 appears as "1500".
     */
    public final void updateTabBadge(int tabIndex, int count) {
        if (activity == null) {
            return;
        }
        if (count < 0) {
            count = 0;
        }
        String badgeText = "";
        if (tabIndex == 0) {
            if (videoListFragment != null) {
                videoListFragment.setEmptyState(count == 0);
            }
            if (count != 0) {
                badgeText = DisplayFormatUtils.formatCountCompact(getActivity(), count);
            }
            if (studioTabView != null) {
                studioTabView.setTabText(tabIndex, badgeText);
            }
        } else if (tabIndex == 1) {
            if (count != 0) {
                badgeText = "" + count;
            }
            if (studioTabView != null) {
                studioTabView.setTabText(tabIndex, badgeText);
            }
        } else {
            if (count != 0) {
                badgeText = DisplayFormatUtils.formatCountCompact(getActivity(), count);
            }
            if (studioTabView != null) {
                studioTabView.setTabText(tabIndex, badgeText);
            }
        }
    }

    static void refreshDrafts() {
    }

    /**
     * Forwards every publish-provider change to mainHandler as MSG_UPDATE_DRAFT_COUNT, where
     * bursts are throttled.
     */
    final class DraftObserver extends ContentObserver {

        public DraftObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            if (mainHandler != null) {
                mainHandler.sendEmptyMessage(MainHandler.MSG_UPDATE_DRAFT_COUNT);
            }
        }
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep a destroyed fragment reachable.
     * Messages are dropped once the fragment or its activity is gone.
     */
    static final class TabMessageHandler extends Handler {

        private final WeakReference<StudioMainFragment> activityRef;

        public TabMessageHandler(StudioMainFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            StudioMainFragment activity = activityRef.get();
            if (activity == null) {
                return;
            }
            FragmentActivity ctx = activity.getActivity();
            if (ctx == null) {
                return;
            }

            switch (msg.what) {
                case MSG_BIND_ACCOUNT:
                    LoginState.state = 1;
                    LoginRouter.startSettingBindAccountActivity(ctx);
                    LoginTracker.trackBindAccount("me");
                    break;
                case UPDATE_TAB_CLICK:
                    // arg1 is the target tab. Index 1 selects the liked page only when that tab
                    // exists. In half-community mode, index 1 is the draft page and falls through
                    // to the last branch.
                    int nIndex = msg.arg1;
                    if (nIndex == 0) {
                        if (activity.viewPager != null) {
                            activity.viewPager.setCurrentItem(0);
                            activity.currentTab = 0;
                            activity.studioTabView.setManagerShow(false);
                            activity.resetDraftSelect();
                        }
                        CommunityUsageReporter.logEvent("Me_Works_Tab_Click", "myself");
                    } else if(nIndex == 1 && DRAFT_TAB_INDEX != 1){
                        if (activity.viewPager != null) {
                            activity.viewPager.setCurrentItem(1);
                            activity.currentTab = 1;
                            activity.studioTabView.setManagerShow(false);
                            activity.resetDraftSelect();
                        }
                        CommunityUsageReporter.logEvent("Me_Like_Tab_Click", "myself");
                    } else if (nIndex == DRAFT_TAB_INDEX && activity.studioEnabled && activity.viewPager != null) {
                        CommunityUsageReporter.logEvent("Me_Draft_Tab_Click", activity.hasDraft ? "有草稿" : "无草稿");
                        activity.viewPager.setCurrentItem(DRAFT_TAB_INDEX);
                        activity.currentTab = DRAFT_TAB_INDEX;
                        activity.studioTabView.setManagerShow(true);
                    }
                    break;

                case UPDATE_TAB_CLICK_NOTIFY:
                    int pos = msg.arg1;
                    if (pos == 0 && activity.videoListFragment != null) {
                        activity.videoListFragment.scrollToTop();
                    }
                    break;
                case UPDATE_VIEW_FORCE_IN_MAIN_THREAD:
                    // Applies the logged-out layout from the main thread.
                    activity.updateLoginState(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Message codes for TabMessageHandler. They are separate from MainHandler's codes because each
     * handler switches only on its own set.
     */
    private static final int MSG_BIND_ACCOUNT = 1001;
    private static final int UPDATE_TAB_CLICK = 1010;
    private static final int UPDATE_TAB_CLICK_NOTIFY = 1011;
    private static final int UPDATE_VIEW_FORCE_IN_MAIN_THREAD = 1012;

    /**
     * Handles loading and draft messages for the fragment through a weak reference. Every case is
     * skipped once the fragment or its activity is gone.
     */
    static final class MainHandler extends Handler {

        static final int MSG_UPDATE_DRAFT_COUNT = 1;
        static final int MSG_HIDE_LOADING = 12;
        static final int MSG_SHOW_LOADING = 3;
        static final int MSG_HIDE_LOADING_DIALOG = 4;
        static final int MSG_VIP_LEVEL_REFRESH = 9;
        /**
         * Time of the last draft refresh. It starts at handler creation, so a change within the
         * first 100 ms is also deferred.
         */
        private long lastRunTime = System.currentTimeMillis();
        private final WeakReference<StudioMainFragment> activityRef;

        public MainHandler(StudioMainFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            StudioMainFragment activity = activityRef.get();
            if (activity == null) {
                return;
            }
            final Activity ctx = activity.getActivity();
            if (ctx == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_DRAFT_COUNT:
                    // Pending duplicates are removed first, so a burst collapses into one queued
                    // message. For example, with lastRunTime 1000, a change at 1040 is reposted
                    // for about 1140; at 1140 the check fails, the refresh runs and lastRunTime
                    // becomes 1140.
                    removeMessages(MSG_UPDATE_DRAFT_COUNT);
                    long current = System.currentTimeMillis();
                    // handle at most one change per 100 ms, postpone the rest
                    if (lastRunTime + 100 > current) {
                        sendEmptyMessageDelayed(MSG_UPDATE_DRAFT_COUNT, 100);
                    } else {
                        StudioMainFragment.refreshDrafts();
                        lastRunTime = current;
                    }

                    break;
                case MSG_HIDE_LOADING:
                    // Stops the pull-to-refresh spinner. It is sent by both list callbacks and by
                    // the refresh listener.
                    activity.refreshLayout.setRefreshing(false);
                    break;
                case MSG_VIP_LEVEL_REFRESH:
                    // Reloads master levels for the host activity and then refreshes the header.
                    UserMasterLevelManager.getInstance().loadMasterLevels(activity.getActivity());
                    activity.userInfoPresenter.refresh();
                    break;
                case MSG_SHOW_LOADING:
                    LoadingDialogHelper.show((Context) ctx, -1, (DialogInterface.OnCancelListener) null);
                    break;
                case MSG_HIDE_LOADING_DIALOG:
                    // Sent from onPause; the dismissal is skipped if the activity is already
                    // finishing.
                    if(!ctx.isFinishing()){
                        LoadingDialogHelper.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Delegates only while the presenter's activity is still alive. Request code 200 only
        // refreshes the header; every other result goes to the SNS auth callback together with the
        // presenter.
        UserInfoPresenter presenter = userInfoPresenter;
        if (presenter != null) {
            Activity hostActivity = presenter.activityRef.get();
            if (hostActivity != null) {
                if (200 == requestCode) {
                    presenter.refresh();
                    return;
                }
                SnsAuthServiceProxy.authorizeCallBack(hostActivity, presenter, requestCode,
                        resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (null != mainHandler) {
            // This also cancels the delayed guide-tip hide and any deferred draft refresh, so
            // neither runs after destruction.
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (null != videoListFragment) {
            videoListFragment.onDestroy();
            videoListFragment = null;
        }

        if (userInfoPresenter != null) {
            // The presenter's handler link is cleared before the presenter is dropped, so it
            // cannot post to this fragment's handler afterwards.
            userInfoPresenter.handler = null;
            userInfoPresenter = null;
        }
        if (messageHandler != null) {
            messageHandler = null;
        }
        if (draftObserver != null) {
            draftObserver = null;
        }

        EventBus.getDefault().unregister(this);
        // The receivers are unregistered only if the activity is still attached here.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(userRegisterReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(logoutReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        paused = true;
        // Closes any loading dialog when leaving, but only after the activity check in
        // MainHandler.
        mainHandler.sendEmptyMessage(MainHandler.MSG_HIDE_LOADING_DIALOG);
        if (videoListFragment != null) {
            videoListFragment.onPause();
        }
        Logger.debug(TAG, "onPause");
        ContentResolver resolver = activity.getContentResolver();
        if (draftObserver != null) {
            resolver.unregisterContentObserver(draftObserver);
        }

        // Drops any draft refresh deferred by the throttle, since the observer is no longer
        // registered.
        mainHandler.removeMessages(MainHandler.MSG_UPDATE_DRAFT_COUNT);

        super.onPause();
    }
}
