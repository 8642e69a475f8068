/*
 * Drives a user's video list. By default this is a three-column staggered grid of UserGridAdapter
 * items under a UserVideoHeaderView of hot videos; with hotMode set it is hotVideoAdapter in a
 * linear list with playlist preloading. Pages come from VideoListManager through loadFirstPage and
 * loadMore, each result replaces dataModel, and updateListView redraws from it. The scroll
 * listener asks for more pages and toggles the back-to-top button, and FragmentHandler messages
 * notify the listener and restore the scroll. Call onCreateView first, then onResume and onPause,
 * and finally onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoListDataModel;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class UserVideoListView {
    public Context context = null;
    public RecyclerView recyclerView;
    public UserVideoHeaderView hotVideoView;
    public ImageView scrollTopButton;
    public TextView emptyTextView;
    public UserGridAdapter videoAdapter;
    public VideoCardAdapter hotVideoAdapter;
    public String userId = null;
    private String currentUserId = null;
    public boolean paused = false;
    boolean requestFailed = false;
    public boolean loading = false;
    /**
     * Each loadMore increments this number. A loadMore callback whose number is no longer current
     * is dropped, so only the newest load writes dataModel. loadFirstPage does not use it.
     */
    private int requestSeq;
    /**
     * Moves paging, footer status, scrolling and preloading from the grid adapter to
     * hotVideoAdapter, which the casts below expect to sit in a LinearLayoutManager.
     */
    public boolean hotMode = false;
    VideoListDataModel dataModel;
    /**
     * Position that message 8211 restores. In a linear list it is the last visible item; in the
     * grid it is the first completely visible item of the first span. A page-1 load resets it to
     * 0.
     */
    int scrollPosition = 0;
    /**
     * Set after the first page-1 redraw, so preloadPlaylist with position -1 runs once per
     * instance; setUserId does not clear it.
     */
    private boolean routerInitialized = false;
    public VideoListListener listener = null;
    /**
     * Grid spacing. Columns 0, 1 and 2 take 0.75 dp only on their inner sides, so neighbouring
     * cells end up 0.75 + 0.75 = 1.5 dp apart, the same as the 1.5 dp below each item. Item 0 gets
     * no side offsets.
     */
    public RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            int position = recyclerView.getChildAdapterPosition(view);
            // The span index is read from StaggeredGridLayoutManager layout params, so this
            // decoration needs that layout manager.
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            if (position > 0) {
                if (spanIndex == 2) {
                    rect.right = 0;
                    rect.left = DimenUtils.dpToPx(context, 0.75F);
                } else if (spanIndex == 1) {
                    rect.right = DimenUtils.dpToPx(context, 0.75F);
                    rect.left = DimenUtils.dpToPx(context, 0.75F);
                } else {
                    rect.left = 0;
                    rect.right = DimenUtils.dpToPx(context, 0.75F);
                }
            }
            rect.bottom = DimenUtils.dpToPx(context, 1.5F);
            rect.top = 0;
        }
    };
    public ImageScrollListener scrollListener = new ImageScrollListener() {
        // Does nothing while paused. Any exception inside is printed and swallowed, so a failure
        // here never reaches RecyclerView.
        @Override
        public void onScrollStateChanged(RecyclerView view, int scrollState) {
            if (paused) {
                return;
            }
            int itemCount;
            int[] positions;
            try {
                // State 1 is SCROLL_STATE_DRAGGING, so starting a drag closes any open
                // DialogManager dialog.
                if (1 == scrollState && DialogManager.getInstance().isShowing()) {
                    DialogManager.getInstance().dismiss();
                }

                // In hot mode, each stop aims preloading at the item AutoPlayConfig picks from the
                // visible range.
                if (hotMode
                        && scrollState == RecyclerView.SCROLL_STATE_IDLE
                        && (recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisible >= 0) {
                        int position = AutoPlayConfig.getAutoPlayPosition(view, firstVisible, linearLayoutManager.findLastVisibleItemPosition());
                        preloadPlaylist(context, position, firstVisible);
                    }
                }

                if (hotMode) {
                    itemCount = hotVideoAdapter.getDataCount();
                } else {
                    itemCount = videoAdapter.getDataCount();
                }
                // The next page is requested once the scroll reaches the last 12 items.
                int threshold = itemCount - 12;
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    int[] linearPositions = new int[1];
                    LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Returns early when the layout manager has no child at the last index, so
                    // positions are only read from a laid-out list.
                    if (linearLayoutManager2.getChildAt(linearLayoutManager2.getChildCount() - 1) == null) {
                        DebugLogger.debug("firstView is Null");
                        return;
                    } else {
                        linearPositions[0] = linearLayoutManager2.findLastVisibleItemPosition();
                        scrollPosition = linearLayoutManager2.findLastVisibleItemPosition();
                        positions = linearPositions;
                    }
                } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    // This gives one position per span; only index 0, the first span, is compared
                    // with the threshold below.
                    int[] staggeredPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                    int[] firstPositions = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null);
                    scrollPosition = firstPositions[0];
                    positions = staggeredPositions;
                } else {
                    positions = null;
                }

                // Example: with 30 items the threshold is 18, so a page is asked for when the
                // first span's last visible position is 18 or more at idle. With 12 or fewer items
                // the threshold is at most 0 and no page is asked for here.
                if (threshold <= 0 || scrollState != RecyclerView.SCROLL_STATE_IDLE || positions == null || positions[0] < threshold) {
                    return;
                }

                // When offline, the active adapter's footer status drops to 0 and no request is
                // made; the next idle stop near the end tries again.
                if (!NetworkUtils.isNetworkAvailable(context, true)) {
                    ToastUtils.showToast(context, R.string.xiaoying_str_com_msg_network_inactive, 1);
                    if (hotMode) {
                        hotVideoAdapter.loadStatus = 0;
                        return;
                    }
                    videoAdapter.loadStatus = 0;
                    return;
                } else if (dataModel != null && dataModel.hasMore) {
                    loadMore(false);
                    return;
                } else {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Shows the back-to-top button past item 2 in a linear list, or past position 18 in the
        // first grid span (roughly six rows of three). Any other layout manager hides it.
        @Override
        public void onScrolled(RecyclerView recyclerView, int deltaX, int deltaY) {
            boolean z;
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 2) {
                    z = true;
                } else {
                    z = false;
                }
            } else if (!(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
                z = false;
            } else if (((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null)[0] > 18) {
                z = true;
            } else {
                z = false;
            }

            scrollTopButton.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    };
    public BaseRecyclerAdapter.ItemClickListener itemClickListener = new BaseRecyclerAdapter.ItemClickListener() {
        // Opens the feed activity for the clicked video's owner, passing the adapter's real
        // position for the item and page-from value 3. The item is always read from videoAdapter,
        // and a null item is ignored.
        @Override
        public void onItemClick(int position) {
            VideoDetailInfo item = videoAdapter.getItem(position);
            if (item == null) {
                return;
            }
            ReportParams.reportLabelM("others");
            VideoRouter.getRouterBuilder("/VideoCommunity/FeedVideoActivity/entry")
                    .withString("extra_video_type_userid",
                            item.strOwner_uid)
                    .withInt("extra_video_position",
                            videoAdapter.getRealPosition(position))
                    .withInt("extra_video_page_from", 3)
                    .withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate)
                    .navigation(context);
        }
    };
    /**
     * A VideoCardListener that ignores every event.
     */
    public VideoCardListener emptyListener = new VideoCardListener() {
        @Override
        public void onItemFollowClick(VideoDetailInfo videoDetailInfo, int i) {
        }

        @Override
        public void onListEnd() {
        }

        @Override
        public void onItemClick(VideoDetailInfo videoDetailInfo, int i) {
        }

        @Override
        public void onListRefresh() {
        }

        @Override
        public void onListLoadMore() {
        }
    };
    public Handler handler = new FragmentHandler(this);

    /**
     * Holds the view weakly, so queued messages do not keep it alive. A message that arrives after
     * the view is collected is logged and dropped.
     */
    static final class FragmentHandler extends Handler {
        private final WeakReference<UserVideoListView> viewRef;

        public FragmentHandler(UserVideoListView view) {
            viewRef = new WeakReference(view);
        }

        @Override
        public void handleMessage(Message message) {
            UserVideoListView view = viewRef.get();
            if (view == null) {
                DebugLogger.debug("theFragment == null");
                return;
            }
            DebugLogger.debug("handleMessage: what=" + message.what + " arg1=" + message.arg1 + " arg2=" + message.arg2);
            switch (message.what) {
                // 8201 follows every loadMore result and passes it on to the listener's
                // onDataChanged.
                case 8201:
                    if (view.listener != null) {
                        view.listener.onDataChanged();
                        return;
                    }
                    return;
                // 8211 restores scrollPosition after a page-1 load. Hot mode jumps with zero
                // offset; the grid scrolls only when the adapter has more than 3 items.
                // Exceptions, such as the cast failing on a non-linear layout manager in hot mode,
                // are printed and ignored.
                case 8211:
                    try {
                        if (view.hotMode && view.recyclerView.getLayoutManager() != null) {
                            ((LinearLayoutManager) view.recyclerView.getLayoutManager()).scrollToPositionWithOffset(view.scrollPosition, 0);
                            return;
                        } else if (view.recyclerView.getAdapter() != null && view.recyclerView.getAdapter().getItemCount() > 3) {
                            view.recyclerView.scrollToPosition(view.scrollPosition);
                            return;
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    public interface VideoListListener {
        void onDataChanged();

        void onTotalChanged(int i);
    }

    /**
     * Joins the default EventBus once to get VideoDetailWrapper updates. onDestroy must run to
     * leave it, or the bus keeps holding this object.
     */
    public UserVideoListView(Activity activity, String userId) {
        context = activity;
        this.userId = userId;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Takes the views of the works page (list, empty text, back-to-top button) and sets up the
     * grid of the user's videos.
     */
    public void onCreateView(View root) {
        recyclerView = root.findViewById(R.id.user_video_list_recycler_p8);
        emptyTextView = root.findViewById(R.id.user_video_list_empty_p8);
        scrollTopButton = root.findViewById(R.id.user_video_list_top_p8);
        hotVideoView = new UserVideoHeaderView(context);
        // Each cell is a third of the screen width, to match the three spans set below.
        videoAdapter = new UserGridAdapter(ScreenInfo.getInstance().screenWidth / 3, 10);
        videoAdapter.ownerUid = userId;
        videoAdapter.headerView = hotVideoView;
        videoAdapter.itemClickListener = itemClickListener;
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(videoAdapter);
        scrollTopButton.setOnClickListener(v -> scrollToTop());
        // Starting paused lets the first onResume load the first page, and keeps scroll events
        // inert until then.
        paused = true;
    }

    /** Another user's works: the list starts again from the first page. */
    public void setUserId(String userId) {
        this.userId = userId;
        if (videoAdapter != null) {
            videoAdapter.ownerUid = userId;
        }
        dataModel = null;
        // Clearing loading lets refreshList start at once even if a request for the previous user
        // is still running. That request's callback is then dropped, because requestSeq has moved
        // on.
        loading = false;
        refreshList();
    }

    /** Reloads the first page from the server. */
    public void refreshList() {
        // Does nothing if a load is already running or there is no userId.
        loadMore(true);
    }

    /** While paused, list scrolling does nothing and the next resume reloads. */
    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        // Dropping queued 8201 and 8211 messages keeps them from reaching the listener or the list
        // after teardown.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            // Hot mode jumps straight to the top; the grid scrolls there smoothly.
            if (hotMode) {
                recyclerView.scrollToPosition(0);
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    public void onResume() {
        DebugLogger.info("onResume<---");
        currentUserId = UserServiceProxy.getUserId();
        // Must run before paused is cleared, because loadFirstPage only fetches while paused is
        // still true.
        loadFirstPage();
        paused = false;
        DebugLogger.info("onResume--->");
    }

    private void loadFirstPage() {
        // Fetches only when resuming from a pause with a userId set. The result is stored and
        // drawn whatever its success flag. It is not counted in requestSeq or loading, so it can
        // arrive before or after a running loadMore.
        if (paused && !TextUtils.isEmpty(userId)) {
            VideoListManager.getInstance().fetchVideoList(context, userId, null, false, new RequestCallback() {
                @Override
                public void onRequestResult(boolean z, Object obj) {
                    VideoListDataModel dataModel = (VideoListDataModel) obj;
                    UserVideoListView.this.dataModel = dataModel;

                    updateListView();
                }
            });
        }
    }

    /**
     * Starts at most one request at a time. With shouldInvalidate, no model is passed, so the
     * fetch starts over instead of continuing from dataModel.
     */
    public void loadMore(final boolean shouldInvalidate) {
        if (!TextUtils.isEmpty(userId) && !loading) {
            loading = true;
            // Captured so this callback can tell whether a later loadMore has replaced it.
            final int request = ++requestSeq;
            VideoListManager.getInstance().fetchVideoList(context, userId, shouldInvalidate ? null : dataModel, true, new RequestCallback() {
                @Override
                public void onRequestResult(boolean success, Object obj) {
                    if (request != requestSeq) {
                        return;
                    }
                    VideoListDataModel model = (VideoListDataModel) obj;
                    loading = false;
                    if (success) {
                        requestFailed = false;
                        dataModel = model;

                        updateListView();
                        // A first page sends the scroll back to the top through message 8211.
                        if (model.pageNum == 1) {
                            scrollPosition = 0;
                            handler.sendEmptyMessage(8211);
                        }
                    } else if (shouldInvalidate && dataModel == null) {
                        // A failed refresh with nothing shown yet tries once more. That retry's
                        // result is stored and marked failed whatever it returns, and it is not
                        // checked against requestSeq. loading is already false at this point, so
                        // another loadMore may start in the meantime.
                        VideoListManager.getInstance().fetchVideoList(context,
                                userId, null, true, new RequestCallback() {
                                    @Override
                                    public void onRequestResult(boolean z, Object obj) {
                                        VideoListDataModel dataModel = (VideoListDataModel) obj;
                                        UserVideoListView.this.dataModel = dataModel;
                                        requestFailed = true;
                                        updateListView();
                                    }
                                });
                    } else {
                        // Other failures keep the previous dataModel and redraw, so an empty list
                        // shows the failure text.
                        requestFailed = true;
                        updateListView();
                    }
                    // Sent on every branch, including before the retry above has answered.
                    handler.sendEmptyMessage(8201);
                }
            });
        }
    }

    /**
     * Replaces the first video matching on strPuid and strPver with the updated copy, then
     * refreshes the adapter for the current mode. equals is called on the incoming strPuid and strPver,
     * so both must be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoDetailWrapper videoDetailWrapper) {
        if (dataModel != null && videoDetailWrapper.detailInfo != null && dataModel.dataList != null) {
            List<VideoDetailInfo> infos = dataModel.dataList;
            for (int i = 0; i < infos.size(); i++) {
                VideoDetailInfo info = infos.get(i);
                if (videoDetailWrapper.detailInfo.strPuid.equals(info.strPuid)
                        && videoDetailWrapper.detailInfo.strPver.equals(info.strPver)) {
                    // Removing and then adding at the same index keeps the list's order. The grid
                    // gets a copy of the list, while the hot adapter gets the list itself.
                    dataModel.dataList.remove(i);
                    dataModel.dataList.add(i, videoDetailWrapper.detailInfo);

                    if (hotMode) {
                        hotVideoAdapter.setVideoList(dataModel.dataList);
                        hotVideoAdapter.notifyDataSetChanged();
                    } else if (videoAdapter != null) {
                        videoAdapter.setVideoList(new ArrayList<>(dataModel.dataList));
                        videoAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Sets the active adapter's footer status: 0 for an empty total, 6 when no more pages are
     * left, 2 otherwise. Returns with no change when videoAdapter is null, even in hot mode.
     */
    private void updateFooterState() {
        if (videoAdapter == null || dataModel == null) {
            return;
        }
        if (dataModel.totalCount == 0) {
            if (hotMode) {
                hotVideoAdapter.loadStatus = 0;
            } else {
                videoAdapter.loadStatus = 0;
            }
        } else if (!dataModel.hasMore) {
            if (hotMode) {
                hotVideoAdapter.loadStatus = 6;
            } else {
                videoAdapter.loadStatus = 6;
            }
        } else if (hotMode) {
            hotVideoAdapter.loadStatus = 2;
        } else {
            videoAdapter.loadStatus = 2;
        }
    }

    /**
     * Redraws from dataModel. It is also called after failures, when dataModel may still be null.
     */
    public final void updateListView() {
        List<VideoDetailInfo> list = new ArrayList();
        // No model, or a total of 0 or less, shows the empty text and hides the list.
        if (dataModel == null || dataModel.totalCount <= 0) {
            showStatus(true);
        } else {
            showStatus(false);
        }

        if (dataModel != null && dataModel.dataList != null) {
            list.addAll(dataModel.dataList);
        }

        if (dataModel != null) {
            if (listener != null) {
                listener.onTotalChanged(dataModel.totalCount);
            }
            hotVideoView.setHotVideoData(dataModel.hotVideoList);
        }
        updateFooterState();
        // An empty list forces the grid footer to 0, even when the total says otherwise.
        if (list.isEmpty() && videoAdapter != null) {
            videoAdapter.loadStatus = 0;
        }
        // Only the grid adapter is refilled here; in hot mode the hot adapter keeps its data.
        if (!hotMode && videoAdapter != null) {
            videoAdapter.setVideoList(list);
            videoAdapter.notifyDataSetChanged();
        }
        // The first page-1 result starts preloading from the first item; later pages and later
        // refreshes skip this.
        if (dataModel != null && dataModel.pageNum == 1 && !routerInitialized) {
            preloadPlaylist(context, -1, 0);
            routerInitialized = true;
        }
    }

    /**
     * Picks the text in order of priority: the requesting message while loading, then the failed
     * message, then the no-videos message. Both views use INVISIBLE, so whichever is hidden keeps
     * its place in the layout.
     */
    private void showStatus(boolean z) {
        if (emptyTextView != null) {
            int string;
            if (loading) {
                string = R.string.xiaoying_str_community_user_video_list_requesting;
            } else if (requestFailed) {
                string = R.string.xiaoying_str_community_video_list_request_failed;
            } else {
                string = R.string.xiaoying_str_community_no_share_video_user;
            }
            emptyTextView.setText(string);
            emptyTextView.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(z ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public int getTotalCount() {
        return dataModel == null ? 0 : dataModel.totalCount;
    }

    /**
     * Builds up to threadCount PlaylistItems from hotVideoAdapter and gives them to VideoPreloader
     * in place of its cache. Example: firstVisible 4, position -1 and threadCount 3 give items 4
     * to 6, or 5 to 7 with auto play. Missing details are skipped, so fewer items may be sent.
     * Without auto play the start is firstVisible even when a position is given.
     */
    final void preloadPlaylist(Context context, int position, int firstVisible) {
        int start = firstVisible;
        if (!hotMode) {
            return;
        }
        boolean isAutoPlayEnabled = AutoPlayConfig.isAutoPlayEnabled(context);
        NetworkConfig playlistConfig = PreloadConfigManager.getInstance().config;
        if (position == -1) {
            position = firstVisible;
        }
        // With auto play the current video is already playing, so preloading starts after it.
        if (isAutoPlayEnabled) {
            start = position + 1;
        }
        List<PlaylistItem> list = new ArrayList();
        for (int index = start; index < playlistConfig.threadCount + start; index++) {
            VideoDetailInfo videoDetailInfo = hotVideoAdapter.getVideoDetail(index);
            if (videoDetailInfo != null) {
                PlaylistItem playlistItem = new PlaylistItem();
                playlistItem.url = videoDetailInfo.strMp4URL;
                // Integer division truncates: a duration of 12500 becomes 12.
                playlistItem.duration = videoDetailInfo.nDuration / 1000;
                playlistItem.nickname = videoDetailInfo.strOwner_nickname;
                list.add(playlistItem);
            }
        }
        // With no items, the current preload cache is left alone.
        if (!list.isEmpty()) {
            VideoPreloader.clearCache();
            VideoPreloader.setPendingUrls(list);

            VideoPreloader.flushPendingUrls();
        }
    }
}
