/*
 * Shows the signed-in user's videos from the model shared through VideoListManager, in a
 * three-column vertical staggered grid with a hot-video header view and an empty-state layout.
 * loadVideos asks VideoListManager for the next page, and its callback posts messages to
 * UiHandler; on the handler's thread these redraw through refreshVideoList and report totals to
 * CountListener. The scroll listener requests further pages as the user nears the end of the
 * loaded data, and it toggles a back-to-top button. EventBus delete, update and refresh events
 * edit the shared list in place and redraw it. onResume loads on the first call and redraws from
 * the cache after that, while onPause and onHiddenChanged stop playback and set paused, which
 * mutes scroll-state handling.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoListDataModel;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.xyui.RoundedTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserVideoListFragment extends BaseFragment {

    /**
     * Receives list changes from this fragment. onListUpdated follows every page reply that
     * arrives while the handler is still set, success or not. onTotalChanged carries the model's
     * totalCount after a successful load, a first-page failure, an update or a deletion.
     */
    public interface CountListener {
        void onListUpdated();
        void onTotalChanged(int count);
    }

    /**
     * Created in onCreateView and cleared in onDestroy; the load callback checks it for null, so
     * replies arriving after destruction are dropped and no listener is called.
     */
    private Handler handler = null;
    /**
     * Set by the first onResume once a load has started, so later resumes only redraw from the
     * cached model instead of fetching again.
     */
    private boolean loaded = false;
    /**
     * True while paused or hidden; onScrollStateChanged returns at once in that state, so no
     * paging, preloading or dialog dismissal starts off screen.
     */
    private boolean paused = false;
    public RecyclerView recyclerView;
    public UserGridAdapter videoAdapter;
    public VideoCardAdapter userAdapter;
    public CountListener countListener;
    /**
     * Chooses the adapter that paging, loadStatus and scrolling work on: false means videoAdapter,
     * true means userAdapter. onCreateView sets it to false together with the staggered grid.
     */
    public boolean gridMode = false;
    /**
     * Position recorded by the scroll listener: the last visible one for a linear manager, or span
     * 0's first completely visible one for the staggered grid. It is reset to 0 when page 1
     * arrives and is read by message 8211 to restore the scroll position.
     */
    private int scrollOffset = 0;

    private RelativeLayout noVideoLayout;
    private UserVideoHeaderView hotVideoHeader;

    private NestedScrollView scrollView;
    private ImageView backToTopView;

    /**
     * Makes the first-page preload in refreshVideoList run only once for each fragment instance.
     */
    private boolean hotVideoShown = false;
    
    /**
     * Adds thin gutters between the three columns. The left and right columns get 0.75dp only on
     * their inner side, the middle column gets 0.75dp on both sides, and every item gets 1.5dp
     * below it.
     */
    private RecyclerView.ItemDecoration spacingDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            // The cast relies on the StaggeredGridLayoutManager that onCreateView installs; the
            // span index 0, 1 or 2 is the column the item landed in.
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

            // Position 0 gets no side insets, only the bottom gap applied to every item.
            if (position > 0) {
                if (spanIndex == 2) {

                    outRect.right = 0;
                    outRect.left = DisplayUtils.dipToPixelsRounded(0.75f);
                } else if (spanIndex == 1) {

                    outRect.right = DisplayUtils.dipToPixelsRounded(0.75f);
                    outRect.left = DisplayUtils.dipToPixelsRounded(0.75f);
                } else {

                    outRect.left = 0;
                    outRect.right = DisplayUtils.dipToPixelsRounded(0.75f);
                }
            }
            outRect.bottom = DisplayUtils.dipToPixelsRounded(1.5f);
            outRect.top = 0;
        }
    };

    /**
     * Handles paging and back-to-top. When scrolling settles near the end of the loaded data it
     * requests the next page, and each scroll step decides whether the back-to-top button shows.
     */
    private ImageScrollListener scrollListener = new ImageScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (paused) {
                return;
            }
            // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so a user drag closes any dialog that
            // the shared DialogManager is showing.
            if (newState == 1 && DialogManager.getInstance().isShowing()) {
                DialogManager.getInstance().dismiss();
            }

            // State 0 is SCROLL_STATE_IDLE. In gridMode with a linear manager, the settled visible
            // range picks where preloading of upcoming clips starts; a negative first position
            // means nothing is visible, so nothing is preloaded.
            if (gridMode && newState == 0) {
                if (UserVideoListFragment.this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager llManager = (LinearLayoutManager) UserVideoListFragment.this.recyclerView.getLayoutManager();
                    int first = llManager.findFirstVisibleItemPosition();
                    if (first >= 0) {
                        int preloadIndex = AutoPlayConfig.computeAutoPlayIndex(recyclerView, first, llManager.findLastVisibleItemPosition());
                        UserVideoListFragment.this.playVideos(UserVideoListFragment.this.getActivity(), preloadIndex, first);
                    }
                }
            }
            // Paging triggers once the last visible position reaches 12 items before the end of
            // the active adapter's data. For example, with 30 items loaded the trigger is position
            // 18; with 12 or fewer the result is 0 or less and scrolling never requests a page.
            int threshold = gridMode
                    ? UserVideoListFragment.this.userAdapter.getDataCount() : videoAdapter.getDataCount();
            int eighteenCount = threshold - 12;

            int[] globalVisibleRect = null;
            if (UserVideoListFragment.this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) UserVideoListFragment.this.recyclerView.getLayoutManager();
                globalVisibleRect = new int[1];
                globalVisibleRect[0] = linearManager.findLastVisibleItemPosition();
                UserVideoListFragment.this.scrollOffset = globalVisibleRect[0];
            } else if (UserVideoListFragment.this.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager gridManager = (StaggeredGridLayoutManager) UserVideoListFragment.this.recyclerView
                        .getLayoutManager();
                // Only index 0 of the per-span array, the first column's last visible position, is
                // compared against the trigger below.
                globalVisibleRect = gridManager.findLastVisibleItemPositions((int[]) null);
                int[] lastVisibleRect = gridManager.findFirstCompletelyVisibleItemPositions((int[]) null);
                UserVideoListFragment.this.scrollOffset = lastVisibleRect[0];
            }
            // All four must hold: a positive trigger, an idle list, a known layout manager and a
            // last visible position at or past the trigger.
            if (eighteenCount > 0 && newState == 0 && globalVisibleRect != null
                    && globalVisibleRect[0] >= eighteenCount) {
                FragmentActivity activity = UserVideoListFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                // Offline, the user gets a toast and the active adapter's loadStatus drops to 0
                // instead of a request starting.
                boolean networkAvailable = NetworkUtils.isNetworkAvailable(activity, true);
                if (!networkAvailable) {
                    ToastUtils.showToast(activity,
                            R.string.xiaoying_str_com_msg_network_inactive, 1);
                    if (gridMode) {
                        UserVideoListFragment.this.userAdapter.loadStatus = 0;
                    } else {
                        UserVideoListFragment.this.videoAdapter.loadStatus = 0;
                    }
                    return;
                }
                // The shared model's hasMore flag stops further requests once it reports no more
                // pages.
                if (VideoListManager.getInstance().videoListModel.hasMore) {
                    UserVideoListFragment.this.loadVideos();
                }
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The button appears once a linear list has scrolled past its third item, or once the
            // grid's first column starts after position 18. Visibility 0 is VISIBLE and 8 is GONE.
            boolean showBackToTop = false;
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager llManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                showBackToTop = llManager.findFirstVisibleItemPosition() > 2;
            } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager gridManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                int[] globalVisibleRect = gridManager.findFirstVisibleItemPositions((int[]) null);
                showBackToTop = globalVisibleRect[0] > 18;
            }
            backToTopView.setVisibility(showBackToTop ? 0 : 8);
        }
    };

    /**
     * Opens the feed video screen for the tapped item. The adapter position is converted with
     * getDataPosition before being passed, and the owner uid and page-from 4 go along as extras.
     * Positions without a VideoDetailInfo item are ignored.
     */
    private BaseRecyclerAdapter.ItemClickListener itemClickListener = new BaseRecyclerAdapter.ItemClickListener() {
        @Override
        public final void onItemClick(int position) {
            VideoDetailInfo detail = (VideoDetailInfo) UserVideoListFragment.this.videoAdapter.getItem(position);
            if (detail == null) {
                return;
            }

            UserVideoListFragment.this.getActivity();
            ReportParams.reportLabelM("myself");

            VideoRouter.getRouterBuilder("/VideoCommunity/FeedVideoActivity/entry")
                    .withString("extra_video_type_userid", detail.strOwner_uid)
                    .withInt("extra_video_position", UserVideoListFragment.this.videoAdapter.getDataPosition(position))
                    .withInt("extra_video_page_from", 4)
                    .withTransition(R.anim.activity_right_enter_translate,
                            R.anim.activity_left_exit_translate)
                    .navigation(UserVideoListFragment.this.getActivity());
        }
    };

    /**
     * Receives the outcome of a delete started from userAdapter. On success the upload history
     * entry for puid is removed at once, on the calling thread, before the list edit is moved to
     * the main thread.
     */
    private VideoUtils.DeleteCallback deleteListener = new VideoUtils.DeleteCallback() {
        @Override
        public final void onDeleteResult(boolean success, String puid, String pver) {
            if (success) {
                VideoDeleteService.removeHistory(puid);
            }
            // Deliver the result on the main thread before touching the list
            Observable.just(Boolean.valueOf(success)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                @Override
                public final void onNext(Object o) {
                    // Only the first entry whose puid and pver both match is removed. totalCount
                    // drops by one, userAdapter gets the list and the new total is reported. If
                    // nothing matches, the list stays as it is and no toast appears.
                    if ((Boolean) o) {
                        VideoListDataModel model = VideoListManager.getInstance().videoListModel;
                        if (model == null || model.dataList == null) {
                            return;
                        }
                        // The model's own list is edited in place, so the removal shows through
                        // every reference to the shared VideoListManager model.
                        List<VideoDetailInfo> dataList = model.dataList;
                        for (int i = 0; i < dataList.size(); i++) {
                            VideoDetailInfo detail = dataList.get(i);
                            if (puid.equals(detail.strPuid) && pver.equals(detail.strPver)) {
                                dataList.remove(i);
                                model.totalCount--;
                                UserVideoListFragment.this.userAdapter.setVideoList(dataList);
                                UserVideoListFragment.this.userAdapter.notifyDataSetChanged();
                                if (UserVideoListFragment.this.countListener != null) {
                                    UserVideoListFragment.this.countListener.onTotalChanged(model.totalCount);
                                }
                                ToastUtils.showToast(UserVideoListFragment.this.getActivity(),
                                        R.string.xiaoying_str_studio_uploaded_video_deleted, 1);
                                return;
                            }
                        }
                    } else {
                        ToastUtils.showToast(UserVideoListFragment.this.getActivity(),
                                R.string.xiaoying_str_studio_del_prj_msg_fail, 1);
                    }
                }

                @Override
                public final void onComplete() {
                }

                @Override
                public final void onError(Throwable e) {
                }

                @Override
                public final void onSubscribe(Disposable disposable) {
                }
            });
        }
    };

    private VideoCardListener adapterListener = new VideoCardListener() {
        @Override
        public final void onListEnd() {
        }

        @Override
        public final void onItemClick(VideoDetailInfo detail, int position) {
        }

        @Override
        public final void onItemFollowClick(VideoDetailInfo detail, int position) {
        }

        @Override
        public final void onListLoadMore() {
        }

        @Override
        public final void onListRefresh() {
        }
    };

    /**
     * Requests the next page for the signed-in user into the shared model, and requests nothing
     * when no user id is set. The reply becomes handler messages: 8208 on success, plus 8211 when
     * it was page 1, or 8209 on failure.
     */
    public final void loadVideos() {
        String userId = UserServiceProxy.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        VideoListManager.getInstance().fetchVideoList(getActivity(), userId,
                VideoListManager.getInstance().videoListModel, true, new RequestCallback() {
                    @Override
                    public final void onRequestResult(boolean success, Object response) {
                        VideoListDataModel dataModel = (VideoListDataModel) response;
                        // A null handler means onDestroy already ran, so the reply is discarded
                        // and CountListener is not called.
                        if (UserVideoListFragment.this.handler != null) {
                            if (success) {
                                // Messages are handled in the order they are sent, so 8208 redraws
                                // the list before 8211 scrolls to the reset offset.
                                UserVideoListFragment.this.handler.sendEmptyMessage(8208);
                                if (dataModel.pageNum == 1) {
                                    // On page 1 the saved position is reset to 0, so 8211 brings
                                    // the list back to the top.
                                    UserVideoListFragment.this.scrollOffset = 0;
                                    UserVideoListFragment.this.handler.sendEmptyMessage(8211);
                                }
                            } else {
                                UserVideoListFragment.this.handler.sendEmptyMessage(8209);
                            }
                            if (UserVideoListFragment.this.countListener != null) {
                                UserVideoListFragment.this.countListener.onListUpdated();
                            }
                        }
                    }
                });
    }

    /**
     * Builds a preload queue of up to threadCount clips from userAdapter and hands it to
     * VideoPreloader; it does nothing outside gridMode. With auto-play on, the queue starts just
     * after the anchor, and otherwise at layoutPosition. For example, anchor 4, threadCount 3 and
     * auto-play on give positions 5, 6 and 7.
     */
    private void playVideos(Context ctx, int anchorIndex, int layoutPosition) {
        if (!gridMode) {
            return;
        }
        boolean isShow = AutoPlayConfig.isAutoPlayEnabled(ctx);
        NetworkConfig startPreload = PreloadConfigManager.getInstance().config;
        // -1 means no anchor was given, so the layout position is used as the anchor.
        if (anchorIndex == -1) {
            anchorIndex = layoutPosition;
        }
        int first = layoutPosition;
        if (isShow) {
            first = anchorIndex + 1;
        }
        List<PlaylistItem> queue = new ArrayList<>();
        for (int i = first; i < first + startPreload.threadCount; i++) {
            VideoDetailInfo detail = userAdapter.getVideoDetail(i);
            // Positions for which userAdapter returns no detail are skipped, so the queue can hold
            // fewer than threadCount items.
            if (detail != null) {
                PlaylistItem item = new PlaylistItem();
                item.url = detail.strMp4URL;
                // Integer division drops the remainder, so for example 15999 becomes 15.
                item.duration = detail.nDuration / 1000;
                item.nickname = detail.strOwner_nickname;
                queue.add(item);
            }
        }
        // The preloader is cleared, given the new URLs and flushed, in that order, and only when
        // the queue is non-empty; an empty queue leaves current preloads alone.
        if (!queue.isEmpty()) {
            VideoPreloader.clearCache();
            VideoPreloader.setPendingUrls(queue);
            VideoPreloader.flushPendingUrls();
        }
    }

    /**
     * Redraws from the shared model without fetching. It sets the active adapter's loadStatus to 6
     * when there are no more pages and to 2 otherwise, toggles the empty state, refreshes the
     * hot-video header, and outside gridMode copies the list into videoAdapter. It returns early
     * before onCreateView has built the adapters, or when no model exists.
     */
    private void refreshVideoList() {
        VideoListDataModel listModel = VideoListManager.getInstance().videoListModel;
        if (userAdapter == null || videoAdapter == null) {
            return;
        }
        if (listModel == null) {
            return;
        }
        if (!listModel.hasMore) {
            if (gridMode) {
                userAdapter.loadStatus = 6;
            } else {
                videoAdapter.loadStatus = 6;
            }
        } else {
            if (gridMode) {
                userAdapter.loadStatus = 2;
            } else {
                videoAdapter.loadStatus = 2;
            }
        }
        // The adapter gets a copy, so later in-place edits of the model's list appear in
        // videoAdapter only after the next refresh.
        List<VideoDetailInfo> itemList = new ArrayList<>();
        if (listModel.dataList != null) {
            itemList.addAll(listModel.dataList);
        }
        if (!itemList.isEmpty()) {
            setEmptyState(false);
        } else {
            setEmptyState(true);
        }
        hotVideoHeader.setHotVideoData(listModel.hotVideoList);
        if (videoAdapter != null && !gridMode) {
            videoAdapter.setDataList(itemList);
            videoAdapter.notifyDataSetChanged();
        }
        // Page 1 triggers a single preload from position 0. playVideos returns at once outside
        // gridMode, but hotVideoShown is still set, so no later first page preloads either.
        if (listModel.pageNum == 1 && !hotVideoShown) {
            playVideos(getActivity(), -1, 0);
            hotVideoShown = true;
        }
    }

    /**
     * Loads again from the start after reset. This happens only while the activity is alive, a
     * user is signed in and the network is up; offline it shows a toast and sets loadStatus to 0,
     * as the scroll path does.
     */
    public final void restartLoading() {
        Activity act = getActivity();
        if (act != null && !act.isFinishing()) {
            String userId = UserServiceProxy.getUserId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            boolean netOk = NetworkUtils.isNetworkAvailable(act, true);
            if (!netOk) {
                ToastUtils.showToast(act,
                        R.string.xiaoying_str_com_msg_network_inactive, 1);
                if (gridMode) {
                    userAdapter.loadStatus = 0;
                } else {
                    videoAdapter.loadStatus = 0;
                }
                return;
            }
            // The shared model is reset before loadVideos, so the request is made against the
            // reset model.
            VideoListManager.getInstance().resetVideoList();
            loadVideos();
        }
    }

    /**
     * Builds both adapters around one shared hot-video header, which is videoAdapter's header and
     * userAdapter's footer. It wires the clicks, installs a three-column vertical staggered grid
     * with videoAdapter, then draws whatever the shared model already holds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.comm_view_studio_task_listview, container, false);

        handler = new UiHandler(this);

        // Guarded because EventBus throws when a subscriber registers twice, which would happen if
        // the view is created again for the same instance without onDestroy in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.studio_task_listview);

        noVideoLayout = (RelativeLayout) rootView.findViewById(R.id.studio_task_list_no_video);
        RoundedTextView cameraButton = (RoundedTextView) rootView.findViewById(R.id.btn_v6_video_camera);
        ViewTracker.track(UserVideoListFragment.class.getSimpleName(), cameraButton);

        scrollView = (NestedScrollView) rootView.findViewById(R.id.studio_scroll_view);
        backToTopView = (ImageView) rootView.findViewById(R.id.creation_back_top);
        backToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserVideoListFragment.this.scrollToTop();
            }
        });
        FragmentActivity hostActivity = getActivity();
        hotVideoHeader = new UserVideoHeaderView(hostActivity);
        hotVideoHeader.setPageFrom(38);

        // Grid cells are a third of the screen width, matching the three spans set below, while
        // userAdapter's cards take the full width.
        int smallItemWidth = ScreenInfo.getInstance().width / 3;
        videoAdapter = new UserGridAdapter(smallItemWidth, 4);
        videoAdapter.headerView = hotVideoHeader;
        videoAdapter.itemClickListener = itemClickListener;

        getActivity();
        int fullWidth = ScreenInfo.getInstance().width;
        userAdapter = new VideoCardAdapter(4, fullWidth);
        userAdapter.footerView = hotVideoHeader;
        userAdapter.shareResultListener = deleteListener;
        userAdapter.itemListener = adapterListener;

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Activity activity = getActivity();
                // A user who is not logged in gets a prompt and the account-binding screen instead
                // of the options.
                if (!UserServiceProxy.isLogin()) {
                    ToastUtils.showToast(activity,
                            R.string.xiaoying_str_studio_account_register_tip, 1);
                    LoginRouter.startSettingBindAccountActivity(activity);
                    return;
                }

                // Three options, gallery, capture and selecting a work, are shown in an action
                // sheet that cannot be cancelled by tapping outside.
                List<String> options = new ArrayList<>(3);
                options.add(activity.getApplication().getString(
                        R.string.xiaoying_str_community_activity_select_from_gallery));
                options.add(activity.getApplication().getString(
                        R.string.xiaoying_str_community_activity_start_capture));
                options.add(activity.getApplication().getString(
                        R.string.xiaoying_str_community_activity_select_work));
                ((DialogBuilder.CommonDialogBuilder) new DialogBuilder.CommonDialogBuilder(activity)
                        .setItems(options))
                        .setCancelable(false)
                        .setListener(new DialogBuilder.ActionSheetListener() {
                        })
                        .build()
                        .show();
            }
        });

        recyclerView.addOnScrollListener(scrollListener);

        gridMode = false;
        StaggeredGridLayoutManager gridLayout = new StaggeredGridLayoutManager(3, 1);
        recyclerView.setLayoutManager(gridLayout);
        recyclerView.addItemDecoration(spacingDecoration);

        recyclerView.setAdapter(videoAdapter);
        // Runs last because it needs both adapters and hotVideoHeader created above.
        refreshVideoList();

        ImageView noVideoImg = (ImageView) rootView.findViewById(R.id.img_v6_no_video);
        // The empty-state image depends on the Middle East flag in AppStateModel.
        noVideoImg.setImageResource(AppStateModel.getInstance().isMiddleEast()
                ? R.drawable.comm_east_user_empty_video
                : R.drawable.comm_bg_user_no_video);
        return rootView;
    }

    /**
     * Handles only events whose action is "action_delete". It removes the first cached entry
     * matching both puid and pver, lowers totalCount by one, pushes the list to userAdapter and
     * reports the new total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActionDeleteEvent deleteEvent) {
        if ("action_delete".equals(deleteEvent.action)) {
            VideoListDataModel model = VideoListManager.getInstance().videoListModel;
            if (model == null || model.dataList == null) {
                return;
            }
            List<VideoDetailInfo> dataList = model.dataList;
            for (int i = 0; i < dataList.size(); i++) {
                VideoDetailInfo detail = dataList.get(i);
                if (deleteEvent.puid.equals(detail.strPuid) && deleteEvent.pver.equals(detail.strPver)) {
                    dataList.remove(i);
                    model.totalCount -= 1;
                    userAdapter.setVideoList(dataList);
                    userAdapter.notifyDataSetChanged();
                    if (countListener != null) {
                        countListener.onTotalChanged(model.totalCount);
                    }
                    break;
                }
            }
            // Another screen on the shared model may have removed the entry already, so the
            // visible grid is redrawn either way.
            if (!gridMode) {
                refreshVideoList();
            }
        }
    }

    /**
     * Replaces the cached entry matching the wrapper's puid and pver with the new detail at the
     * same index, so list order is kept. It then updates userAdapter and, outside gridMode,
     * redraws; a null detail or no match changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoDetailWrapper wrapper) {
        VideoListDataModel listData = VideoListManager.getInstance().videoListModel;
        if (listData == null) {
            return;
        }
        if (wrapper.detailInfo == null) {
            return;
        }
        List<VideoDetailInfo> dataList = listData.dataList;
        for (int i = 0; i < dataList.size(); i++) {
            VideoDetailInfo origin = dataList.get(i);
            if (wrapper.detailInfo.strPuid.equals(origin.strPuid)
                    && wrapper.detailInfo.strPver.equals(origin.strPver)) {
                listData.dataList.remove(i);
                listData.dataList.add(i, wrapper.detailInfo);
                userAdapter.setVideoList(listData.dataList);
                userAdapter.notifyDataSetChanged();
                if (!gridMode) {
                    refreshVideoList();
                }
                return;
            }
        }
    }

    /**
     * Clears paused and gives both adapters the current user id, so they follow a change of
     * account. It then loads on the first call and redraws from the cache on later ones.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) {
            return;
        }
        paused = false;
        String userId = UserServiceProxy.getUserId();
        videoAdapter.ownerUid = userId;
        userAdapter.meUid = userId;

        if (!loaded) {
            loadVideos();
            loaded = true;
        } else {
            refreshVideoList();
        }
        DebugLogger.info("onResume--->");
    }

    /**
     * Empty shows noVideoLayout and scrollView (0, VISIBLE) and makes the list INVISIBLE (4), so
     * it keeps its layout space. Non-empty hides those two with GONE (8) and shows the list. The
     * null checks cover calls before onCreateView.
     */
    public final void setEmptyState(boolean isEmpty) {
        if (noVideoLayout != null) {
            noVideoLayout.setVisibility(isEmpty ? 0 : 8);
            scrollView.setVisibility(isEmpty ? 0 : 8);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(isEmpty ? 4 : 0);
        }
    }

    /**
     * gridMode jumps straight to the top; otherwise the list animates there.
     */
    public final void scrollToTop() {
        if (recyclerView != null) {
            if (gridMode) {
                recyclerView.scrollToPosition(0);
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Pending messages are removed and the handler is cleared, so later load replies are dropped.
     * Unregistering from EventBus stops delete, update and refresh events from reaching this
     * instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLogger.info("onDestroy");
        if (handler != null) {
            handler.removeCallbacksAndMessages((Object) null);
            handler = null;
        }
        EventBus.getDefault().unregister(this);
        videoAdapter = null;
    }

    /**
     * Any RefreshEvent only redraws from the shared model; it never starts a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent refreshEvent) {
        refreshVideoList();
    }

    /**
     * Hiding sets paused, which stops scroll paging, and stops the shared player. Showing again
     * only clears paused and starts no playback.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        paused = hidden;
        if (hidden) {
            VideoPlayerManager.getInstance(getActivity()).stop();
        }
    }

    /**
     * Stops the shared player and sets paused; onResume clears the flag again.
     */
    @Override
    public void onPause() {
        super.onPause();
        DebugLogger.info("onPause");
        paused = true;
        if (getActivity() != null) {
            VideoPlayerManager.getInstance(getActivity()).stop();
        }
    }

    // ============ Handler ============
    static final class UiHandler extends Handler {
        private final WeakReference<UserVideoListFragment> fragmentRef;

        public UiHandler(UserVideoListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            UserVideoListFragment ctx = (UserVideoListFragment) fragmentRef.get();
            if (ctx == null) {
                return;
            }
            Activity activity = ctx.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            DebugLogger.debug("handleMessage: what=" + msg.what + " arg1=" + msg.arg1
                    + " arg2=" + msg.arg2);
            VideoListDataModel data;
            switch (msg.what) {
                // Restores scrollOffset. In gridMode the cast expects a LinearLayoutManager and
                // scrolls with offset 0; otherwise a plain scrollToPosition is used.
                case 8211:
                    if (ctx.gridMode && ctx.recyclerView.getLayoutManager() != null) {
                        ((LinearLayoutManager) ctx.recyclerView.getLayoutManager()).scrollToPositionWithOffset(ctx.scrollOffset, 0);
                        return;
                    } else {
                        ctx.recyclerView.scrollToPosition(ctx.scrollOffset);
                        return;
                    }
                // Successful load: redraws and reports the model's totalCount. The count is
                // bucketed into "<5", "5-10" or ">10", so 7 gives "5-10" and 10 gives ">10".
                case 8208:
                    int totalCount = VideoListManager.getInstance().videoListModel.totalCount;
                    HashMap<String, String> statParams = new HashMap<>();
                    String tag = totalCount < 5 ? "<5"
                            : (totalCount >= 10) ? ">10" : "5-10";
                    statParams.put("count", tag);
                    ctx.refreshVideoList();
                    if (ctx.countListener != null) {
                        ctx.countListener.onTotalChanged(totalCount);
                        return;
                    }
                    return;
                // Failed load: only a failure on page 1 redraws and reports the total; failures on
                // later pages leave the list as it is.
                case 8209:
                    data = VideoListManager.getInstance().videoListModel;
                    if (data != null && data.pageNum == 1) {
                        ctx.refreshVideoList();
                        if (ctx.countListener == null) {
                            return;
                        }
                        ctx.countListener.onTotalChanged(VideoListManager.getInstance().videoListModel.totalCount);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
