/*
 * Builds the personal studio screen: a header with user info and buttons above a view pager whose
 * tabs hold a studio fragment, a works list and, when the sns login config allows it, a login
 * page. onCreateView finds the views, registers EventBus and local broadcast receivers, and builds
 * the pager. onResume and onHiddenChanged refresh the draft count, the settings badge and the
 * deletion tip, while onPause and onDestroy undo the registrations. The tab index fields and
 * selectedTab are shared by selectTab, the page-change listener and setTabCount. A content
 * observer on the publish URI, active only between onResume and onPause, can open the draft page
 * when a stored flag is set.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.common.ui.XYViewPager;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.IMRouter;
import com.selvanex.teldedex.router.StudioRouter;
import com.selvanex.teldedex.router.UpdateUserEvent;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.router.app.ExternalStorageListener;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.router.community.ICommunityService;
import com.selvanex.teldedex.router.editor.IEditorService;
import com.selvanex.teldedex.router.editor.studio.StudioActionEvent;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Single;

public class StudioFragment extends BaseFragment {

    final private static String TAG = "mdh";

    /**
     * The three tab index fields are reassigned in onCreateView to match the pager layout chosen
     * there; snsTabIndex stays -1 in the two-tab layout, so no tab click can match it.
     */
    public int snsTabIndex = -1; //sns tab index
    public int personalTabIndex = 1; //my works tab index
    public int draftTabIndex = 0; //draft tab index

    /**
     * Title order must match the order in which fragments are added to the pager: studio fragment,
     * works list, then login page.
     */
    private static final int[] tabTitles = new int[]{
            R.string.viva_person_frag_draft_count,
            R.string.xiaoying_str_community_tab_produce,
            R.string.xiaoying_str_sns_gallery_longin};

    private static final int[] tabTitlesNoSns = new int[]{
            R.string.viva_person_frag_draft_count,
            R.string.xiaoying_str_community_tab_produce};


    private FeedFragmentPagerAdapter pagerAdapter;

    private BadgeDotDrawable badgeView;

    private View settingsButton;
    private ImageView infoEditButton;

    EmptyStateView refreshLayout;

    private Activity activity;

    private XYViewPager viewPager;
    private TabBarLayout tabView;

    /**
     * Set from the editor's draft count and read only by selectTab, which reports whether drafts
     * exist when the draft tab is chosen.
     */
    private boolean hasDraft;

    private View rootView;
    /**
     * Pager position of the current tab; a click on this index is treated as a reselect rather
     * than a switch.
     */
    private int selectedTab = 0;

    //user info layout & userNameTv
    View userInfoLayout;
    private AppCompatTextView userNameText;

    private View accountDelTipView;
    private boolean snsChecked = false;


    /**
     * Kept across view recreation: it is created only when null, so a rebuilt view reuses the same
     * works list and its count listener.
     */
    private VideoListFragment studioPageHolder;

    /**
     * Present only in the three-tab layout and set to null otherwise, which lets the login-result
     * handler return early when there is no login page.
     */
    private MineLoginFragment draftFragment;


    //appBar layout
    private AppBarLayout appBarLayout;
    /**
     * True while the app bar offset is zero or more; the page-change listener scrolls the works
     * list to the top only in that state.
     */
    boolean appBarExpanded = true;

    static void onLoginStateChanged() {

    }

    static void onStudioTitleClick() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.comm_view_studio_mine, container, false);

        View fakeTitle = rootView.findViewById(R.id.v_fake_title_home8_me);
        ViewGroup.LayoutParams layoutParams = fakeTitle.getLayoutParams();
        // The placeholder view above the header is sized to the status bar height so the header
        // content starts below it.
        layoutParams.height = ScreenUtils.getStatusBarHeight(rootView.getContext());
        fakeTitle.setLayoutParams(layoutParams);

        // The isRegistered check avoids a second registration when the view is recreated while the
        // fragment instance lives on; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        settingsButton = rootView.findViewById(R.id.btn_setting);
        infoEditButton = rootView.findViewById(R.id.btn_info_edit);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        appBarLayout = rootView.findViewById(R.id.appbar_layout);
        userInfoLayout = rootView.findViewById(R.id.ll_studio_user_info);
        userNameText = rootView.findViewById(R.id.tv_studio_user_name);
        tabView = rootView.findViewById(R.id.studio_view_pager_tab_view);
        viewPager = rootView.findViewById(R.id.studio_view_pager);

        accountDelTipView = rootView.findViewById(R.id.layoutAccountDelTip);
        AccountStateClickListener accountStateClickListener = new AccountStateClickListener(this);
        accountDelTipView.setOnClickListener(accountStateClickListener);

        View study_title_layout = rootView.findViewById(R.id.studio_title_layout);
        // One shared listener instance serves the title layout, since the listener keeps no state.
        study_title_layout.setOnClickListener(StudioTitleClickListener.INSTANCE);



        tabView.setShowCursor(false);
        tabView.setManagerShow(false);

        // The stored flag is read with a default of 101, so only an explicitly stored 102 opens
        // the draft page here; PublishObserver repeats the same check on content changes.
        int data = PrefsManager.getInstance().getInt("key_show_rate_dialog_flag", 101);
        if (data == 102) {
            ARouter.getInstance()
                    .navigation(CommunityNavigator.class).openDraftPage(getActivity());
        }


        // selectTab locks on the same fragment, so a tab switch cannot run while the tab indices
        // and selectedTab are being reassigned here.
        synchronized (this) {
            ArrayList<Fragment> fragmentList = new ArrayList<>();
            // 数组内容是需要显示的Tab页面 Fragment
            Fragment tabFragments = StudioRouter.getStudioFragmentNew();
            // The router may return null, in which case that fragment is left out of the list.
            if (tabFragments != null) {
                fragmentList.add(tabFragments);
            }


            if (studioPageHolder == null) {
                studioPageHolder = new VideoListFragment();
                // The works list reports its count through this listener, which writes it to the
                // works tab label via setTabCount.
                studioPageHolder.countListener = tabSelectListener;
            }
            fragmentList.add(studioPageHolder);

            int tabTitleIds[] = null;

            // Three tabs need a page limit of 3 so every page stays alive offscreen; the two-tab
            // branch uses 2 for the same reason.
            if (!snsChecked && AppStateModel.getInstance().getSnsConfig().isLoginSupport()) {
                tabTitleIds = tabTitles;

                draftTabIndex = 0;
                personalTabIndex = 1;
                snsTabIndex = 2;

                selectedTab = 0;

                viewPager.setOffscreenPageLimit(3);

                if (draftFragment == null) {
                    draftFragment = new MineLoginFragment();
                }
                fragmentList.add(draftFragment);

                // Pull-to-refresh is disabled in both branches here, and the offset and page
                // listeners set it disabled again.
                refreshLayout.setEnabled(false);
            } else {
                tabTitleIds = tabTitlesNoSns;

                draftTabIndex = 0;
                personalTabIndex = 1;
                snsTabIndex = -1;

                viewPager.setOffscreenPageLimit(2);

                refreshLayout.setEnabled(false);
                draftFragment = null;

                selectedTab = draftTabIndex;
            }

            // The adapter holds the fragment list; onHiddenChanged and onActivityResult later
            // forward calls to each fragment in it.
            pagerAdapter = new FeedFragmentPagerAdapter(getChildFragmentManager(), fragmentList);

            // 设置ViewPager适配器
            viewPager.setAdapter(pagerAdapter);
            // 设置页面改变事件监听器
            viewPager.addOnPageChangeListener(pageChangeListener);
            // 配置各个TabItem的标题


            tabView.setTabs(tabTitleIds, selectedTab);


            // showStudioIndex stores its request in pendingIndex when called before the pager
            // exists; it is replayed here once the adapter is set and then cleared so it runs only
            // once.
            if (pendingIndex != null) {
                showStudioIndex(pendingIndex);
                pendingIndex = null;
            }
        }


        settingsButton.setOnClickListener(onClickListener);
        infoEditButton.setOnClickListener(onClickListener);

        refreshLayout.setOnRefreshListener(refreshListener);


        //appbar and userinfo layout
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The offset is 0 when fully expanded and negative while collapsing, so any
                // collapse clears appBarExpanded.
                appBarExpanded = (offset >= 0);
                refreshLayout.setEnabled(false);

                int ll_studio_user_height = userInfoLayout.getHeight();
                int draft_tab_height = getActivity().getResources()
                        .getDimensionPixelOffset(R.dimen.v2_panel_top_height);

                // The fade runs over the header height minus the panel height. Example: a header
                // of 300 px, a panel of 100 px and an offset of -100 give 100 / 200 = 0.5, so the
                // alpha is 0.5; at -200 the alpha reaches 0.
                float rate = (ll_studio_user_height - draft_tab_height);
                rate = Math.abs(offset) * 1.0F / rate;
                userInfoLayout.setAlpha(1 - rate);
            }
        });


        // set tab select listener
        // 设置TabLayout的点击事件监听器
        tabView.setOnTabItemClickListener(new TabBarLayout.OnTabItemClickListener() {
            @Override
            public void onTabClick(int index) {
                // 处理TabItem点击事件，例如切换页面显示的内容

                selectTab(index);
            }
        });

        // Both receivers are registered only when the fragment has an activity here; onDestroy
        // unregisters them under the same check.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(registerReceiver, new IntentFilter("action_login_cb_success"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(logoutReceiver, new IntentFilter("action_logout_success"));
        }

        // A Handler made with no Looper argument is bound to the calling thread, so onChange is
        // delivered on the thread that runs onCreateView.
        contentObserver = new PublishObserver(new Handler());

        // After the user confirms the storage request, external storage is initialized through the
        // app service; both result callbacks and the cancel path do nothing.
        StoragePermission.requestStorage(getActivity(), new ConfirmListener() {
            @Override
            public void onConfirm() {
                IAppService serviceProxy = BizServiceManager.getService(IAppService.class);
                if (serviceProxy != null) {
                    serviceProxy.initExternal(new ExternalStorageListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailed() {
                        }
                    });
                }
            }

            @Override
            public void onCancel() {

            }
        });


        return rootView;
    }


    /**
     * Chooses the tab under the fragment lock: a click on the current tab only scrolls the works
     * list to its top when that tab is the works tab; otherwise it moves the pager and updates
     * selectedTab.
     */
    private void selectTab(int index) {
        synchronized (this) {
            //index == selectedTab表示选择当前tab，滚动到顶部
            if (index == selectedTab) {
                if (index == personalTabIndex) {
                    if (studioPageHolder != null) {
                        studioPageHolder.scrollToTop();
                    }
                }
                return;
            }

            // In the two-tab layout snsTabIndex is -1, and the pager indices are 0 and 1, so this
            // branch is never taken.
            if (index == snsTabIndex) {
                if (viewPager == null) {
                    return;
                }
                viewPager.setCurrentItem(snsTabIndex);
                selectedTab = snsTabIndex;

            } else if (index == personalTabIndex) {

                if (viewPager != null) {
                    viewPager.setCurrentItem(personalTabIndex);
                    selectedTab = personalTabIndex;
                }
                // The works label is reported even when the pager is null and the tab did not
                // change.
                ReportParams.reportLabelN("myself");

            } else if (index == draftTabIndex) {
                if (viewPager == null) {
                    return;
                }
                ReportParams.reportState(hasDraft ? "有草稿" : "无草稿");

                viewPager.setCurrentItem(draftTabIndex);
                selectedTab = draftTabIndex;
            }

        }
    }

    /**
     * Shows the account-deletion tip only for a logged-in user whose id the user service reports
     * as deleted; a logged-out user always gets it hidden right away.
     */
    private void refreshDeleteTip() {
        if (!UserServiceProxy.isLogin()) {
            accountDelTipView.setVisibility(View.GONE);
            return;
        }

        // The check runs on an IO thread and the result is applied on the main thread; on error
        // the trace is printed and the tip keeps its previous visibility.
        Single<Boolean> booleanObservable4 = UserServiceProxy.isDelUser(UserServiceProxy.getUserId());
        // A null Single leaves the tip as it was.
        if (booleanObservable4 != null)
            booleanObservable4.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable disposable2) {
                        }

                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            accountDelTipView.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoEvent updateUserEvent) {
        getActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StudioActionEvent studioActionEvent) {
        // Recomputes the draft tab label when a studio action event arrives, skipping it while the
        // activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        IEditorService editorServiceProxy = BizServiceManager.getService(IEditorService.class);
        if (editorServiceProxy != null) {
            // The count is read with the activity captured in onAttach, not with getActivity().
            int studioTaskCount = editorServiceProxy.getStudioDraftCount(activity);
            if (tabView == null) {
                return;
            }
            // Counts above zero mark that drafts exist; the count itself goes to setTabCount,
            // which clamps negatives to zero.
            hasDraft = studioTaskCount > 0;
            setTabCount(draftTabIndex, studioTaskCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginResultEvent respEvt) {
        // Events are ignored when there is no login page, since the result is matched against that
        // page's login view.
        if (activity == null || activity.isFinishing() || draftFragment == null) {
            return;
        }

        FeedItemLayout loginView = draftFragment.loginView;
        // Only results whose request id matches this login view's own request are handled, so
        // results for other screens' requests fall through.
        boolean isSelf = respEvt.requestId == loginView.getUniqueReQuestId();

        if (!isSelf) {
            return;
        }

        // Result 2 is ignored, result 1 may show an error dialog, and result 0 runs the logged-in
        // path below.
        if (respEvt.result == 2) {
            return;
        } else if (respEvt.result == 1) {
            if (draftFragment != null) {
                FeedItemLayout currentLoginView = draftFragment.loginView;
                if (currentLoginView != null && currentLoginView.getCurSnsId() == 52) {
                    new DialogBuilder.CommonDialogBuilder(draftFragment.getActivity())
                            .content(R.string.viva_comm_dialog_shanyan_error)
                            .positiveText(R.string.xiaoying_str_com_ok)
                            .onPositive(new LoginErrorDialogCallback(draftFragment))
                            .show();
                }
            }
        } else if (respEvt.result == 0) {
            // The logged-in path starts the IM service, broadcasts the login intent with
            // login=true, shows a toast, and then refreshes this screen by calling onResume
            // directly.
            IMRouter.initIMService(activity);

            Intent intent = new Intent("com.selvanex.teldedex.intent.action.LOGINRESULT");
            intent.putExtra("login", true);
            LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);

            ToastUtils.show(activity, R.string.xiaoying_str_com_msg_register_sucess, 1);

            // Calling onResume again is allowed because it unregisters the content observer before
            // registering it, so no duplicate observer is added.
            onResume();

            // The editor opens with mode 2 and request code 200; its result comes back through
            // onActivityResult, which passes it on to every pager fragment.
            if (respEvt.needEditProfile) {
                Postcard postcard = VideoRouter.getRouterBuilder("/biz_user/AccountInfoEditor");
                if (respEvt.bundle != null)
                    postcard.with(respEvt.bundle);
                postcard.withInt("account_info_editor_mode", 2);
                postcard.navigation(activity, 200);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding dismisses any dialog the dialog manager shows; showing again refreshes the badge,
        // the draft tab count and the deletion tip, and reports the page view.
        if (hidden) {
            if (DialogManager.getInstance().isShowing()) {
                DialogManager.getInstance().dismiss();
            }
        } else {
            refreshBadge();
            IEditorService editorServiceProxy = BizServiceManager.getService(IEditorService.class);
            if (editorServiceProxy != null) {
                int studioTaskCount = editorServiceProxy.getStudioDraftCount(activity);
                hasDraft = studioTaskCount > 0;

                setTabCount(draftTabIndex, studioTaskCount);
            }

            {
                refreshDeleteTip();
            }

            getActivity();
            CommunityUsageReporter.reportPage("me");


        }

        // The new hidden state is passed to every pager fragment in both cases, since child
        // fragments are not told about this on their own.
        if (pagerAdapter != null) {
            ArrayList<Fragment> fragments = pagerAdapter.fragments;
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    fragment.onHiddenChanged(hidden);
                }
            }
        }
    }


    @Override
    public void onPause() {
        // Raised before the observer is removed so a change delivered meanwhile does not open the
        // draft page.
        paused = true;

        if (studioPageHolder != null) {
            studioPageHolder.onPause();
        }
        Logger.log(TAG, "onPause");


        // Uses the activity captured in onAttach; the observer registered in onResume is removed
        // here, so publish changes are not seen while paused.
        ContentResolver resolver = activity.getContentResolver();

        if (contentObserver != null) {
            resolver.unregisterContentObserver(contentObserver);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.log(TAG, "onResume<---");
        super.onResume();


        {
            getActivity();
            String[] paramArr = new String[1];
            paramArr[0] = "PersonalView";
        }


        // The draft tab label is refreshed each time the screen resumes.
        IEditorService editorServiceProxy = BizServiceManager.getService(IEditorService.class);
        if (editorServiceProxy != null) {
            int studioTaskCount = editorServiceProxy.getStudioDraftCount(activity);
            hasDraft = studioTaskCount > 0;

            setTabCount(draftTabIndex, studioTaskCount);
        }

        // Descendant URIs are included. Any earlier registration is removed first, so repeated
        // resumes do not stack registrations; onPause removes the one made here.
        activity.getContentResolver().unregisterContentObserver(contentObserver);
        activity.getContentResolver().registerContentObserver(
                ProviderConfig.getUri("Publish"), true, contentObserver);

        // The badge and the paused flag are updated only after the observer is registered again.
        refreshBadge();

        paused = false;

        // The saved tab id is read once and then reset to -1. Since draftTabIndex is 0, an id of 0
        // gives curPosition 0, which fails the "> 0" test, so only an id of 1 can switch to the
        // works tab, and only when the pager is not already on it.
        int savedId = PrefsManager.getInstance().getInt("pref_key_saved_personal_tab_id", -1);
        if (savedId != -1) {
            int curPosition = -1;

            if (savedId == 1) {
                curPosition = personalTabIndex;
            } else if (savedId == 0) {
                curPosition = draftTabIndex;
            }
            PrefsManager.getInstance().setInt("pref_key_saved_personal_tab_id", -1);

            if (curPosition > 0 && personalTabIndex != viewPager.getCurrentItem()) {
                selectTab(personalTabIndex);
            }
        }

        {
            refreshDeleteTip();
        }

        if (studioPageHolder != null) {
            studioPageHolder.onResume();
        }

        // Any NullPointerException raised in this block, for example when getActivity() is null,
        // is caught and printed so the ad steps cannot end onResume early.
        try {
            boolean showDraftAd = getActivity().getIntent().getBooleanExtra("ARG_KEY_SHOW_DRAFT_AD", false);
            // The ad steps run only while the fragment is visible and the activity intent does not
            // carry the draft-ad extra.
            if (!isHidden() && !showDraftAd) {
                Log.d(TAG, "[onResume] show ad");
                ((AdModule.Controller) null).start();
                IapAdPrefs.getInstance();

                // A reward ad is shown only when the stored home-return flag allows it.
                if (IapAdPrefs.getBoolean("key_back_home_can_show")) {
                    AdSceneTracker.enter(30);
                    RewardAdManager.getAdController().showAd();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        Logger.log(TAG, "onResume--->");
    }

    /**
     * Writes a compact count into a tab label. Negative counts become 0, and the works tab count
     * also adds the local entries found in the works and history lists.
     */
    public final void setTabCount(int index, int count) {
        // With no attached activity the count cannot be formatted, so the call does nothing.
        if (activity == null) {
            return;
        }

        if (count < 0) {
            count = 0;
        }

        // the works tab also counts the local works found in both lists
        if (index == personalTabIndex) {
            if (studioPageHolder != null) {
                int localWorksUnPublished = 0;
                VideoGridAdapter adapter = studioPageHolder.adapter;
                if (adapter != null) {
                    List<VideoEntry> videoList = adapter.videoList;
                    if (videoList != null) {
                        for (VideoEntry item : videoList) {
                            if (item.isLocal) {
                                ++localWorksUnPublished;
                            }
                        }
                    }
                    List<VideoEntry> historyList = adapter.historyList;
                    if (historyList != null) {
                        for (VideoEntry item : historyList) {
                            if (item.isLocal) {
                                ++localWorksUnPublished;
                            }
                        }
                    }
                }

                // The holder's unpublished count is subtracted from the local tally while it
                // exports, or when it has loadState 0 and the tally has reached that count.
                // Example: count 5, two local items in the works list and one in history give a
                // tally of 3; with loadState 0 and localUnpublishedCount 2, the tally becomes 1
                // and the label shows 6.
                if (studioPageHolder.exporting || (studioPageHolder.loadState == 0 && localWorksUnPublished >= studioPageHolder.localUnpublishedCount)) {
                    localWorksUnPublished -= studioPageHolder.localUnpublishedCount;
                }

                count += localWorksUnPublished;
            }
        }

        String countText = DisplayFormatUtils.formatCountCompact(getActivity(), count);

        if (tabView != null) {
            tabView.setTabText(index, countText);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null && pagerAdapter.fragments != null) {
            for (Fragment f : pagerAdapter.fragments) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The activity kept here is used by the event handlers, setTabCount, refreshBadge, the
     * observers and the listeners.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (studioPageHolder != null) {
            studioPageHolder.onDestroy();
            studioPageHolder = null;
        }
        contentObserver = null;
        EventBus.getDefault().unregister(this);
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(registerReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(logoutReceiver);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateUserEvent updateUserEvent) {
        getActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPurchaseReload eventPurchaseReload) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedDotUpdatedEvent eventRedDotUpdated) {
        refreshBadge();
    }


    /**
     * Updates the red dot on the settings button; it returns at once when the activity is missing
     * or finishing.
     */
    private void refreshBadge() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        //post to wait for settingsButton layout ready
        settingsButton.post(new Runnable() {
            @Override
            public void run() {
                // The badge is created and bound only once; later calls only switch it on or off.
                if (badgeView == null) {
                    BadgeDotDrawable newBadgeView = new BadgeDotDrawable(activity);
                    newBadgeView.badgeColor = 0;
                    badgeView = newBadgeView.setBadgeMargin(0, DimenUtils.dpToPx(5.0F), DimenUtils.dpToPx(5.0F)).setBadgeOptions(true, true);

                    badgeView.bindTarget(settingsButton);
                }
                boolean show = false;
                CommunityNavigator communityNavigator = ARouter.getInstance()
                        .navigation(CommunityNavigator.class);
                if (communityNavigator != null) {
                    // The dot shows only when the community navigator is found and reports that
                    // the studio can open; otherwise it stays off.
                    show = communityNavigator.canOpenStudio(getContext());
                }

                badgeView.setBadgeEnable(show);

            }
        });

    }


    /**
     * Only the Draft index switches tabs; any other index is ignored. Before the view exists, the
     * index is saved in pendingIndex and applied at the end of the pager build.
     */
    public final void showStudioIndex(ICommunityService.StudioIndex index) {
        if (viewPager != null) {
            switch (index) {
                case Draft:
                    this.selectTab(draftTabIndex);
                    break;
                default:
                    break;
            }
        } else {
            pendingIndex = index;
        }
    }

    /**
     * Reacts to changes under the publish URI. Changes within 100 ms of the last handled one are
     * dropped, and only handled changes move lastChangeTime. Example: handled at 1000 ms, a change
     * at 1050 is dropped, one at 1100 is handled.
     */
    final class PublishObserver extends ContentObserver {

        public PublishObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            long curTime = System.currentTimeMillis();
            //事件重复，忽略
            if (lastChangeTime + 100 > curTime) {
                return;
            }

            // While paused, the change still moves the time window but opens nothing.
            if (!paused) {
                int data = PrefsManager.getInstance().getInt("key_show_rate_dialog_flag", 101);
                if (data == 102) {
                    ARouter.getInstance()
                            .navigation(CommunityNavigator.class).openDraftPage(activity);
                }
            }
            lastChangeTime = curTime;
        }
    }

    /**
     * One listener serves both header buttons and tells them apart by the clicked view.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.equals(settingsButton)) {
                Activity activity = StudioFragment.this.activity;
                ReportParams.reportEmptyEvent5();
                activity.startActivity(new Intent(activity, com.solletor.videomakermaster.AppSettingActivity.class));
            } else if (v.equals(infoEditButton)) {
                // While the deletion tip is visible, profile editing is blocked with a toast.
                if (accountDelTipView.getVisibility() == View.VISIBLE) {
                    ToastUtils.show(StudioFragment.this.getContext(), "此账号已冻结", Toast.LENGTH_SHORT);
                    return;
                }
                // The nickname editor opens only when snsChecked is set and user info is
                // available; it receives the current nickname and number id.
                if (snsChecked && activity != null) {

                    LoginUserInfo loginUserInfo = UserServiceProxy.getUserInfo();
                    if (loginUserInfo != null) {
                        VideoRouter.getRouterBuilder("/biz_user/NickNameEditor")
                                .withString("name", loginUserInfo.nickname)
                                .withLong("numberId", loginUserInfo.numberId)
                                .navigation(activity);
                    }
                }
            }
        }
    };

    /**
     * Checks the network first and shows a toast when offline; otherwise Observable.just(true) is
     * subscribed on an IO thread and delivered on the main thread, where the master levels,
     * account info and user badges are reloaded.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!NetworkUtils.isConnected(activity, true)) {
                ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_LONG);
                return ;
            }

            Observable.just(true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Object o) {

                            //loadMasterLevels
                            UserMasterLevelManager.getInstance().loadMasterLevels(getActivity());

                            // The network is checked again before the account and badge requests,
                            // which are skipped when there is no active network.
                            if (ActiveNetworkUtils.getActiveNetworkInfo(AppContextProvider.getInstance().getApplicationContext()) == null) {
                                return;
                            }
                            UserServiceProxy.refreshAccountInfo();
                            UserBadgeLoader.loadUserBadges(AppContextProvider.getInstance().getApplicationContext(), UserServiceProxy.getUserId(),
                                    new RequestCallback() {
                                        @Override
                                        public void onRequestResult(boolean bSuc, Object objData) {
                                            onLoginStateChanged();
                                        }
                                    });
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    };


    private BroadcastReceiver registerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            DebugLogger.log("receive user register");
            onLoginStateChanged();

        }
    };

    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            MessageStatisticsManager.getInstance().reset();
        }
    };


    /**
     * Bridges the works list count to the works tab label; setTabCount adds the local entries to
     * that count.
     */
    private VideoListFragment.OnCountChangedListener tabSelectListener = new VideoListFragment.OnCountChangedListener() {
        @Override
        public void onCountChanged(int count) {
            setTabCount(personalTabIndex, count);
        }
    };

    /**
     * Index requested through showStudioIndex before the pager existed; it is cleared after it is
     * replayed in onCreateView.
     */
    private ICommunityService.StudioIndex pendingIndex;

    /**
     * Read by PublishObserver; true from the start of onPause until the end of onResume.
     */
    private boolean paused = false;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Set on each page selection and cleared when scrolling becomes idle, so the idle handling
        // runs only after a real page change.
        private boolean scrollStarted = false;//仅在滑动后，滑回触发初始页面时调用

        @Override
        public void onPageSelected(int position) {
            Logger.log(TAG, "page selected : " + position);
            scrollStarted = true;
            // A swipe updates the shared selectedTab and the tab bar, keeping them in step with
            // tab clicks.
            selectedTab = position;

            tabView.selectTab(position);

            if (position == personalTabIndex){
                refreshLayout.setEnabled(false);

                VideoListFragment myTab = studioPageHolder;
                VideoGridAdapter adapter = myTab.adapter;
                int localWorksAndDraftNum = 0;
                if (adapter != null) {
                    localWorksAndDraftNum = adapter.getVideoCount() + adapter.getHistoryCount();
                }

                // When the works and history lists are both empty, the app bar is expanded with
                // animation so the header does not stay collapsed above an empty page.
                if (localWorksAndDraftNum <= 0) {
                    appBarLayout.setExpanded(true, true);
                }
            } else {
                refreshLayout.setEnabled(false);
            }

            // Leaving the works tab stops video playback and dismisses any open dialog.
            if (position != personalTabIndex) {
                VideoPlayerManager.getInstance(activity).stop();
                if (DialogManager.getInstance().isShowing()) {
                    DialogManager.getInstance().dismiss();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Logger.log(TAG, "onPageScrollStateChanged : " + state);
            // Once a page change settles, the works list is told it is visible again if it is the
            // selected tab, and it is scrolled to its top while the app bar is expanded.
            if (state == ViewPager.SCROLL_STATE_IDLE && scrollStarted) {
                scrollStarted = false ;
                if (selectedTab == personalTabIndex
                        && studioPageHolder != null) {
                    studioPageHolder.onHiddenChanged(false);
                }

                if (appBarExpanded && studioPageHolder != null) {
                    // 滑动结束时,保证展开后都是滚动到顶
                    studioPageHolder.scrollToTop();
                }

            }


        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

    };

    /**
     * Created in onCreateView, registered in onResume, unregistered in onPause and set to null in
     * onDestroy.
     */
    private PublishObserver contentObserver;

    /**
     * Time in milliseconds of the last change PublishObserver handled, used for its 100 ms window.
     */
    private long lastChangeTime = 0;
}
