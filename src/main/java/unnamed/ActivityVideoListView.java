/*
 * Drives a paged three-column grid of videos for one activity id, with ActivityGridAdapter as the
 * view layer and ListHandler as the place where lists are pushed into it. setSource picks the
 * video type and source, and setActivityId shows locally cached videos. Scrolling near the end
 * calls loadMore, which fetches either activity videos (type 2) saved through
 * ActivityVideoInfoProvider or hashtag search results held by SearchVideoManager. Network
 * callbacks end in onLoadResult, which only posts messages; the handler then re-reads the cache or
 * the search state, sets the footer status from pageIndex and totalCount, and replaces the adapter
 * data. pageIndex, loading and totalCount are shared by the scroll listener, the callbacks and the
 * handler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.tag.api.model.ActivityVideoListResult;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.model.ActivityVideoInfoProvider;
import com.selvanex.teldedex.community.video.model.XYActivityInfoMgr;
import com.selvanex.teldedex.router.VideoRouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Controller for the activity video list page.
 * Displays videos associated with a specific activity ID, with pagination.
 */
public final class ActivityVideoListView extends RecyclerPageController {

    ActivityGridAdapter adapter = null;
    private ListHandler handler = null;
    /**
     * 2 selects the activity-video path everywhere in this class; any other value uses the hashtag
     * search path. It is set through setSource.
     */
    int videoType = 2;
    int sourceId = 0;
    /**
     * Volatile because loadMore sets it on the main thread and onLoadResult clears it, which
     * fetchPage calls on an io thread; while it is true the scroll listener starts no new page.
     */
    volatile boolean loading = false;
    /**
     * Total number of videos known for the current source, refreshed by the handler and compared
     * with pageIndex * 18 to decide whether more pages exist.
     */
    int totalCount = 0;
    /**
     * Last page requested or inferred from the cache; the paging arithmetic counts 18 videos per
     * page.
     */
    int pageIndex = 0;
    String activityId = null;
    /**
     * Set by onLoadData and cleared by onRefresh; while it is set, scroll state changes are
     * ignored.
     */
    boolean paused = false;
    /**
     * Raised once the first visible item passes position 6, and consumed when the list is back at
     * the top, which triggers a full rebind.
     */
    boolean hasPendingRefresh = false;
    ListListener listener = null;

    public ActivityVideoListView(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        // ListHandler keeps only a weak reference, so queued messages do not keep this controller
        // alive. It is built on the constructing thread's looper, and every list update then runs
        // there.
        handler = new ListHandler(this);
    }

