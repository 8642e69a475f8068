/*
 * Shows the page for one activity record, whose id comes from the extra_activity_id intent extra:
 * a collapsing header with banner and info view, a pager with two video lists, share and join
 * controls and a gift image taken from a configuration list. ActivityHandler does most of the
 * work: message 12304 requests the detail, its callback posts 12305 with the same refresh flag,
 * and 12305 fills the header, creates the pager the first time and refreshes it. Pull-to-refresh
 * sends 12304 again. The video lists report back through videoListCallback, which posts 12293 to
 * store the refresh time and 12294 to stop the spinner. Lifecycle events and activity results go
 * only to the list on the pager's current page.
 */
package com.selvanex.teldedex.community.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.selvanex.teldedex.community.config.model.ConfigurationResult;
import com.selvanex.teldedex.community.video.model.TopicDetailDataModel;
import com.selvanex.teldedex.community.video.model.XYActivityInfoMgr;
import com.selvanex.teldedex.community.video.model.XYActivityInfoMgr.XYActivityInfo;
import com.selvanex.teldedex.router.common.ICommonFuncRouter;
import com.selvanex.teldedex.router.editor.IEditorService;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.ActivityInfoView;
import unnamed.ActivityJoinRecorder;
import unnamed.ActivityVideoListView;
import unnamed.ActivityVideoPagerView;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.DebugLogger;
import unnamed.NetworkUtils;
import unnamed.PageStatistics;
import unnamed.PrefsManager;
import unnamed.R;
import unnamed.RequestCallback;
import unnamed.ScreenInfo;
import unnamed.ShareHelper;
import unnamed.ShareTargetResolver;
import unnamed.StatEvents;
import unnamed.ToastUtils;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class XYActivityVideoListActivityV6 extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the activity only weakly, so messages still in the queue do not keep a closed screen
     * alive.
     */
    Handler handler = new ActivityHandler(this);
    private ImageView backButton = null;
    private DynamicLoadingImageView goodH5View = null;
    private TextView titleView = null;
    private ImageView joinButton = null;
    private ImageView titleBgView = null;
    ActivityInfoView headView = null;
    private ActivityVideoPagerView viewPager = null;
    private RelativeLayout bottomBar = null;
    private ImageView shareButton = null;
    SwipeRefreshLayout swipeRefreshLayout = null;
    private String activityId = null;
    private CollapsingToolbarLayout collapsingToolbar = null;
    private AppBarLayout appBarLayout = null;
    /**
     * Stays 0 when there is no banner; otherwise 240/750 of the screen width. It sets the range
     * used for the header thumbnail offset.
     */
    int bannerHeight = 0;
    private List<ConfigurationResult> configList;
    /**
     * True only when the detail has a banner URL; the offset listener checks it before running the
     * banner hook.
     */
    boolean hasBannerFlag = false;
    /**
     * Tracks whether the app bar is fully open; pull-to-refresh is enabled only while it is.
     */
    boolean appBarExpanded = true;
    private XYActivityInfo activityInfo = null;
    /**
     * Becomes true once a list scrolls downward or a returned result says it scrolled; nothing in
     * this class sets it back to false.
     */
    private boolean listScrolled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_act_video_list_layout_v6);
        activityId = getIntent().getStringExtra("extra_activity_id");
        // The cached info is read at once so share and join work before the detail request
        // returns; a successful request replaces it.
        activityInfo = XYActivityInfoMgr.getInstance().getActivityInfo(this, activityId);

        backButton = (ImageView) findViewById(R.id.btn_back);
        shareButton = (ImageView) findViewById(R.id.activity_share_btn);
        bottomBar = (RelativeLayout) findViewById(R.id.layout_bottom_bar);
        titleView = (TextView) findViewById(R.id.textview_title);
        titleBgView = (ImageView) findViewById(R.id.img_title_bg);
        joinButton = (ImageView) findViewById(R.id.btn_join);
        headView = (ActivityInfoView) findViewById(R.id.activity_video_list_head_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        goodH5View = (DynamicLoadingImageView) findViewById(R.id.act_detail_good_h5);
        // request the activity detail
        handler.sendMessage(handler.obtainMessage(12304, true));
        goodH5View.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        titleView.setOnClickListener(this);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // AppBarLayout reports 0 when fully open and a negative offset as it collapses, so
                // pull-to-refresh stays off whenever the header is partly scrolled away.
                appBarExpanded = i >= 0;
                swipeRefreshLayout.setEnabled(appBarExpanded);
                int headRange = bannerHeight - getResources().getDimensionPixelOffset(R.dimen.v5_home_navbar_height);
                // headRange multiplies and divides out, so the thumbnail moves by half the
                // absolute offset: an offset of -120 gives 60.
                headView.setThumbTranslate(headRange * (Math.abs(i) * 1.0f / headRange) / 2);

                if (hasBannerFlag) {
                    onBannerOffsetChanged();
                }
            }
        });
        // The refresh spinner settles 100 dp below the top.
        swipeRefreshLayout.setProgressViewEndTarget(false, DisplayUtils.dipToPixelsInt(100));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!NetworkUtils.isNetworkAvailable(XYActivityVideoListActivityV6.this, true)) {
                    ToastUtils.show(XYActivityVideoListActivityV6.this, R.string.xiaoying_str_com_msg_network_inactive, 1);
                    // With no network, the spinner is stopped at once through 12294 instead of
                    // waiting for a load that never starts.
                    handler.sendEmptyMessage(12294);
                    return;
                }

                // Queued detail requests are dropped first so repeated pulls lead to a single
                // request.
                handler.removeMessages(12304);
                handler.sendMessage(handler.obtainMessage(12304, true));
            }
        });
        // The results are delivered on the main thread because onSuccess changes views directly.
        TopicDetailDataModel.getInstance().getTopicVideoList(false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<ConfigurationResult>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(List<ConfigurationResult> configurationResults) {
                        configList = configurationResults;
                        if (configList != null && configList.size() > 0) {
                            // Only the first entry is used: its content is loaded as an image when
                            // it starts with http, otherwise the bundled gift image is shown.
                            ConfigurationResult configurationResult = configList.get(0);
                            StatEvents.trackOpen();
                            goodH5View.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(configurationResult.content) && configurationResult.content.startsWith("http")) {
                                goodH5View.setImageURI(configurationResult.content);
                            } else {
                                goodH5View.setImage(R.drawable.comm_topic_detail_gift);
                            }
                        } else {
                            goodH5View.setImage(R.drawable.comm_topic_detail_gift);
                            goodH5View.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        goodH5View.setVisibility(View.GONE);
                    }
                });
        // Registered here and removed in onDestroy; a login success broadcast reloads the pager
        // data.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, new IntentFilter("action_login_cb_success"));
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLogger.log(XYActivityVideoListActivityV6.class.getSimpleName() + " receive user register");
            if (viewPager != null) {
                viewPager.onDataRefresh(true);
            }
        }
    };

    @Override
    public void onPause() {
        if (viewPager != null) {
            // Only the list on the current page is told to load; if the first list matches, the
            // second is not checked.
            if (viewPager.firstList != null && viewPager.currentPage == viewPager.firstPage) {
                viewPager.firstList.onLoadData();
            } else if (viewPager.secondList != null && viewPager.currentPage == viewPager.secondPage) {
                viewPager.secondList.onLoadData();
            }
        }
        DebugLogger.log("onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
        if (viewPager != null) {
            if (viewPager.firstList != null && viewPager.currentPage == viewPager.firstPage) {
                viewPager.firstList.release();
            } else if (viewPager.secondList != null && viewPager.currentPage == viewPager.secondPage) {
                viewPager.secondList.release();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.equals(backButton)) {
            finish();
        } else if (view.equals(shareButton)) {
            // Sharing needs the network and detail info; with no info the tap does nothing.
            if (!NetworkUtils.isNetworkAvailable(this, true)) {
                ToastUtils.show(this, R.string.xiaoying_str_com_msg_network_inactive, 1);
                return;
            }
            XYActivityInfo infoData = activityInfo;
            if (infoData != null) {
                String thidThumb = infoData.strThumbnailURL;
                String thidTitle = infoData.strTitle;
                String thidDec = infoData.strDescText;
                ShareHelper.showShareDialog(this, true, "videolist",
                        ShareTargetResolver.getShareTargets(this, true, false, false, true),
                        thidThumb, thidTitle, thidDec, activityId);
            }
        } else if (view.equals(bottomBar)) {
            if (activityInfo == null) return;
            if (activityInfo.joinEventModel != null && activityInfo.joinEventModel.mTODOCode > 0) {
                ICommonFuncRouter todoServiceRouter = ARouter.getInstance()
                        .navigation(ICommonFuncRouter.class);
                if (todoServiceRouter != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("activityID", activityId);
                    todoServiceRouter.executeTodo(this, activityInfo.joinEventModel, bundle);
                }
            } else {
                IEditorService mStudioService = (IEditorService) ARouter.getInstance().navigation(IEditorService.class);
                if (mStudioService != null) {
                    XYActivityInfo infoData = activityInfo;
                    // The title is passed for both text arguments, and grid is the source label.
                    mStudioService.handleJoinEvent(this, activityId, infoData.strTitle, infoData.strTitle,
                            "grid");
                }
            }
        } else if (view.equals(goodH5View)) {
            ICommonFuncRouter todoServiceRouter = ARouter.getInstance()
                    .navigation(ICommonFuncRouter.class);
            if (todoServiceRouter != null) {
                if (configList != null && configList.size() > 0) {
                    StatEvents.trackClose();
                    ConfigurationResult configurationResult = configList.get(0);
                    TODOParamModel paramModel = new TODOParamModel();
                    paramModel.mTODOCode = configurationResult.eventType;
                    paramModel.mJsonParam = configurationResult.eventContent;
                    todoServiceRouter.executeTodo(this, paramModel, null);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (viewPager != null) {
            if (viewPager.firstList != null && viewPager.currentPage == viewPager.firstPage) {
                viewPager.firstList.onActivityResult(resultCode, data);
            } else if (viewPager.secondList != null && viewPager.currentPage == viewPager.secondPage) {
                viewPager.secondList.onActivityResult(resultCode, data);
            }
        }
        if (data != null) {
            // ORed with the current value so one returned result cannot clear a scroll already
            // recorded.
            listScrolled = data.getBooleanExtra("intent_extra_key_is_list_scrolled", false) || listScrolled;
        }
    }

    static void onBannerOffsetChanged() {
    }

    static final class ActivityHandler extends Handler {
        private WeakReference<XYActivityVideoListActivityV6> activityRef = null;

        public ActivityHandler(XYActivityVideoListActivityV6 activity) {
            activityRef = new WeakReference<XYActivityVideoListActivityV6>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns when the activity has been collected, so late messages do nothing.
            final XYActivityVideoListActivityV6 activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // refresh finished
                case 12294:
                    // Other pending stop messages are dropped, since one is enough to end the
                    // refresh.
                    removeMessages(12294);
                    activity.swipeRefreshLayout.setRefreshing(false);
                    break;
                // request the activity detail
                case 12304:
                    // Each sender in this class puts a Boolean in obj; it is passed on so 12305
                    // knows whether to reload pager data.
                    final boolean refresh = (Boolean) msg.obj;
                    XYActivityInfoMgr.getInstance().requestActivityDetail(activity, activity.activityId, new RequestCallback() {
                        @Override
                        public void onRequestResult(boolean isSuccess, Object reqContent) {
                            XYActivityInfo infoData = (XYActivityInfo) reqContent;
                            if (isSuccess) {
                                activity.activityInfo = infoData;
                            }
                            // 12305 is posted even when the request fails, so the pager is still
                            // built, using the cached info if any exists.
                            ActivityHandler.this.sendMessage(ActivityHandler.this.obtainMessage(12305, refresh));
                        }
                    });
                    break;

                // show the requested activity detail
                case 12305:
                    // No views are touched once the activity is finishing.
                    if (activity.isFinishing()) {
                        return;
                    }
                    final boolean action = (Boolean) msg.obj;
                    XYActivityInfo activityInfo = activity.activityInfo;
                    // The labelled block lets the no-banner, no-detail case skip filling the
                    // header view while still going on to set up the pager below.
                    updateHeader:
                    if (activityInfo != null) {
                        if (((XYActivityInfo) activityInfo).bShownForwardBtn) {
                            activity.shareButton.setVisibility(View.VISIBLE);
                        } else {
                            activity.shareButton.setVisibility(View.INVISIBLE);
                        }
                        activity.titleView.setText(((XYActivityInfo) activityInfo).strTitle);
                        if (!TextUtils.isEmpty(((XYActivityInfo) activityInfo).strBannerURL)) {
                            // For a 1080-pixel-wide screen this is 1080 * 240 / 750 = 345 after
                            // integer division.
                            activity.bannerHeight = ScreenInfo.getScreenSize().width * 240 / 750;
                            activity.hasBannerFlag = true;
                        } else {
                            activity.bannerHeight = 0;
                            activity.hasBannerFlag = false;
                            if (TextUtils.isEmpty(activityInfo.detailInfo)) {
                                // nothing to show in the header, so collapse it
                                AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) activity.collapsingToolbar.getLayoutParams();
                                // bannerHeight is 0 here, so the toolbar gets no height; clearing
                                // the scroll flags stops it from collapsing and expanding.
                                layoutParams.height = activity.bannerHeight;
                                layoutParams.setScrollFlags(0);
                                activity.appBarLayout.setExpanded(false);
                                break updateHeader;
                            }
                        }
                        activity.headView.setActivityInfo(activityInfo);
                    }
                    // The pager is looked up and given its callbacks only once; after that only
                    // the refresh flag decides whether its data reloads.
                    if (activity.viewPager == null) {
                        activity.viewPager =
                                (ActivityVideoPagerView) activity.findViewById(R.id.activity_video_viewpager);
                        activity.viewPager.setViewPagerCallback(activity.viewPagerCallback);
                        // Without detail info the pager is still refreshed but gets no page type,
                        // list callback or activity id, and is not made visible here.
                        if (activity.activityInfo != null) {
                            activity.viewPager.setPageType(activity.activityInfo.strVideoListShownFlag);
                            activity.viewPager.setXYActivityVideoListManagerCallback(activity.videoListCallback);
                            activity.viewPager.setDataType(true);
                            activity.viewPager.setActivityId(activity.activityId);
                            if (activity.activityInfo.bShownJoinBtn) activity.bottomBar.setVisibility(View.VISIBLE);
                            else activity.bottomBar.setVisibility(View.GONE);
                            activity.viewPager.setVisibility(View.VISIBLE);
                        }
                        activity.viewPager.refresh();
                        activity.viewPager.onDataRefresh(false);
                        // Records the visit on an io thread; a failure is only printed and does
                        // not affect the screen.
                        ActivityJoinRecorder.saveAndSerializeActivityJoin(activity.activityId).subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver() {
                                    @Override
                                    public void onSubscribe(Disposable disposable) {

                                    }

                                    @Override
                                    public void onSuccess(Object item) {
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                });
                    } else {
                        // Later detail replies reload the pager only when the request asked for a
                        // refresh.
                        if (action) {
                            activity.viewPager.onDataRefresh(false);
                            ActivityJoinRecorder.saveAndSerializeActivityJoin(activity.activityId)
                                    .subscribeOn(Schedulers.io()).subscribe(new SingleObserver() {
                                @Override
                                public void onSubscribe(Disposable disposable) {

                                }

                                @Override
                                public void onSuccess(Object item) {
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                        }
                    }
                    break;
                // open the banner target
                case 1006:
                    if (activity.activityInfo == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("content_title", activity.activityInfo.strTitle);
                    bundle.putString("content_url", "");
                    TODOParamModel todoParamModel = new TODOParamModel();
                    todoParamModel.mTODOCode = activity.activityInfo.nBannerTodoType;
                    todoParamModel.mJsonParam = activity.activityInfo.strBannerTodoContent;
                    ARouter.getInstance().navigation(ICommonFuncRouter.class).executeTodo(activity, todoParamModel, bundle);
                    break;
                // remember the refresh time
                case 12293:
                    // The time is stored as a yyyyMMddHHmmss string under a key that ends with the
                    // activity id, so each activity keeps its own last refresh time.
                    String refreshTimeStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    PrefsManager.getInstance()
                            .putString("key_activityvideo_refresh_time_" + activity.activityId, refreshTimeStr);
                    break;
                // share result
                case 12292:
                    String msgTip = activity.getResources().getString(R.string.xiaoying_str_studio_share_title);
                    String msgResult = null;
                    // obj holds whether sharing succeeded, and the toast joins the share title
                    // with a success or failure word.
                    if((Boolean) msg.obj){
                        msgResult = activity.getResources().getString(R.string.xiaoying_str_com_task_state_success);
                    }else{
                        msgResult = activity.getResources().getString(R.string.xiaoying_str_com_task_state_fail);
                    }
                    ToastUtils.show(activity, msgTip + msgResult, 1);
                    break;
            }
        }
    }

    /**
     * Connects the video lists to the handler: a successful load stores the refresh time, a failed
     * or finished load stops the spinner, and a downward scroll sets listScrolled.
     */
    private ActivityVideoListView.ListListener videoListCallback = new ActivityVideoListView.ListListener() {

        @Override
        public void onLoadSuccess() {
            if (handler != null) {
                handler.sendEmptyMessage(12293);
            }
        }

        @Override
        public void onScrolledBy(int dy) {
            if (dy > 0) {
                listScrolled = true;
            }
        }

        @Override
        public void onLoadFailed() {
            if (handler != null) {
                handler.sendEmptyMessage(12294);
            }
        }

        @Override
        public void onLoadFinished() {
            if (handler != null) {
                handler.sendEmptyMessage(12294);
            }
        }

    };

    private ActivityVideoPagerView.PagerCallback viewPagerCallback =
            new ActivityVideoPagerView.PagerCallback() {

    };

    @Override
    public void onResume() {
        DebugLogger.log("onResume");
        super.onResume();
        // The pager is null until the first 12305 message, so resuming before the detail reply
        // refreshes nothing.
        if (viewPager != null) {
            viewPager.refresh();
        }
        PageStatistics.onPageResume(3,
                XYActivityVideoListActivityV6.class.getSimpleName());
    }
}
