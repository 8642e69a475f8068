/*
 * Shows a vertical, pull-to-refresh feed of mixed-page modules through SearchHeaderAdapter. Pages
 * come from MixedPageLoader on the io scheduler, and results are applied on the main thread.
 * loadPage is the network entry point, guarded by isLoading; a pull, a login broadcast, scrolling
 * near the end, onResume and becoming visible all call it, while onResume otherwise fills the list
 * from a cached page. When explore video is disabled in the SNS config, these paths clear the list
 * instead. Scroll idle, visibility changes and a one-time delayed call report exposure of visible
 * rows, start or stop autoplay of customized media videos, and switch banner auto-scroll.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.common.ui.banner.LoopViewPager;
import com.selvanex.teldedex.community.mixedpage.model.MixedPageModuleInfo;
import com.selvanex.teldedex.community.search.SearchActivity;
import com.selvanex.teldedex.community.search.api.model.SearchTagBean;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public final class MixedPageFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SearchHeaderAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * True from the moment a fetch is subscribed until its onNext or onError runs. While it is
     * set, loadPage returns at once and the scroll handler skips load-more.
     */
    private boolean isLoading;
    /**
     * Last page number requested; scrolling near the end loads currentPage + 1.
     */
    private int currentPage;
    private final int pageSize = 10;
    private boolean isSearchEntry;
    /**
     * Set once the shown-state path or onResume has requested a load. Until then, showing the
     * fragment always reloads.
     */
    private boolean hasLoadedOnce;
    /**
     * Set from outside the fragment. The next onResume then scrolls to the top, reloads page 1 and
     * clears the flag.
     */
    public boolean needsRefresh;
    private boolean needsReload = true;
    /**
     * Makes the 500 ms delayed exposure report happen only once per fragment, after the first
     * non-null list from either the network or the cache.
     */
    private boolean hasScheduledRefresh;
    /**
     * TimestampRecorder key, stamped after each fetch that reaches onNext and checked by
     * onHiddenChanged.
     */
    private String refreshTimeKey = "key_mixedpage_fragment_refresh_time";
    private SearchDataStore searchModel;
    /**
     * Receives the vertical scroll delta dy from every onScrolled call.
     */
    public IndexChangeListener scrollListener;
    private RecyclerView.OnScrollListener onScrollListener;
    private BroadcastReceiver loginReceiver;

    /**
     * Walks child indices 0 through last-minus-first visible position. For each row whose first
     * child is a BannerItemView, it turns off that LoopViewPager's auto-scroll. With an empty list
     * both positions are -1, so the loop runs once and getChildAt(0) returns null.
     */
    private void pauseBannerLoops() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int visibleItemCount = layoutManager.findLastVisibleItemPosition();
        int position = layoutManager.findFirstVisibleItemPosition();
        for (int i = 0; i <= visibleItemCount - position; i++) {
            View child = this.recyclerView.getChildAt(i);
            if (child != null && (child instanceof ViewGroup)) {
                View child2 = ((ViewGroup) child).getChildAt(0);
                if (child2 != null && (child2 instanceof BannerItemView)) {
                    LoopViewPager viewPager = ((BannerItemView) child2).viewPager;
                    if (viewPager != null) {
                        viewPager.autoScroll = false;
                    }
                }
            }
        }
    }

    /**
     * Same walk as pauseBannerLoops, turning auto-scroll back on; for example, first visible 3 and
     * last visible 5 checks child indices 0, 1 and 2.
     */
    private void resumeBannerLoops() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int visibleItemCount = layoutManager.findLastVisibleItemPosition();
        int position = layoutManager.findFirstVisibleItemPosition();
        for (int i = 0; i <= visibleItemCount - position; i++) {
            View child = this.recyclerView.getChildAt(i);
            if (child != null && (child instanceof ViewGroup)) {
                View child2 = ((ViewGroup) child).getChildAt(0);
                if (child2 != null && (child2 instanceof BannerItemView)) {
                    LoopViewPager viewPager = ((BannerItemView) child2).viewPager;
                    if (viewPager != null) {
                        viewPager.autoScroll = true;
                    }
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard stops a second registration when the view is recreated. Unregistration happens
        // in onDestroyView, or in onPause while the activity is finishing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.comm_view_frag_mixedpage, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // A pull refresh always restarts from page 1.
                MixedPageFragment.this.needsReload = true;
                MixedPageFragment.this.loadPage(1);
            }
        });
        // A new SearchDataStore and adapter are created on every view creation, so list data from
        // an earlier view is not kept.
        this.searchModel = new SearchDataStore();
        this.adapter = new SearchHeaderAdapter(this.searchModel);
        // isSearchEntry comes from setArguments, which has to run before the view is created for
        // the flag to apply.
        if (this.isSearchEntry) {
            this.adapter.showSearchEntry = true;
        }
        getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), 1, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // The listener is built in the constructor, so it already exists here.
        this.recyclerView.addOnScrollListener(onScrollListener);
        if (getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_login_cb_success");
            // A successful login broadcast reloads page 1. The receiver is dropped in onDestroyView,
            // or in onPause when the activity is finishing.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.loginReceiver, intentFilter);
        }
        if (this.isSearchEntry) {
            View closeServiceView = view.findViewById(R.id.close_service_view);
            // The search entry tells that the community is closing soon.
            if (AppStateModel.getInstance().isCommunityCloseSoon()) {
                closeServiceView.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ItemChangedEvent event) {
        // Only position 0 is rebound.
        adapter.notifyItemChanged(0);
    }

    /**
     * Guards run in order. A pending fetch or a missing view skips the call. No network shows a
     * toast and stops the spinner. Explore video disabled empties the list with status 0.
     * Otherwise it fetches page number page with size 10 off the main thread.
     */
    private void loadPage(int page) {
        if (isLoading || refreshLayout == null) {
            return;
        }
        Context context = AppContextProvider.getContext();
        if (!NetworkUtils.isNetworkAvailable(context, true)) {
            ToastUtils.showToast(context, R.string.xiaoying_str_com_msg_network_inactive, 1);
            refreshLayout.setRefreshing(false);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        if (!AppStateModel.getInstance().getSnsConfig().isExploreVideoEnable()) {
            isLoading = false;
            refreshLayout.setRefreshing(false);
            if (adapter != null) {
                adapter.setDataList(new ArrayList());
                adapter.status = 0;
                adapter.notifyDataSetChanged();
            }
            return;
        }
        MixedPageLoader.fetchMixedPage(page, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public final void onSubscribe(Disposable disposable) {
            }

            @Override
            public final void onNext(Object obj) {
                List list = (List) obj;
                MixedPageFragment.this.isLoading = false;
                if (list != null) {
                    SearchHeaderAdapter searchHeaderAdapter = MixedPageFragment.this.adapter;
                    if (searchHeaderAdapter != null) {
                        searchHeaderAdapter.setDataList(list);
                        // Status is 6 when the loader reports the end, else 2 for a non-empty
                        // list, else 0. For example, 10 items that are not at the end give 2.
                        if (MixedPageLoader.isMixedPageEnd(AppContextProvider.getContext())) {
                            searchHeaderAdapter.status = 6;
                        } else if (list.size() > 0) {
                            searchHeaderAdapter.status = 2;
                        } else {
                            searchHeaderAdapter.status = 0;
                        }
                        if (MixedPageFragment.this.adapter != null) {
                            MixedPageFragment.this.adapter.notifyDataSetChanged();
                        }
                        MixedPageFragment.this.needsReload = false;
                        // The first successful load schedules one exposure report 500 ms later.
                        // The report is skipped if the activity is gone or finishing.
                        if (!MixedPageFragment.this.hasScheduledRefresh) {
                            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                @Override
                                public final void run() {
                                    if (MixedPageFragment.this.getActivity() != null && !MixedPageFragment.this.getActivity().isFinishing()) {
                                        MixedPageFragment.this.reportVisibleItems();
                                    }
                                }
                            }, 500L, TimeUnit.MILLISECONDS);
                            MixedPageFragment.this.hasScheduledRefresh = true;
                        }
                    }
                }
                // Runs for any onNext, even a null list, so the spinner always stops and the
                // refresh time is stamped.
                MixedPageFragment.this.refreshLayout.setRefreshing(false);
                TimestampRecorder.recordTimestamp(MixedPageFragment.this.refreshTimeKey);
            }

            @Override
            public final void onError(Throwable th) {
                // A failure only clears the busy flag and the spinner; the list and its status
                // stay as they were.
                MixedPageFragment.this.isLoading = false;
                MixedPageFragment.this.refreshLayout.setRefreshing(false);
            }

            @Override
            public final void onComplete() {
            }
        });
        // Results arrive through the main-thread scheduler and callers run on the main thread, so
        // onNext cannot run before these two fields are set.
        currentPage = page;
        isLoading = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(SearchTagItem searchTagItem) {
        WeakReference<Activity> topStackWidget = ActivityStack.getInstance().getTopActivity();
        // Ignored when the fragment is detached, when the activity stack returns no reference, or
        // when the top activity is already SearchActivity. A cleared weak reference does not match
        // instanceof, so it passes through.
        if (this.getActivity() == null || topStackWidget == null || (topStackWidget.get() instanceof SearchActivity)) {
            return;
        }
        if ("hot_tag".equals(searchTagItem.keyword) && searchTagItem.tagBean != null && searchTagItem.tagBean.eventType > 0) {
            TODOParamModel todoParamModel = new TODOParamModel();
            todoParamModel.mJsonParam = searchTagItem.tagBean.eventContent;
            todoParamModel.mTODOCode = searchTagItem.tagBean.eventType;
            BizAppTodoActionManager.getInstance().executeTodo(this.getActivity(), todoParamModel);
            return;
        }
        Intent intent = new Intent(this.getActivity(), SearchActivity.class);
        intent.putExtra("extra_do_search_keyword", searchTagItem.type);
        this.getActivity().startActivity(intent);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Hiding stops the shared video player and banner scrolling. Showing reports exposures
        // first and may then reload. When explore video is disabled, the list is cleared and the
        // method returns before banners resume.
        if (hidden) {
            if (getActivity() != null) {
                VideoPlayerManager.getInstance(getActivity()).stop();
            }
            pauseBannerLoops();
        } else {
            reportVisibleItems();
            // The page reloads when nothing has loaded yet, or when isTimestampWithin reports false
            // for the last-load key and 3600.
            if (!hasLoadedOnce || !TimestampRecorder.isTimestampWithin(refreshTimeKey, 3600)) {
                if (!AppStateModel.getInstance().getSnsConfig().isExploreVideoEnable()) {
                    isLoading = false;
                    refreshLayout.setRefreshing(false);
                    if (adapter != null) {
                        adapter.setDataList(new ArrayList());
                        adapter.status = 0;
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
                if (refreshLayout != null) {
                    // The spinner is shown before loadPage, whose callbacks stop it.
                    refreshLayout.setRefreshing(true);
                }
                loadPage(1);
                hasLoadedOnce = true;
            }
            resumeBannerLoops();
        }
    }

    @Override
    public final void onPause() {
        // Every pause stops the video player and banner scrolling. Only a finishing activity also
        // drops the login receiver and the EventBus subscription here.
        super.onPause();
        if (getActivity() != null) {
            VideoPlayerManager.getInstance(getActivity()).stop();
            if (getActivity().isFinishing()) {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
                HashMap hashMap = new HashMap();
                List<SearchTagBean> historyList = searchModel.history;
                hashMap.put("HistoryList", (historyList != null && !historyList.isEmpty()) ? "有" : "无");
                hashMap.put("HotSearch", searchModel.hasTags() ? "有" : "无");
                AppContextProvider.getContext();
                EventBus.getDefault().unregister(this);
            }
        }
        pauseBannerLoops();
    }

    @Override
    public final void onDestroyView() {
        if (getActivity() != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        }
        // The isRegistered check matters because onPause of a finishing activity may already have
        // unregistered this subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // With needsRefresh set, it jumps to the top and fetches page 1. Without it, it fills the
        // list from MixedPageLoader's cached page mapper on the io scheduler. The cached path uses
        // the same status rules as loadPage but does not touch the spinner or the refresh time.
        if (needsRefresh) {
            if (!AppStateModel.getInstance().getSnsConfig().isExploreVideoEnable()) {
                isLoading = false;
                refreshLayout.setRefreshing(false);
                if (adapter != null) {
                    adapter.setDataList(new ArrayList());
                    adapter.status = 0;
                    adapter.notifyDataSetChanged();
                }
            } else if (refreshLayout != null && recyclerView != null) {
                recyclerView.scrollToPosition(0);
                refreshLayout.setRefreshing(true);
                loadPage(1);
            }
            needsRefresh = false;
            hasLoadedOnce = true;
        } else {
            if (!AppStateModel.getInstance().getSnsConfig().isExploreVideoEnable()) {
                isLoading = false;
                refreshLayout.setRefreshing(false);
                if (adapter != null) {
                    adapter.setDataList(new ArrayList());
                    adapter.status = 0;
                    adapter.notifyDataSetChanged();
                }
                // This early return also skips the banner resume at the end of the method.
                return;
            }
            Observable.just(Boolean.TRUE).map(new MixedPageLoader.CachedPageMapper()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                @Override
                public final void onSubscribe(Disposable disposable) {
                }

                @Override
                public final void onNext(Object obj) {
                    List list = (List) obj;
                    if (list != null) {
                        SearchHeaderAdapter searchHeaderAdapter = MixedPageFragment.this.adapter;
                        if (searchHeaderAdapter != null) {
                            searchHeaderAdapter.setDataList(list);
                            if (MixedPageLoader.isMixedPageEnd(AppContextProvider.getContext())) {
                                searchHeaderAdapter.status = 6;
                            } else if (list.size() > 0) {
                                searchHeaderAdapter.status = 2;
                            } else {
                                searchHeaderAdapter.status = 0;
                            }
                            if (MixedPageFragment.this.adapter != null) {
                                MixedPageFragment.this.adapter.notifyDataSetChanged();
                            }
                            MixedPageFragment.this.needsReload = false;
                            if (!MixedPageFragment.this.hasScheduledRefresh) {
                                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                    @Override
                                    public final void run() {
                                        if (MixedPageFragment.this.getActivity() != null && !MixedPageFragment.this.getActivity().isFinishing()) {
                                            MixedPageFragment.this.reportVisibleItems();
                                        }
                                    }
                                }, 500L, TimeUnit.MILLISECONDS);
                                MixedPageFragment.this.hasScheduledRefresh = true;
                            }
                        }
                    }
                }

                @Override
                public final void onError(Throwable th) {
                }

                @Override
                public final void onComplete() {
                }
            });
        }
        getActivity();
        (new String[1])[0] = "Find";
        // Banners resume only when PageVisibility reports the activity as visible.
        if (PageVisibility.isVisible(getActivity())) {
            resumeBannerLoops();
        }
    }

    public MixedPageFragment() {
        // Builds the scroll listener and the login receiver before onCreateView registers them.
        this.onScrollListener = new RecyclerView.OnScrollListener() {
            final int preloadOffset = 5;

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null) {
                    scrollListener.onIndexChanged(dy);
                }
            }

            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0 is SCROLL_STATE_IDLE, so exposure, autoplay and load-more checks run only once
                // scrolling stops.
                if (newState == 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager == null) {
                        return;
                    }
                    int visibleItemCount = layoutManager.findLastVisibleItemPosition();
                    int position = layoutManager.findFirstVisibleItemPosition() - 0;
                    // Rows checked are child indices 0 to last-minus-first minus one, so the last
                    // visible row is not visited. For example, first 4 and last 7 checks positions
                    // 4, 5 and 6.
                    int registerType = visibleItemCount - position;
                    Rect rect = new Rect(0, 0, ScreenInfo.getInstance().width, ScreenInfo.getInstance().height);
                    for (int i = 0; i < registerType; i++) {
                        MixedPageModuleInfo item = (MixedPageModuleInfo) adapter.getItem(position + i, false);
                        if (item != null) {
                            View child = recyclerView.getChildAt(i);
                            if (child instanceof ViewGroup) {
                                View child2 = ((ViewGroup) child).getChildAt(0);
                                if (item.type == MixedPageModuleInfo.TYPE_CUSTOMIZED_MEDIA_VIDEO && child2 != null && (child2 instanceof CustomMediaItemView)) {
                                    float visibleFraction = ViewUtil.getVisibleFraction(child2, rect);
                                    CustomMediaItemView itemView = (CustomMediaItemView) child2;
                                    // A customized media video row more than 60% inside the
                                    // full-screen rect starts playback when autoplay is enabled
                                    // and its placeholder is not hidden. Otherwise, a row with a
                                    // hidden placeholder stops the shared player after handing it
                                    // that view's listener. For example, 0.7 with the placeholder
                                    // showing starts playback, and 0.5 with it hidden stops the
                                    // player.
                                    if (visibleFraction > 0.6f && !itemView.isPlaceholderHidden()) {
                                        if (AutoPlayConfig.isAutoPlayEnabled(getActivity())) {
                                            itemView.startPlayback();
                                        }
                                    } else if (itemView.isPlaceholderHidden()) {
                                        VideoPlayerManager playerManager = VideoPlayerManager.getInstance(itemView.getContext());
                                        playerManager.setListener(itemView.playerListener);
                                        playerManager.stop();
                                    }
                                }
                                // Exposure is reported with the adapter position, which is the
                                // first visible position plus the child index.
                                if (child2 != null) {
                                    ViewExposureTracker.getInstance();
                                    ViewExposureTracker.reportExposure(child2, rect, position + i);
                                }
                            }
                        }
                    }
                    // Loads the next page when no fetch is pending, the end is not reached, and
                    // the checked range gets within 5 items of the adapter count. For example,
                    // first 10 and last 14 give 10 + 4 = 14, which beats 18 - 5 = 13 for an
                    // 18-item adapter.
                    if (!isLoading && !MixedPageLoader.isMixedPageEnd(getActivity()) && position + registerType > adapter.getItemCount() - 5) {
                        loadPage(currentPage + 1);
                    }
                }
            }
        };
        this.loginReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                DebugLogger.debug("MixedPageFragment receive user register");
                // Any login-success broadcast fetches page 1, and loadPage's guards still apply.
                loadPage(1);
            }
        };
    }

    /**
     * Reports exposure for the same rows the idle scroll handler visits, without autoplay or
     * paging. It runs from onHiddenChanged and from the one-time delayed call after the first
     * load.
     */
    final void reportVisibleItems() {
        if (recyclerView == null || adapter == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int visibleItemCount = layoutManager.findLastVisibleItemPosition();
        int position = layoutManager.findFirstVisibleItemPosition() - 0;
        int registerType = visibleItemCount - position;
        Rect rect = new Rect(0, 0, ScreenInfo.getInstance().width, ScreenInfo.getInstance().height);
        for (int i = 0; i < registerType; i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof ViewGroup) {
                View child2 = ((ViewGroup) child).getChildAt(0);
                if (child2 != null) {
                    ViewExposureTracker.getInstance();
                    ViewExposureTracker.reportExposure(child2, rect, position + i);
                }
            }
        }
    }

    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);
        // Only the search-entry flag is read; null arguments leave it unchanged.
        if (args == null) {
            return;
        }
        isSearchEntry = args.getBoolean("bundle_key_search_entry", false);
    }
}