    @Override
    public void onInit() {
        super.onInit();

        // Each tile is one third of the screen width, matching the three spans set up below.
        adapter = new ActivityGridAdapter(ScreenInfo.getScreenSize().width / 3);
        adapter.itemClickListener = new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks do nothing until activity info for activityId is available.
                XYActivityInfoMgr.XYActivityInfo info =
                        XYActivityInfoMgr.getInstance().getActivityInfo(context, activityId);
                if (info == null) {
                    return;
                }
                // Type 2 opens the feed by activity id; other types open it by a hashtag built
                // from the activity title, in the same way fetchHashtagPage builds its search key.
                if (videoType == 2) {
                    String path = "/VideoCommunity/FeedVideoActivity/entry";
                    VideoRouter.getRouterBuilder(path)
                            .withString("extra_video_type_activityid", activityId)
                            .withInt("extra_video_position", position)
                            .withInt("extra_video_page_from", 2)
                            .withTransition(R.anim.activity_right_enter_translate,
                                    R.anim.activity_left_exit_translate)
                            .navigation(context);
                } else {
                    boolean chinaApp = AppStateModel.getInstance().isInChina();
                    String tag = VideoUtils.addHashPrefix(info.strTitle, chinaApp);
                    if (chinaApp) {
                        tag = tag.trim();
                    }
                    String path = "/VideoCommunity/FeedVideoActivity/entry";
                    VideoRouter.getRouterBuilder(path)
                            .withString("extra_video_type_hashtag", tag)
                            .withInt("extra_video_position", position)
                            .withInt("extra_video_page_from", 2)
                            .withTransition(R.anim.activity_right_enter_translate,
                                    R.anim.activity_left_exit_translate)
                            .navigation(context);
                }
            }
        };

        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // Gap strategy 0 is GAP_HANDLING_NONE, so the layout does not move items between spans to
        // close gaps.
        layoutManager.setGapStrategy(0);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                // With a header, position 0 is the header and gets no offset; without one, every
                // valid position qualifies, and NO_POSITION (-1) is skipped either way.
                boolean offset = adapter.hasHeader() ? position > 0 : position >= 0;
                if (!offset) {
                    return;
                }
                outRect.bottom = DimenUtils.dpToPx(context, 1.0f);
                outRect.top = 0;
                // Gives 1dp gutters: span 0 gets 1dp on the left, span 2 gets 1dp on the right,
                // the middle span gets both, and every tile gets 1dp below.
                if (spanIndex == 0) {
                    // Left column
                    outRect.left = DimenUtils.dpToPx(context, 1.0f);
                    outRect.right = 0;
                } else if (spanIndex == 2) {
                    // Right column
                    outRect.right = DimenUtils.dpToPx(context, 1.0f);
                    outRect.left = 0;
                } else {
                    outRect.left = DimenUtils.dpToPx(context, 1.0f);
                    outRect.right = DimenUtils.dpToPx(context, 1.0f);
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Sum of dy since the last drag began; a positive value means the user has moved down the
        // list.
        int scrollDistance;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (paused) {
                return;
            }
            // Distance counts from the last drag start. The paging check below fires only after a
            // net downward scroll since then.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                scrollDistance = 0;
            }

            StaggeredGridLayoutManager slm =
                    (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            // Only the first span's last visible position is tested against the threshold.
            int[] lastPositions = slm.findLastVisibleItemPositions((int[]) null);
            int itemCount = adapter.getDataCount();
            // Paging triggers within 15 items of the end, after a downward gesture and with no
            // load running. For example, with 36 loaded videos, a last visible position of 21 or
            // more qualifies.
            if (scrollDistance > 0 && lastPositions[0] >= itemCount - 15 && !loading) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!NetworkUtils.isNetworkConnected(context, true)) {
                        ToastUtils.show(context,
                                R.string.xiaoying_str_com_msg_network_inactive,
                                1);
                        // When offline, a toast is shown and the footer is reset to status 0;
                        // pageIndex is left unchanged, so the same page is tried on the next
                        // scroll.
                        adapter.loadStatus = 0;
                        adapter.notifyFooterChanged();
                        return;
                    }
                    // More pages exist while totalCount exceeds what pageIndex pages hold. With
                    // totalCount 50 and pageIndex 2, 50 > 36, so page 3 is requested; with
                    // totalCount 36 the footer gets status 6 instead.
                    if (totalCount > pageIndex * 18) {
                        loadMore(++pageIndex);
                        int updIndex = adapter.getDataCount();
                        ExposureReporter.getInstance().updateExposureIndex(
                                updIndex - 1, false, videoType != 2);
                        return;
                    }
                    adapter.loadStatus = 6;
                    adapter.notifyFooterChanged();
                    return;
                }
                // During a fling near the end, the footer switches to status 2 before the idle
                // state arrives.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    adapter.loadStatus = 2;
                    adapter.notifyFooterChanged();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (listener != null) {
                listener.onScrolledBy(dy);
            }
            scrollDistance += dy;
            StaggeredGridLayoutManager slm =
                    (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int[] firstPositions = slm.findFirstVisibleItemPositions((int[]) null);
            // The deferred full rebind runs only once the first span shows position 0 again, and
            // the flag is then cleared until the list scrolls past position 6 once more.
            if (firstPositions != null && firstPositions[0] == 0
                    && hasPendingRefresh && adapter != null) {
                adapter.notifyDataSetChanged();
                hasPendingRefresh = false;
            }
            if (firstPositions != null && firstPositions[0] > 6) {
                hasPendingRefresh = true;
            }
        }
    };

    public void setActivityId(String activityId) {
        this.activityId = activityId;
        loadLocalData();
    }

    /**
     * Shows the locally cached videos for the current activity and infers the page position from
     * them; an empty activityId does nothing.
     */
    private void loadLocalData() {
        if (TextUtils.isEmpty(activityId)) {
            return;
        }

        VideoActivityCache cache = VideoActivityCache.getInstance();
        cache.reloadVideos(this.context, activityId, videoType, sourceId);

        VideoActivityCache.getInstance();
        int localCacheCount = VideoActivityCache.getActivityVideoCount(
                this.context, activityId, videoType, sourceId);
        int videoCount = 0;
        if (VideoActivityCache.getInstance().getVideos(videoType) != null) {
            videoCount = VideoActivityCache.getInstance().getVideos(videoType).size();
        }
        // Compares the loaded list with the cached total. None loaded gives status 0. A partial
        // list, such as 40 of 50, sets pageIndex to 40 / 18 = 2 and status 2, while 10 of 50 gives
        // 0, which is raised to 1. A full list keeps pageIndex = count / 18 and status 0. A reload
        // message follows whenever the cached count is positive.
        if (localCacheCount > 0) {
            if (videoCount == 0) {
                adapter.loadStatus = 0;
                adapter.notifyFooterChanged();
            } else if (videoCount < localCacheCount) {
                pageIndex = videoCount / 18;
                if (pageIndex == 0) {
                    pageIndex = 1;
                }
                adapter.loadStatus = 2;
                adapter.notifyFooterChanged();
            } else {
                pageIndex = videoCount / 18;
                adapter.loadStatus = 0;
                adapter.notifyFooterChanged();
            }
            handler.sendEmptyMessage(1);
        } else {
            adapter.loadStatus = 0;
            adapter.notifyFooterChanged();
        }
    }

    /**
     * Records the page and marks loading before the request, so the scroll listener cannot start a
     * second one; onLoadResult clears the flag and steps pageIndex back on failure.
     */
    public void loadMore(int page) {
        pageIndex = page;
        loading = true;
        if (videoType == 2) {
            fetchPage(page);
        } else {
            fetchHashtagPage(page);
        }
        // Exposure indexes are updated right after the request is sent, before its result arrives,
        // so they use the current data count.
        preloadAroundPosition();
        int updIndex = this.adapter.getDataCount();
        ExposureReporter.getInstance().updateExposureIndex(
                updIndex - 1, true, videoType != 2);
    }

    /**
     * Reports the first span's last visible position to ExposureReporter, along with whether the
     * adapter list was replaced since the last report; that flag is consumed by this call. Any
     * exception is printed and ignored.
     */
    public void preloadAroundPosition() {
        try {
            StaggeredGridLayoutManager slm =
                    (StaggeredGridLayoutManager) this.recyclerView.getLayoutManager();
            int[] lastPositions = slm.findLastVisibleItemPositions((int[]) null);
            ExposureReporter.getInstance().updateExposureIndex(
                    lastPositions[0], adapter.getExposureState(), videoType != 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchPage(final int page) {
        // Both subscribe and observe on io, so saveToDB and onLoadResult run off the main thread;
        // onLoadResult only changes fields and posts handler messages.
        TagRequests.getActivityVideos(activityId, ClickThrottle.getRequestParam(), "" + videoType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ActivityVideoListResult result = (ActivityVideoListResult) o;
                        // The result itself is not passed on; the reload message later re-reads
                        // the list through VideoActivityCache.
                        ActivityVideoInfoProvider.saveToDB(
                                AppContextProvider.getAppContext(), page, result,
                                activityId, "" + videoType);
                        onLoadResult(131072);
                    }

                    @Override
                    public void onError(Throwable t) {
                        onLoadResult(65536);
                    }
                });
    }

    private void fetchHashtagPage(final int page) {
        XYActivityInfoMgr.XYActivityInfo activityInfo =
                XYActivityInfoMgr.getInstance().getActivityInfo(this.context, this.activityId);
        // Missing activity info is reported as a failed load.
        if (activityInfo == null) {
            onLoadResult(65536);
            return;
        }
        // An empty title, or one already starting with '#', sends no search and reports a failed
        // load.
        if (TextUtils.isEmpty(activityInfo.strTitle) || activityInfo.strTitle.startsWith("#")) {
            onLoadResult(65536);
            return;
        }
        boolean chinaApp = AppStateModel.getInstance().isInChina();
        String searchKey = VideoUtils.addHashPrefix(activityInfo.strTitle, chinaApp);
        if (chinaApp) {
            searchKey = searchKey.trim();
        }
        SearchVideoManager.SearchState state =
                SearchVideoManager.getInstance().getSearchState(searchKey);
        // Page 1 always starts a fresh search state with sort type "new" and the activity id as
        // trace; later pages continue the stored state for this key when one exists.
        if (state == null || page == 1) {
            state = new SearchVideoManager.SearchState();
            state.tag = searchKey;
            state.sortType = "new";
            state.trace = this.activityId;
        }
        SearchVideoManager.getInstance().searchVideos(this.context, state, new RequestCallback() {
            @Override
            public void onRequestResult(boolean success, Object data) {
                // The callback data is not used; the reload message re-reads the videos from the
                // search state for the same key.
                onLoadResult(success ? 131072 : 65536);
            }
        });
    }

    /**
     * 131072 means success, and every other value is handled as failure.
     */
    public void onLoadResult(int result) {
        if (result == 131072) { // SUCCESS
            if (this.listener != null) {
                this.listener.onLoadSuccess();
            }
            // A successful first page also posts message 3, which scrolls back to the top.
            if (pageIndex == 1) {
                handler.sendEmptyMessage(3);
            }
        } else {
            if (this.listener != null) {
                this.listener.onLoadFailed();
            }
            // Undoes the page advance so that the next trigger asks for the same page again; for
            // example, a failed page 3 leaves pageIndex at 2.
            pageIndex--;
        }
        loading = false;
        // Message 1 rebuilds the adapter list on the handler's thread after either outcome.
        handler.sendEmptyMessage(1);
        if (this.listener != null) {
            this.listener.onLoadFinished();
        }
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Pausing stops the scroll listener from paging until onRefresh lifts it.
        paused = true;
        preloadAroundPosition();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        paused = false;
        // The reload is delayed by 100 ms; because the handler removes pending reload messages
        // when one runs, closely spaced requests collapse into one.
        handler.sendEmptyMessageDelayed(1, 100L);
    }

    public void onActivityResult(int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. The returned last-focused position is scrolled to two
        // positions earlier: 5 becomes 3, and 0 or 1 clamp to 0.
        if (resultCode == -1) {
            if (data != null) {
                int lastVisibleIndex = data.getIntExtra(
                        "intent_extra_key_last_focus_video_item_pos", -1);
                if (lastVisibleIndex >= 0) {
                    int scrollTo = lastVisibleIndex - 2;
                    if (scrollTo < 0) {
                        scrollTo = 0;
                    }
                    this.recyclerView.scrollToPosition(scrollTo);
                }
            }
        }
    }

    public void setSource(int videoType, int sourceId) {
        this.videoType = videoType;
        this.sourceId = sourceId;
    }

    /**
     * Runs list updates on its looper. Message 1 reloads the videos for the current type and
     * recomputes totalCount and the footer status, and message 3 scrolls to the top.
     */
    static final class ListHandler extends Handler {
        private WeakReference<ActivityVideoListView> ownerRef = null;

        public ListHandler(ActivityVideoListView owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            ActivityVideoListView owner = ownerRef.get();
            if (owner == null) return;
            switch (msg.what) {
                case 1: { // RELOAD
                    if (TextUtils.isEmpty(owner.activityId)) {
                        return;
                    }
                    // Drops any other queued reloads, since this pass reads the current data
                    // anyway.
                    removeMessages(1);
                    List<VideoDetailInfo> videos;
                    if (owner.videoType == 2) {
                        VideoActivityCache cache = VideoActivityCache.getInstance();
                        cache.reloadVideos(owner.context, owner.activityId,
                                owner.videoType, owner.sourceId);
                        VideoActivityCache.getInstance();
                        owner.totalCount = VideoActivityCache.getActivityVideoCount(
                                owner.context, owner.activityId, owner.videoType, owner.sourceId);
                        videos = VideoActivityCache.getInstance().getVideos(owner.videoType);
                    } else {
                        XYActivityInfoMgr.XYActivityInfo activityInfo =
                                XYActivityInfoMgr.getInstance().getActivityInfo(
                                        owner.context, owner.activityId);
                        if (activityInfo == null) {
                            return;
                        }
                        SearchVideoManager.getInstance();
                        owner.totalCount = SearchVideoManager.getSearchedVideoCount(owner.context);
                        boolean chinaApp = AppStateModel.getInstance().isInChina();
                        String searchKey = VideoUtils.addHashPrefix(activityInfo.strTitle, chinaApp);
                        if (chinaApp) {
                            searchKey = searchKey.trim();
                        }
                        SearchVideoManager.SearchState state =
                                SearchVideoManager.getInstance().getSearchState(searchKey);
                        videos = state != null ? state.videos : new ArrayList<>();
                    }
                    // Footer status is 6 once pageIndex pages cover totalCount (pageIndex 3 with
                    // total 50: 54 >= 50). Otherwise it is 0 when no videos are held and 2 when
                    // some are.
                    if (owner.pageIndex * 18 >= owner.totalCount) {
                        if (owner.adapter != null) {
                            owner.adapter.loadStatus = 6;
                        }
                    } else if (owner.adapter != null) {
                        if (videos.size() == 0) {
                            owner.adapter.loadStatus = 0;
                        } else {
                            owner.adapter.loadStatus = 2;
                        }
                    }
                    if (owner.adapter != null) {
                        // The list is replaced and then fully rebound; setDataList also marks the
                        // change for the next exposure report.
                        owner.adapter.setDataList(videos);
                        owner.adapter.notifyDataSetChanged();
                    }
                    break;
                }
                case 3: {
                    owner.recyclerView.scrollToPosition(0);
                    break;
                }
            }
        }
    }

    /**
     * Receives scroll deltas as they happen and, for each load, a success or failure call followed
     * by onLoadFinished. Load callbacks may arrive on an io thread when fetchPage delivers them.
     */
    public interface ListListener {
        void onScrolledBy(int distanceY);
        void onLoadSuccess();
        void onLoadFailed();
        void onLoadFinished();
    }
}
