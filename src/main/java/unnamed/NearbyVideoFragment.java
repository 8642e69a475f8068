/*
 * Shows videos near the device in a two-column staggered grid, with pull-to-refresh and more pages
 * loaded as the user nears the end. A permission check, from the empty-state button or from
 * onFirstResume, leads to refreshLocation. It either loads using a recent fix or restarts location
 * recording and polls through MSG_RETRY_GET_LOCATION. loadPage fetches a page on an io thread,
 * stores it and posts MSG_REFRESH_VIDEO_DATA to uiHandler, which fills the adapter from
 * LbsVideoCache. isLoading, hasMore, currentPage and the adapter's loadingStatus are shared by the
 * scroll listener, the refresh listener, loadPage and the handler, and the handler clears
 * isLoading after each success or error so the next load can start.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.api.model.LbsVideoInfoListResult;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.model.LBSVideoInfoProvider;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.router.lbs.LbsManagerProxy;
import com.selvanex.teldedex.router.lbs.LocationInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class NearbyVideoFragment extends BaseFragment {
    /**
     * Message codes read by MessageHandler; MSG_RETRY_GET_LOCATION carries its attempt count in
     * arg1.
     */
    private static final int MSG_RETRY_GET_LOCATION = 4097;
    private static final int MSG_REFRESH_VIDEO_DATA = 4098;
    private static final int MSG_REFRESH_REQUEST = 12289;
    private static final int MSG_LOAD_VIDEOS_COMPLETE = 12297;
    private static final int MSG_LOAD_VIDEOS_ERROR = 12305;
    private static final int MSG_LOADING_START = 12307;
    /**
     * Polls are 200 ms apart, so 50 attempts give up after roughly ten seconds without a fix.
     */
    private static final int MAX_GET_LOCATION_COUNT = 50;

    NearbyGridAdapter videoAdapter;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyPermissionLayout;
    LocationPermission locationPermission;
    /**
     * Time of the last good fix seen by the poll; while it is 0, refreshLocation always takes the
     * branch that restarts location.
     */
    private long lastLocationTime = 0;
    private int pageSize = 18;
    boolean isLoading = false;
    private boolean isPaused = false;
    private boolean hasReachedEnd = false;
    /**
     * Lowest and highest positions seen in the first span since the last reset in onResume.
     */
    private int minVisiblePos = 0;
    private int maxVisiblePos = 0;
    private boolean skipResumeReset = false;
    /**
     * Built with the default Handler constructor, so it runs on the looper of the thread that
     * creates the fragment; background callbacks post here instead of touching views.
     */
    Handler uiHandler = new MessageHandler(this);
    private int lastScrollPos = -1;
    private boolean wasScrolledFar = false;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public final void onRefresh() {
            // Without a network the refresh stops at once: loadingStatus is reset and
            // MSG_LOAD_VIDEOS_COMPLETE is queued so the spinner stops.
            if (!NetworkUtils.isNetworkAvailable(getActivity(), true)) {
                ToastUtils.show(getActivity(), R.string.xiaoying_str_com_msg_network_inactive, 1);
                videoAdapter.loadingStatus = 0;
                videoAdapter.refreshLastItem();
                uiHandler.sendEmptyMessage(MSG_LOAD_VIDEOS_COMPLETE);
                return;
            }
            videoAdapter.loadingStatus = 0;
            isLoading = false;
            // A refresh restarts at page 1; each successful load then advances currentPage.
            currentPage = 1;
            loadPage(currentPage);
        }
    };
    private double longitude = 0;
    private double latitude = 0;
    private boolean hasMore = true;
    private int currentPage = 1;
    private ImageScrollListener scrollListener = new ImageScrollListener() {
        // Last visible position in the first span, written by onScrolled and read when scrolling
        // stops.
        private int lastPosition = 0;

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            // Returns before super, so while paused neither this listener nor its base class
            // reacts.
            if (isPaused) {
                return;
            }
            super.onScrollStateChanged(recyclerView, scrollState);
            StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            // The grid uses gap strategy 0 (GAP_HANDLING_NONE), so spans are not rebalanced
            // automatically; this call lets them be reassigned on each scroll state change.
            linearLayoutManager.invalidateSpanAssignments();
            lastScrollPos = lastPosition;
            int dataItemCount = videoAdapter.getItemCount();
            // Loads more when fewer than 8 items lie past the last visible one: with 40 items,
            // lastPosition 33 leaves 7 and triggers, while 32 leaves 8 and does not.
            if (!hasReachedEnd && dataItemCount - lastPosition < 8 && !isLoading) {
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!NetworkUtils.isNetworkAvailable(getActivity(), true)) {
                        ToastUtils.show(getActivity(), R.string.xiaoying_str_com_msg_network_inactive, 1);
                        videoAdapter.loadingStatus = 0;
                        videoAdapter.refreshLastItem();
                        return;
                    }
                    if (isLoading) {
                        isLoading = true;
                        return;
                    }
                    // When hasMore is false, status 6 is shown and no request is made.
                    videoAdapter.loadingStatus = hasMore ? 2 : 6;
                    videoAdapter.refreshLastItem();

                    if (hasMore) {
                        // isLoading is set before the request so later idle events do not start a
                        // second one; the handler clears it.
                        isLoading = true;
                        loadPage(currentPage);
                    }

                } else if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // During a fling only status 2 is shown; the request waits until scrolling is
                    // idle.
                    videoAdapter.loadingStatus = 2;
                    videoAdapter.refreshLastItem();
                }
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            // Only entry [0], the first span, is used from the per-span arrays here and below.
            int[] firstCompletelyVisibleItemPostionList = staggeredGridLayoutManager.findFirstVisibleItemPositions((int[]) null);
            if (firstCompletelyVisibleItemPostionList != null) {
                // Coming back to the top after the first span passed position 4 triggers one full
                // rebind; clearing wasScrolledFar limits it to one per trip down and back.
                if (firstCompletelyVisibleItemPostionList[0] == 0 && wasScrolledFar) {
                    if (videoAdapter != null) {
                        videoAdapter.notifyDataSetChanged();
                        wasScrolledFar = false;
                    }
                }
                if (firstCompletelyVisibleItemPostionList[0] > 4) {
                    wasScrolledFar = true;
                }
            }
            int[] lastCompletelyVisibleItemPositionList = staggeredGridLayoutManager.findLastVisibleItemPositions((int[]) null);
            if (firstCompletelyVisibleItemPostionList != null && lastCompletelyVisibleItemPositionList != null) {
                lastPosition = lastCompletelyVisibleItemPositionList[0];
                // The range only widens here; onResume resets it to the current view.
                minVisiblePos = Math.min(firstCompletelyVisibleItemPostionList[0], minVisiblePos);
                maxVisiblePos = Math.max(lastCompletelyVisibleItemPositionList[0], maxVisiblePos);
            }
        }
    };

    private NearbyGridAdapter.ItemClickListener itemClickListener = new NearbyGridAdapter.ItemClickListener() {
        @Override
        public final void onItemClick(int position) {
            VideoDetailInfo videoDetailInfo = (VideoDetailInfo) videoAdapter.getItem(position);
            if (videoDetailInfo != null) {
                JsonParams jsonParams = new JsonParams();
                // The coordinates go to the feed screen as a Gson JSON string, together with the
                // tapped position.
                jsonParams.put("longitude", longitude);
                jsonParams.put("latitude", latitude);

                VideoRouter.getRouterBuilder("/VideoCommunity/FeedVideoActivity/entry")
                        .withString("extra_video_type_lbs_json", new Gson().toJson(jsonParams))
                        .withInt("extra_video_position", position)
                        .withInt("extra_video_page_from", 20)
                        .withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate)
                        .navigation(getActivity());
            }

        }

        @Override
        public final void onAvatarClick(int position) {
            VideoDetailInfo videoDetailInfo = (VideoDetailInfo) videoAdapter.getItem(position);
            if (videoDetailInfo == null) {
                return;
            }
            // Opens the page of the video's owner by strOwner_uid; taps on positions with no item
            // are ignored.
            CommunityRouter.openUserPage(getActivity(), 1, videoDetailInfo.strOwner_uid, null);
        }
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.comm_view_near_by_grid_fragment, viewGroup, false);
        PrefsManager prefsManager = PrefsManager.getInstance();
        // The first-time flag is cleared on the first creation of this view.
        if (prefsManager.getBoolean("key_videoshow_first_time_show", true)) {
            prefsManager.putBoolean("key_videoshow_first_time_show", false);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.nearby_recycler_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.nearby_refresh_layout);
        refreshLayout.setOnRefreshListener(refreshListener);

        emptyPermissionLayout = (LinearLayout) view.findViewById(R.id.nearby_permission_empty_layout);
        View permissionBtn = view.findViewById(R.id.nearby_permission_empty_btn);
        permissionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The LocationPermission is created once and reused. onConfirm starts location
                // recording, refreshes the location and shows the list; onCancel keeps the
                // permission layout.
                if (locationPermission == null) {
                    locationPermission = new LocationPermission(getActivity(), new ConfirmListener() {
                        @Override
                        public final void onConfirm() {
                            boolean isChina = AppStateModel.getInstance().isInChina();
                            LbsManagerProxy.recordLocation(true, false);
                            refreshLocation();
                            showRecycleView(true);
                        }

                        @Override
                        public final void onCancel() {
                            showRecycleView(false);
                        }
                    });
                }
                DebugLogger.info("checkLocationPermission = " +
                        LocationPermission.isLocationGranted());
                // If permission is already granted, the request is skipped and the location is
                // refreshed directly.
                if (LocationPermission.isLocationGranted()) {
                    showRecycleView(true);
                    refreshLocation();
                } else {
                    locationPermission.request();
                }
            }
        });
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(0);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int childPosition = parent.getChildAdapterPosition(view);
                int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                // Item 0 gets no inset. Other items get 2.5 dp on the inner side: the right column
                // (spanIndex 1) on the left, the left column on the right, making a 5 dp gap
                // between columns.
                if (childPosition > 0) {
                    if (spanIndex == 1) {
                        outRect.right = 0;
                        outRect.left = DimenUtils.dpToPx(getActivity(), 2.5f);
                        return;
                    }
                    outRect.left = 0;
                    outRect.right = DimenUtils.dpToPx(getActivity(),2.5f);
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        videoAdapter = new NearbyGridAdapter(this.getActivity(), DimenUtils.dpToPx(this.getActivity(), 50.0f));
        videoAdapter.listener = itemClickListener;
        recyclerView.setAdapter(videoAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        // Tells RecyclerView that adapter changes do not change its own size, so it does not ask
        // for a new layout on each update.
        recyclerView.setHasFixedSize(true);
        return view;
    }


    public final void loadPage(final int page) {
        // A page number of 0 or less sends no request and only sets status 6.
        if (page > 0) {
            CommunityVideoApi.getLbsVideoList((float) longitude, (float) latitude, page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new SingleObserver() {
                        @Override
                        public final void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public final void onSuccess(Object result) {
                            LbsVideoInfoListResult lbsVideoInfoListResult = (LbsVideoInfoListResult) result;
                            LBSVideoInfoProvider.saveData2DB(page, lbsVideoInfoListResult);
                            // e.g. a successful page 3 sets currentPage to 4 for the next scroll
                            // load.
                            currentPage = page + 1;
                            // hasMore is true only when the field is exactly "1"; null or any
                            // other value ends paging.
                            hasMore = "1".equals(lbsVideoInfoListResult.hasMore);
                            // Refills LbsVideoCache, whose videoList the handler reads for
                            // MSG_REFRESH_VIDEO_DATA.
                            LbsVideoCache.getInstance().loadLbsVideos(getActivity());
                            LbsManagerProxy.recordLocation(false, false);
                            uiHandler.sendEmptyMessage(MSG_REFRESH_VIDEO_DATA);
                        }

                        @Override
                        public final void onError(Throwable t) {
                            t.printStackTrace();
                            // The error goes through the handler, which clears isLoading so
                            // scrolling can try again.
                            uiHandler.sendEmptyMessage(MSG_LOAD_VIDEOS_ERROR);
                        }
                    });
        } else {
            videoAdapter.loadingStatus = 6;
        }
    }

    static final class MessageHandler extends Handler {
        /**
         * A weak reference keeps queued and delayed messages, such as the 200 ms retries, from
         * holding the fragment; once it is collected, messages are dropped.
         */
        private WeakReference<NearbyVideoFragment> fragmentRef = null;

        public MessageHandler(NearbyVideoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            NearbyVideoFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            int msgId = msg.what;

            switch (msgId) {
                case MSG_LOAD_VIDEOS_COMPLETE:
                    // Several paths queue this message, so pending duplicates are dropped before
                    // the spinner is stopped.
                    removeMessages(MSG_LOAD_VIDEOS_COMPLETE);
                    if (fragment.refreshLayout != null) {
                        fragment.refreshLayout.setRefreshing(false);
                    }
                    break;
                case MSG_LOAD_VIDEOS_ERROR:
                    fragment.isLoading = false;
                    if (fragment.videoAdapter != null) {
                        fragment.videoAdapter.loadingStatus = 0;
                        fragment.videoAdapter.refreshLastItem();
                    }
                    if (fragment.refreshLayout != null) {
                        fragment.refreshLayout.setRefreshing(false);
                    }
                    sendEmptyMessage(MSG_LOAD_VIDEOS_COMPLETE);
                    break;
                case MSG_RETRY_GET_LOCATION:
                    int getLocationCount = msg.arg1;
                    // Clearing pending retries first keeps a single polling chain, even when
                    // refreshLocation starts another while one is delayed.
                    removeMessages(MSG_RETRY_GET_LOCATION);
                    if (getLocationCount >= MAX_GET_LOCATION_COUNT) {
                        break;
                    }
                    LocationInfo loc = LbsManagerProxy.getCurrentLocation();
                    // An exact (0, 0) counts as no fix yet and is retried, as in
                    // refreshLocation.
                    if (loc != null && (loc.mLatitude != 0 || loc.mLongitude != 0)) {
                        fragment.lastLocationTime = System.currentTimeMillis();
                        // Reloads only if the fix moved more than 0.0005 degrees on either axis,
                        // e.g. 30.0000 to 30.0004 does not. The first fix is compared with the
                        // initial (0, 0). refreshLocation then finds a fresh lastLocationTime and
                        // loads.
                        if (Math.abs(loc.mLatitude - fragment.latitude) > 0.0005 || Math.abs(loc.mLongitude - fragment.longitude) > 0.0005) {
                            fragment.refreshLocation();
                        }
                    } else {
                        // Next attempt in 200 ms, with the count raised by one.
                        sendMessageDelayed(obtainMessage(MSG_RETRY_GET_LOCATION, getLocationCount + 1, 0), 200);
                    }
                    break;
                case MSG_REFRESH_VIDEO_DATA:
                    fragment.isLoading = false;
                    List<VideoDetailInfo> videoDataList =
                            LbsVideoCache.getInstance().videoList;
                    // A non-empty cache replaces the whole adapter list and sets status 1 or 6 by
                    // hasMore; an empty one sets status 0 without a rebind.
                    if (videoDataList.size() > 0) {
                        if (fragment.hasMore) {
                            fragment.videoAdapter.setVideoList(videoDataList);
                            fragment.videoAdapter.loadingStatus = 1;
                        } else {
                            fragment.videoAdapter.setVideoList(videoDataList);
                            fragment.videoAdapter.loadingStatus = 6;
                        }
                        fragment.videoAdapter.notifyDataSetChanged();
                    } else {
                        fragment.videoAdapter.loadingStatus = 0;
                    }
                    sendEmptyMessage(MSG_LOAD_VIDEOS_COMPLETE);
                    break;
                case MSG_LOADING_START:
                    // Without a network this returns without queuing MSG_LOAD_VIDEOS_COMPLETE,
                    // leaving the spinner as it is.
                    if (!NetworkUtils.isNetworkAvailable(fragment.getActivity(), true)) {
                        ToastUtils.show(fragment.getActivity(), R.string.xiaoying_str_com_msg_network_inactive, 1);
                        if (fragment.videoAdapter != null) {
                            fragment.videoAdapter.loadingStatus = 0;
                            fragment.videoAdapter.refreshLastItem();
                        }
                        return;
                    }

                    fragment.isLoading = false;
                    fragment.uiHandler.sendMessage(fragment.uiHandler.obtainMessage(MSG_REFRESH_REQUEST, 1, 0));
                    if (fragment.refreshLayout != null) {
                        fragment.refreshLayout.setRefreshing(true);
                    }
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        // isPaused blocks scroll-triggered loads, and the queued message stops any running
        // spinner.
        isPaused = true;
        uiHandler.sendEmptyMessage(MSG_LOAD_VIDEOS_COMPLETE);
        super.onPause();
    }

    @Override
    public void onResume() {
        DebugLogger.debug("onResume");
        super.onResume();
        isPaused = false;
        // skipResumeReset suppresses the reset for one resume only, because it is cleared at the
        // end of every call.
        if (!skipResumeReset) {
            DebugLogger.debug("resetViewCountVariable ");
            if (recyclerView != null) {
                StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                int[] firstVisibleItemPostionList = linearLayoutManager.findFirstVisibleItemPositions((int[]) null);
                int[] lastVisibleItemPostionList = linearLayoutManager.findLastVisibleItemPositions((int[]) null);
                if (firstVisibleItemPostionList != null && lastVisibleItemPostionList != null) {
                    // Clamped at 0 because RecyclerView reports NO_POSITION (-1) for a span with
                    // nothing visible.
                    minVisiblePos = Math.max(firstVisibleItemPostionList[0], 0);
                    maxVisiblePos = lastVisibleItemPostionList[0];
                }
            } else {
                minVisiblePos = 0;
                maxVisiblePos = 0;
            }
        }
        skipResumeReset = false;
    }

    final void refreshLocation() {
        long curTime = System.currentTimeMillis();
        LocationInfo loc = LbsManagerProxy.getCurrentLocation();
        // A fix is used only if it is within 300 000 ms (5 minutes) of lastLocationTime and not
        // (0, 0). It loads currentPage, not page 1.
        if ((curTime <= (lastLocationTime + 300 * 1000)) && loc != null &&
                (loc.mLatitude != 0 || loc.mLongitude != 0)) {
            latitude = loc.mLatitude;
            longitude = loc.mLongitude;
            DebugLogger.debug("mLatitude : " + latitude);
            DebugLogger.debug("mLongitude : " + longitude);
            loadPage(currentPage);
        } else {
            // Restarts location recording and then polls from attempt 0; the handler comes back
            // here once a fix has moved.
            LbsManagerProxy.recordLocation(false, false);
            LbsManagerProxy.resetLocation();
            LbsManagerProxy.recordLocation(true, false);

            uiHandler.sendEmptyMessage(MSG_RETRY_GET_LOCATION);
        }
    }

    public final void showRecycleView(boolean show) {
        DebugLogger.info("showRecycleView show = " + show);
        // Does nothing before onCreateView has set both views.
        if (emptyPermissionLayout != null && refreshLayout != null) {
            emptyPermissionLayout.setVisibility(show ? View.GONE : View.VISIBLE);
            refreshLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 32769 &&
                resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int lastItemPos = data.getIntExtra("intent_extra_key_last_focus_video_item_pos", -1);
                if (lastItemPos >= 0) {
                    // Scrolls to two positions before the returned item, e.g. 7 gives 5 and 1
                    // gives 0; the default of -1 is ignored.
                    lastItemPos -= 2;
                    if (lastItemPos < 0) {
                        lastItemPos = 0;
                    }
                    recyclerView.scrollToPosition(lastItemPos);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (lastScrollPos > 0) {
            lastScrollPos = -1;
        }
        super.onDestroy();
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // Waits 100 ms, then runs the permission check on the main thread.
        Observable.just(Boolean.TRUE)
                .delay(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public final void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public final void onNext(Object object) {
                        if (locationPermission == null) {
                            locationPermission = new LocationPermission(getActivity(), new ConfirmListener() {
                                @Override
                                public final void onConfirm() {
                                    boolean isChina = AppStateModel.getInstance().isInChina();
                                    LbsManagerProxy.recordLocation(true, false);
                                    refreshLocation();
                                    showRecycleView(true);
                                }

                                @Override
                                public final void onCancel() {
                                    showRecycleView(false);
                                }
                            });
                        }
                        DebugLogger.info("checkLocationPermission = " +
                                LocationPermission.isLocationGranted());
                        if (LocationPermission.isLocationGranted()) {
                            showRecycleView(true);
                            refreshLocation();
                        } else {
                            locationPermission.request();
                        }
                    }

                    @Override
                    public final void onError(Throwable e) {
                        // onError runs the same flow, so the permission check still happens if the
                        // delayed stream ends in an error.
                        if (locationPermission == null) {
                            locationPermission = new LocationPermission(getActivity(), new ConfirmListener() {
                                @Override
                                public final void onConfirm() {
                                    boolean isChina = AppStateModel.getInstance().isInChina();
                                    LbsManagerProxy.recordLocation(true, false);
                                    refreshLocation();
                                    showRecycleView(true);
                                }

                                @Override
                                public final void onCancel() {
                                    showRecycleView(false);
                                }
                            });
                        }
                        DebugLogger.info("checkLocationPermission = " +
                                LocationPermission.isLocationGranted());
                        if (LocationPermission.isLocationGranted()) {
                            showRecycleView(true);
                            refreshLocation();
                        } else {
                            locationPermission.request();
                        }
                    }

                    @Override
                    public final void onComplete() {
                    }
                });
    }
}
