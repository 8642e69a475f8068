/*
 * Shows the signed-in user's videos in a three-span staggered grid. The grid merges server pages
 * cached in MyVideoListCache with locally exported videos and the upload queue of
 * VideoDeleteService. Server pages load through CommunityVideoApi on io threads, and local exports
 * load through loadLocalExports. Both report back by posting message codes to UiHandler, which
 * calls refreshList on the main thread to rebuild entries with buildVideoItems and hand them to
 * the adapter. EventBus events for upload progress, deletions and edits update the cache or the
 * header. The volatile loadState and the exporting flag, written from both threads, decide which
 * of the loading, empty, failure and header states is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.R;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoListDataModel;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.ExternalStorageListener;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.router.community.event.VideoDeleteEvent;
import com.selvanex.teldedex.router.editor.export.IExportService;
import com.selvanex.teldedex.router.editor.export.LocalVideoInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.xyui.RoundedTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class VideoListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Package-private, like recyclerView and noStorageLayout, so FragmentConfirmListener can
     * switch their visibility. updateEmptyState shows it only while the empty state applies.
     */
    NestedScrollView scrollView;
    private View loadingView;

    private View noVideoView;
    private ImageView emptyIcon;
    private TextView emptyDesc;
    private RoundedTextView retryButton;
    /**
     * Local export entries. loadLocalExports fills this list on an io thread, and buildVideoItems
     * and updateEmptyState read it on the main thread. The synchronized wrapper guards each single
     * call on it.
     */
    private List<VideoEntry> items = Collections.synchronizedList(new ArrayList());
    RecyclerView recyclerView;
    private StudioVideoHeaderView uploadHeader;
    private View noVideoEntry;
    LinearLayout noStorageLayout;
    private TextView permissionText;
    private ImageView backToTopButton;

    /**
     * Created in onCreateView and set to null in onDestroy. Each sender checks it for null first,
     * so load results that arrive after destruction are dropped.
     */
    Handler handler = null;

    public VideoGridAdapter adapter;

    /**
     * Pixel gap that itemDecoration uses, converted from 4 dp in onCreateView.
     */
    private int itemSpacing;
    private HelpPopup helpPopup;
    /**
     * Local exports that have no matching upload history entry. buildVideoItems replaces this list
     * on each call, and HelpPopup reads its size to pick its text.
     */
    private ArrayList<LocalVideoInfo> localVideos = new ArrayList();
    /**
     * Mirror of localVideos that buildVideoItems refreshes only while no upload is pending.
     */
    private ArrayList<LocalVideoInfo> localVideosCopy = new ArrayList();
    /**
     * Sets horizontal gaps per span with no vertical gap. Span 2 gets itemSpacing on its left,
     * span 1 on both sides, and span 0 (or any other index) on its right. With itemSpacing at 4
     * dp, each pair of neighbouring columns ends up 8 dp apart.
     */
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            StaggeredGridLayoutManager.LayoutParams lp =

                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // The cast only works while the grid uses the StaggeredGridLayoutManager that
            // onCreateView installs.
            int column = lp.getSpanIndex();
            if (column == 2) {
                outRect.right = 0;
                outRect.left = itemSpacing;
            } else if (column != 1) {
                outRect.left = 0;
                outRect.right = itemSpacing;
            } else {
                outRect.right = itemSpacing;
                outRect.left = itemSpacing;
            }

            outRect.bottom = 0;
            outRect.top = 0;
        }
    };
    /**
     * Load state of the server list. It is 0 initially and while a page request is under way. It
     * is 1 when no user is signed in, when the last page has been reached, and on every onResume
     * after the first. It is 2 when the device is offline or a request fails. A nonzero value
     * while exporting is false lets updateEmptyState and refreshUploadHeader show the final empty
     * or failure views.
     */
    public volatile int loadState = 0;
    /**
     * Whether a user id was present at the last check. onResume compares it with the current state
     * to reset the cache on sign-in or sign-out. It survives recreation through the ARG_IS_LOGIN
     * bundle key.
     */
    private boolean wasLoggedIn = false;
    /**
     * Makes onResume skip loadLocalExports the first time. onCreateView's updateStorageView(true)
     * already starts that load through initStorage when permission is held.
     */
    private boolean firstResume = true;
    /**
     * True while the loadLocalExports scan runs on its io thread. It is reset on success, on error
     * and when the export service is missing. While it is true, the header and empty view show the
     * loading state.
     */
    public boolean exporting = false;
    private StudioVideoHeaderView.HeaderActionListener headerListener = new StudioVideoHeaderView.HeaderActionListener() {
        @Override
        public void onDelete() {
            // Cancels the whole upload queue and drops its saved tasks before resetting the
            // header. buildVideoItems is called here for its side effects on localVideos,
            // localVideosCopy and localUnpublishedCount.
            VideoDeleteService.getInstance().reportResult("cancel");
            VideoDeleteService.getInstance().cancelAll(AppContextProvider.getAppContext());
            VideoDeleteService.clearSavedTasks(AppContextProvider.getAppContext());
            if (uploadHeader != null) {
                uploadHeader.setDefaultState();
            }
            buildVideoItems();
        }

        @Override
        public void onMore() {
            if (uploadHeader != null) {
                // Retries the server list when the header's stateFlag is set and loadState is not
                // 0. Otherwise it advances the upload queue by one step and redraws the header.
                if (uploadHeader.stateFlag && loadState != 0) {
                    loadVideoList();
                    return;
                }
                VideoDeleteService.getInstance().advanceStep(AppContextProvider.getAppContext().getApplicationContext(), "");
                refreshUploadHeader();
            }
        }

        @Override
        public void onBack() {
            // Clears the service's finished flag before cancelling and clearing tasks. It then
            // rebuilds the entries and the header so both reflect the emptied queue.
            VideoDeleteService.getInstance().finished = false;
            Context context = AppContextProvider.getAppContext().getApplicationContext();
            VideoDeleteService.getInstance().cancelAll(context);
            VideoDeleteService.clearSavedTasks(context);
            buildVideoItems();
            refreshUploadHeader();
        }

        @Override
        public void onShare(View anchor) {
            // The popup is built once and reused, and its constructor picks the help text from
            // localVideos at that moment.
            if (helpPopup == null) {
                helpPopup = new HelpPopup(AppContextProvider.getAppContext().getApplicationContext());
            }
            // Drops the popup below the anchor, shifted 15 dp horizontally.
            helpPopup.showAsDropDown(anchor, DimenUtils.dpToPx(15.0F), 0, 8388613);
        }
    };

    /**
     * Picks one header state in priority order. The header is hidden when community support is
     * off. It shows upload progress while the queue has pending uploads. Otherwise it shows
     * failure for loadState 2, is hidden for any other nonzero loadState, and shows loading when
     * loadState is 0 or an export scan is running. For example, loadState 2 with exporting true
     * still shows loading.
     */
    private void refreshUploadHeader() {
        if (!AppStateModel.getInstance().getSnsConfig().isCommunitySupport()) {
            uploadHeader.setVisibility(View.GONE);
            return;
        }
        if (VideoDeleteService.getInstance().hasPendingUploads()) {
            // uploadProgress is the last value stored by setUploadProgress. The queue size and
            // pending count come straight from VideoDeleteService.
            uploadHeader.setPreparingUploadState(VideoDeleteService.getInstance().getCurrentCoverPath(),
                    uploadProgress,
                    VideoDeleteService.getInstance().getQueueSize(),
                    VideoDeleteService.getInstance().getPendingCount());
            uploadHeader.setVisibility(View.VISIBLE);
        } else if (loadState != 0 && !exporting) {
            if (loadState == 2) {
                uploadHeader.setLoadFailState();
                uploadHeader.setVisibility(View.VISIBLE);
            } else {
                uploadHeader.setVisibility(View.GONE);
            }
        } else {
            uploadHeader.setLoadingState();
            uploadHeader.setVisibility(View.VISIBLE);
        }
    }

    private ImageScrollListener scrollListener = new ImageScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Shows the back-to-top button once the first visible position passes a threshold. For
            // a linear layout the threshold is above 2. For the staggered grid it is above 18 in
            // span 0, which with three spans is roughly six rows down. Any other layout manager
            // keeps the button hidden.
            boolean firstVisibleItem = false;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                firstVisibleItem =
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 2;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager =
                        (StaggeredGridLayoutManager) layoutManager;
                // Passing null lets the manager allocate an array with one entry per span, and
                // only span 0 is checked.
                int[] firstVisibleItems = staggeredGridLayoutManager.findFirstVisibleItemPositions((int[]) null);
                firstVisibleItem = firstVisibleItems[0] > 18;
            }

            backToTopButton.setVisibility(firstVisibleItem ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // A scroll state of 1 dismisses any dialog that DialogManager is currently showing.
            if (newState == 1 && DialogManager.getInstance().isShowing()) {
                DialogManager.getInstance().dismiss();
            }
        }
    };

    /**
     * Requests the next server page. With no user id it sets loadState to 1, and offline it sets
     * 2; both cases return without a request. Otherwise it sets loadState to 0 and marks the user
     * as seen. The callback turns the outcome into message 8208 or 8209, which UiHandler then
     * handles.
     */
    private void loadVideoList() {
        Log.d("VideoListFragment", "[updateVideoListData]");
        String userId = UserServiceProxy.getUserId();
        if (TextUtils.isEmpty(userId)) {
            loadState = 1;
            return;
        }
        if (!NetworkUtils.isNetworkConnected(AppContextProvider.getAppContext().getApplicationContext(), true)) {
            loadState = 2;
            return;
        }
        loadState = 0;
        // Records the signed-in state, so the next onResume sees no change and keeps the cache.
        wasLoggedIn = true;
        MyVideoListCache manager = MyVideoListCache.getInstance();
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onRequestResult(boolean isSuccess, Object result) {
                if (handler != null) {
                    if (isSuccess) {
                        handler.sendEmptyMessage(8208);
                    } else {
                        handler.sendEmptyMessage(8209);
                    }
                }
            }
        };
        // request the page after the last one loaded
        int pageNum = 1;
        if (manager.cachedModel != null) {
            // Example: with a cached pageNum of 2 this requests page 3; with no cache it requests
            // page 1.
            pageNum = 1 + manager.cachedModel.pageNum;
        }
        Log.d("StudioVideoDataCenter", "[getMyVideoListDataModel] " + pageNum);
        // The request subscribes on io and the mapper also runs on io. Only VideoPageObserver
        // receives results on the main thread.
        CommunityVideoApi.getMyVideoList(userId, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new VideoPageMapper(manager, pageNum, getActivity()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoPageObserver(manager, requestCallback));
    }

    /**
     * Merges server videos with local export entries. A null cachedModel counts as no server
     * videos. It resets localUnpublishedCount, replaces localVideos and
     * returns the list sorted in VideoEntry's natural order.
     */
    private List<VideoEntry> buildVideoItems() {
        List<VideoEntry> videoItemList = new ArrayList();
        VideoListDataModel videoListDataModel = MyVideoListCache.getInstance().cachedModel;
        List<VideoDetailInfo> videoInfoList = new ArrayList();
        if (null != videoListDataModel && null != videoListDataModel.dataList) {
            videoInfoList.addAll(videoListDataModel.dataList);
        }
        // History pairs link an upload id (key) to a local file path (value); the matching below
        // compares key with strPuid and value with localPath.
        ArrayList<NameValuePair2> localHistoryList = VideoDeleteService.loadHistory();
        HashMap<String, LocalVideoInfo> localInfoMap = new HashMap();
        ArrayList<VideoEntry> localVideoList = new ArrayList();
        localVideoList.addAll(items);
        List<VideoEntry> uploadedVideoList = new ArrayList();
        ArrayList<LocalVideoInfo> unpublishedVideoList = new ArrayList();
        localUnpublishedCount = 0;
        // Sorts each local entry into one of three outcomes. An entry found in the history and on
        // the server goes to uploadedVideoList. An entry found in the history but absent from the
        // server counts toward localUnpublishedCount. An entry absent from the history goes to
        // unpublishedVideoList. Example: local A, B and C, with history A→p1 and B→p2 and a server
        // list holding only p1, give A uploaded, a count of 1 for B, and C unpublished.
        for (VideoEntry videoEntry : localVideoList) {
            boolean find = false;
            for (NameValuePair2 nameValuePair : localHistoryList) {
                if (nameValuePair.value.equals(videoEntry.localInfo.localPath)) {
                    // Recorded for every history hit, so the server loop below can attach local
                    // info by id.
                    localInfoMap.put(nameValuePair.key, videoEntry.localInfo);
                    find = false;
                    for (VideoDetailInfo detailInfo : videoInfoList) {
                        if (detailInfo.strPuid.equals(nameValuePair.key)) {
                            uploadedVideoList.add(videoEntry);
                            find = true;
                        }
                    }
                    if (!find) {
                        localUnpublishedCount++;
                    }
                    // Set to true after the server check, so a history hit never lands in
                    // unpublishedVideoList whatever the server match was.
                    find = true;
                    // Only the first history pair with this path counts.
                    break;
                }
            }
            if (!find) {
                unpublishedVideoList.add(videoEntry.localInfo);
            }
        }
        // Server entries with a local match take the local publishTime as their sort key; the rest
        // use the server's strPublishtime.
        for (VideoDetailInfo detailInfo : videoInfoList) {
            if (localInfoMap.containsKey(detailInfo.strPuid)) {
                videoItemList.add(new VideoEntry(((LocalVideoInfo) localInfoMap.get(detailInfo.strPuid)).publishTime,
                        detailInfo, (LocalVideoInfo) localInfoMap.get(detailInfo.strPuid)));
            } else {
                videoItemList.add(new VideoEntry(detailInfo.strPublishtime, detailInfo, null));
            }
        }
        // Uploaded local entries are dropped because the server entries built above already carry
        // their local info. The remaining entries, including history hits the server lacks, are
        // listed as local entries.
        localVideoList.removeAll(uploadedVideoList);
        videoItemList.addAll(localVideoList);
        Collections.sort(videoItemList);
        localVideos = unpublishedVideoList;
        // localVideosCopy is refreshed only when no upload is pending, so during an upload it
        // keeps the set from before the upload began.
        if (!VideoDeleteService.getInstance().hasPendingUploads()) {
            localVideosCopy.clear();
            localVideosCopy.addAll(unpublishedVideoList);
        }
        return videoItemList;
    }

    /**
     * Recomputed from zero on every buildVideoItems call.
     */
    public volatile int localUnpublishedCount = 0;
    private volatile int uploadProgress;

    /**
     * Each progress change redraws the header at once.
     */
    private void setUploadProgress(int progress) {
        uploadProgress = progress;
        refreshUploadHeader();
    }

    /**
     * Optional. It receives the server totalCount, or 0 when nothing is cached, after loads,
     * deletions and sign-in changes.
     */
    public OnCountChangedListener countListener;

    /**
     * With loadMore true and no more pages, it sets loadState to 1 and redraws the header, unless
     * loadState is already 1. With more pages it requests the next one at once. Because the 8208
     * success path calls this with true, page loads chain until hasMore turns false. In every case
     * it rebuilds the entries from the cache and local items and updates the empty state.
     */
    private void refreshList(boolean loadMore) {
        VideoListDataModel videoListDataModel = MyVideoListCache.getInstance().cachedModel;
        // Returns early once onDestroy has set the adapter to null.
        if (adapter == null) return;
        if (loadState != 1) {
            if (videoListDataModel != null && !videoListDataModel.hasMore) {
                if (loadMore) {
                    loadState = 1;
                    refreshUploadHeader();
                }
            }
        }

        if (loadMore && videoListDataModel != null && videoListDataModel.hasMore) {
            loadVideoList();
        }
        List<VideoEntry> items = buildVideoItems();
        adapter.setDataList(items);
        adapter.notifyDataSetChanged();
        updateEmptyState(adapter.getVideoCount() == 0);
    }

    /**
     * Returns whether the storage permission is held, and switches between the no-storage layout
     * and the list views. doInit also starts initStorage, which loads the exports and the server
     * list. Without permission the upload header is hidden too.
     */
    private boolean updateStorageView(boolean doInit) {
        if (PermissionUtils.hasPermissions(getContext(), PermissionGroups.storagePermissions2)) {
            if (doInit) {
                initStorage();
            }

            noStorageLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            return true;
        } else {
            noStorageLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            uploadHeader.setVisibility(View.GONE);
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.comm_view_studio_task_listview_new,
                container, false);
        itemSpacing = DimenUtils.dpToPx(4);
        // The handler must exist before updateStorageView(true) at the end, because the loads it
        // may start post their results to the handler.
        handler = new UiHandler(this);
        // The isRegistered check avoids EventBus's error on registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        scrollView = rootView.findViewById(R.id.studio_scroll_view);
        loadingView = rootView.findViewById(R.id.studio_pb_user_video_loading);
        noVideoView = rootView.findViewById(R.id.studio_task_list_no_video);
        emptyIcon = (ImageView) rootView.findViewById(R.id.iv_studio_user_list_empty);
        emptyDesc = (TextView) rootView.findViewById(R.id.tv_studio_user_list_empty_desc);
        retryButton = (RoundedTextView) rootView.findViewById(R.id.tv_studio_user_list_fail_retry);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.studio_task_listview);
        backToTopButton = (ImageView) rootView.findViewById(R.id.creation_back_top);
        uploadHeader = (StudioVideoHeaderView) rootView.findViewById(R.id.studio_task_upload);
        noVideoEntry = rootView.findViewById(R.id.layout_no_video_history_entry);
        noStorageLayout = rootView.findViewById(R.id.layoutNoStorage);
        permissionText = rootView.findViewById(R.id.tvGetPermission);
        // hide the entry and let the adapter show the export history
        noVideoEntry.setOnClickListener(view -> {
            updateEmptyState(false);
            view.setVisibility(View.GONE);
            adapter.showHistory = true;
            adapter.notifyDataSetChanged();
        });
        backToTopButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        uploadHeader.setStudioVideoHeaderListener(headerListener);
        recyclerView.addOnScrollListener(scrollListener);
        // On grant, FragmentConfirmListener runs initStorage and shows the list; on cancel it
        // shows the no-storage layout.
        permissionText.setOnClickListener(view -> StoragePermission.requestStorage(getActivity(), new FragmentConfirmListener(this)));
        adapter = new VideoGridAdapter(getActivity());
        // Three spans; the offsets in itemDecoration assume span indices 0 to 2.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, 1);
        recyclerView.setLayoutManager(layoutManager);
        // GridItemActionListener scrolls this same manager when the adapter reports a refresh.
        adapter.listener = new GridItemActionListener(this, layoutManager);
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        refreshUploadHeader();
        // The header is drawn before the storage check, which hides it again when the permission
        // is missing.
        updateStorageView(true);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Rebuilds from the cache without asking for more pages.
        refreshList(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountedText event) {
        // Stores the event's count as upload progress.
        setUploadProgress(event.count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextItem event) {
        setUploadProgress(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoDeleteEvent event) {
        // Updates the cache before the adapter, then reports the cached totalCount, or 0 when
        // nothing is cached.
        MyVideoListCache.getInstance().onVideoDeleted(event.puid);
        if (adapter != null) {
            adapter.onVideoDeleted(event);
        }

        if (countListener != null) {
            if (MyVideoListCache.getInstance().cachedModel != null)
                countListener.onCountChanged((int) MyVideoListCache.getInstance().cachedModel.totalCount);
            else
                countListener.onCountChanged(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActionDeleteEvent event) {
        // Removes the first cached video matching both puid and pver, decrements totalCount and
        // reports it.
        if ("action_delete".equals(event.action)) {
            VideoListDataModel model = MyVideoListCache.getInstance().cachedModel;
            if (null == model) return;
            List<VideoDetailInfo> info = model.dataList;
            // Removing by index inside the loop is sound only because the method returns right
            // after.
            for (int i = 0; i < info.size(); ++i) {
                VideoDetailInfo detailInfo = (VideoDetailInfo) info.get(i);
                if (event.puid.equals(detailInfo.strPuid) && event.pver.equals(detailInfo.strPver)) {
                    info.remove(i);
                    model.totalCount--;
                    if (countListener != null) {
                        countListener.onCountChanged((int) model.totalCount);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Replaces the cached entry that has the same puid and pver at the same index, so the list
     * order stays unchanged. Nothing happens when there is no cache or no detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoDetailWrapper event) {
        VideoListDataModel model = MyVideoListCache.getInstance().cachedModel;
        if (null != model) {
            if (null != event.detailInfo) {
                List<VideoDetailInfo> info = model.dataList;
                for (int i = 0; i < info.size(); ++i) {
                    VideoDetailInfo detailInfo = (VideoDetailInfo) info.get(i);
                    if (event.detailInfo.strPuid.equals(detailInfo.strPuid) && event.detailInfo.strPver.equals(detailInfo.strPver)) {
                        model.dataList.remove(i);
                        model.dataList.add(i, event.detailInfo);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Type 4 sets progress to 100 and, when signed in and online, reloads page 1, reporting the
     * result as 8211 or 8212; when offline it sets loadState to 2. Types 3 and 4 rebuild the
     * entries. Every other type resets progress to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TypedText event) {
        int progress = 0;
        if (event.type == 4) {
            progress = 100;
            String userId = UserServiceProxy.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                if (NetworkUtils.isNetworkConnected(AppContextProvider.getAppContext().getApplicationContext(), true)) {
                    MyVideoListCache manager = MyVideoListCache.getInstance();
                    UploadRequestCallback requestCallback = new UploadRequestCallback(this);
                    // reload from the first page
                    CommunityVideoApi.getMyVideoList(userId, 1)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .map(new VideoPageMapper(manager, 1, getActivity()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new VideoPageObserver(manager, requestCallback));
                } else {
                    loadState = 2;
                }
            }
        }
        setUploadProgress(progress);
        if (event.type == 4 || event.type == 3) {
            buildVideoItems();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns while detached, before any state changes.
        if (getActivity() == null) return;
        boolean login = !TextUtils.isEmpty(UserServiceProxy.getUserId());
        // A sign-in state that differs from wasLoggedIn resets the cache. The count and empty
        // state are refreshed here only when a countListener is set.
        if (login != wasLoggedIn) {
            MyVideoListCache.getInstance().resetModel();
            if (countListener != null) {
                if (MyVideoListCache.getInstance().cachedModel != null) {
                    countListener.onCountChanged((int) MyVideoListCache.getInstance().cachedModel.totalCount);
                    updateEmptyState(adapter.getVideoCount() == 0);
                } else {
                    countListener.onCountChanged(0);
                    updateEmptyState(true);
                }
            }
            wasLoggedIn = login;
        }

        // Every resume after the first sets loadState to 1 and rescans the local exports. The scan
        // posts 8210 when it finishes.
        if (!firstResume) {
            loadState = 1;
            loadLocalExports();
        }

        firstResume = false;
        DebugLogger.debug("onResume--->");
        updateStorageView(false);
    }

    /**
     * Returns early when the storage permission is missing. The empty UI shows only when the
     * caller reports an empty adapter and items holds no local exports. With loadState 0 or an
     * export scan running, it shows the spinner. Otherwise it shows the no-video view, with the
     * failure image and retry button for loadState 2 or the plain empty tip for any other value.
     */
    void updateEmptyState(boolean empty) {
        if (!updateStorageView(false)) return;
        boolean isShow = empty && items.isEmpty();
        if (scrollView != null) {
            scrollView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (loadState != 0 && !exporting) {
                loadingView.setVisibility(View.GONE);
                noVideoView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (loadState == 2) {
                    emptyIcon.setImageResource(R.drawable.comm_studio_self_videos_failure_bg);
                    emptyDesc.setText(R.string.xiaoying_str_com_load_failed);
                    retryButton.setVisibility(View.VISIBLE);
                } else {
                    emptyIcon.setImageResource(R.drawable.comm_studio_self_videos_empty_bg);
                    emptyDesc.setText(R.string.xiaoying_str_studio_empty_tip);
                    retryButton.setVisibility(View.GONE);
                }
            } else {
                loadingView.setVisibility(View.VISIBLE);
                noVideoView.setVisibility(View.GONE);
            }

        }

        if (recyclerView != null) {
            // INVISIBLE rather than GONE keeps the list's layout space while it is hidden.
            recyclerView.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
            if (!AppStateModel.getInstance().getSnsConfig().isCommunitySupport()) {
                uploadHeader.setVisibility(View.GONE);
            } else {
                uploadHeader.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
            }

            // Runs last and may override the header visibility set just above.
            refreshUploadHeader();
        }

        if (noVideoEntry != null) {
            // The history entry appears only in the empty state and only when the adapter has
            // export history to reveal.
            if (isShow && adapter.getHistoryCount() > 0) {
                noVideoEntry.setVisibility(View.VISIBLE);
            } else {
                noVideoEntry.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Reads local exports from IExportService on an io thread and replaces items with entries
     * keyed by each publishTime. It then clears exporting and posts 8210, so UiHandler refreshes
     * on the main thread. A missing service or an error clears exporting without posting anything.
     */
    private void loadLocalExports() {
        exporting = true;
        Observer jobObserver = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                IExportService service = (IExportService) BizServiceManager.getService(IExportService.class);
                if (service == null) {
                    exporting = false;
                    return;
                }

                ArrayList<LocalVideoInfo> localVideos = service.getLoadLocalExportVideo();
                ArrayList<VideoEntry> localVideoItems = new ArrayList();
                Iterator iter = localVideos.iterator();
                while (iter.hasNext()) {
                    LocalVideoInfo info = (LocalVideoInfo) iter.next();
                    VideoEntry item = new VideoEntry(info.publishTime, info);
                    localVideoItems.add(item);
                }
                items.clear();
                items.addAll(localVideoItems);
                exporting = false;
                // Read into a local once, because onDestroy on the main thread may set the field
                // to null between the check and the use.
                Handler currentHandler = handler;
                if (currentHandler != null) {
                    currentHandler.sendEmptyMessage(8210);
                }
            }

            @Override
            public void onError(Throwable error) {
                exporting = false;
            }

            @Override
            public void onComplete() {
            }
        };
        // subscribeOn(io) runs onNext off the main thread. With no observeOn, the UI update has to
        // go through the handler.
        Observable.just(true).subscribeOn(Schedulers.io()).subscribe(jobObserver);
    }

    /**
     * Does nothing without an IAppService. On success it starts both loads and shows the list; on
     * failure it shows the no-storage layout.
     */
    public void initStorage() {
        IAppService service = (IAppService) BizServiceManager.getService(IAppService.class);
        if (null == service) return;
        service.initExternal(new ExternalStorageListener() {
            @Override
            public void onSuccess() {
                loadLocalExports();
                loadVideoList();
                noStorageLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                noStorageLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            }
        });
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Retry asks for the next server page; back-to-top smooth-scrolls to position 0.
        if (v.equals(retryButton)) {
            loadVideoList();
        } else if (v.equals(backToTopButton)) {
            scrollToTop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLogger.debug("onDestroy");
        // Pending messages are removed and the handler set to null, so late load results have
        // nowhere to post. Setting the adapter to null makes refreshList return early.
        if (handler != null) {
            handler.removeCallbacksAndMessages((Object) null);
            handler = null;
        }

        EventBus.getDefault().unregister(this);
        adapter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onViewStateRestored, so a recreated fragment does not treat its first
        // onResume as a sign-in change.
        outState.putBoolean("ARG_IS_LOGIN", wasLoggedIn);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            wasLoggedIn = savedInstanceState.getBoolean("ARG_IS_LOGIN", false);
        }
    }

    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive. It ignores a message when
     * the fragment has been collected or its activity is missing or finishing.
     */
    static final class UiHandler extends Handler {
        private final WeakReference<VideoListFragment> fragmentRef;

        public UiHandler(VideoListFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoListFragment fragment = (VideoListFragment) this.fragmentRef.get();
            if (fragment != null) {
                Activity activity = fragment.getActivity();
                if (activity != null && !activity.isFinishing()) {
                    DebugLogger.info("handleMessage: what=" + msg.what + " arg1=" + msg.arg1 + " arg2=" + msg.arg2);
                    switch (msg.what) {
                        case 8208:
                            // Buckets totalCount into <5, 5-10 or >10; for example, 7 gives 5-10.
                            // It then calls refreshList(true), which may request the next page.
                            int totalVideoCount = (int) MyVideoListCache.getInstance().cachedModel.totalCount;
                            HashMap<String, String> video_count_params = new HashMap();
                            String count_duration = "";
                            if (totalVideoCount < 5) {
                                count_duration = "<5";
                            } else if (totalVideoCount <= 10) {
                                count_duration = "5-10";
                            } else {
                                count_duration = ">10";
                            }

                            video_count_params.put("count", count_duration);
                            fragment.refreshList(true);
                            if (fragment.countListener != null) {
                                fragment.countListener.onCountChanged(totalVideoCount);
                            }
                            break;
                        case 8209:
                            // On failure, loadState 2 makes the empty view show the failure image
                            // and retry button.
                            fragment.loadState = 2;
                            fragment.refreshList(false);
                            if (fragment.countListener != null) {
                                if (MyVideoListCache.getInstance().cachedModel != null)
                                    fragment.countListener.onCountChanged((int) MyVideoListCache.getInstance().cachedModel.totalCount);
                                else
                                    fragment.countListener.onCountChanged(0);
                            }
                            break;
                        case 8210:
                            // Posted after loadLocalExports finishes; it only rebuilds the list
                            // and reports the count.
                            fragment.refreshList(false);
                            if (fragment.countListener != null) {
                                if (MyVideoListCache.getInstance().cachedModel != null)
                                    fragment.countListener.onCountChanged((int) MyVideoListCache.getInstance().cachedModel.totalCount);
                                else
                                    fragment.countListener.onCountChanged(0);
                            }
                            break;
                        case 8211:
                            // A successful page-1 reload after an upload; like 8210 it rebuilds
                            // the list and reports the count.
                            fragment.refreshList(false);
                            if (fragment.countListener != null) {
                                if (MyVideoListCache.getInstance().cachedModel != null)
                                    fragment.countListener.onCountChanged((int) MyVideoListCache.getInstance().cachedModel.totalCount);
                                else
                                    fragment.countListener.onCountChanged(0);
                            }
                            break;
                        case 8212:
                            // A failed page-1 reload after an upload, handled the same way as
                            // 8209.
                            fragment.loadState = 2;
                            fragment.refreshList(false);
                            if (fragment.countListener != null) {
                                if (MyVideoListCache.getInstance().cachedModel != null)
                                    fragment.countListener.onCountChanged((int) MyVideoListCache.getInstance().cachedModel.totalCount);
                                else
                                    fragment.countListener.onCountChanged(0);
                            }
                    }

                }
            }
        }
    }

    /**
     * An inner class because it reads the fragment's localVideos: an empty list selects the
     * all-uploaded help text, and anything else the general help text.
     */
    public final class HelpPopup extends PopupWindow {
        private View helpView;

        public HelpPopup(Context context) {
            super(context);
            helpView = LayoutInflater.from(context).inflate(R.layout.comm_popup_studio_video_help, (ViewGroup) null);
            TextView helpTv = (TextView) helpView.findViewById(R.id.tvHelpTip);
            if (localVideos.size() == 0) {
                helpTv.setText(R.string.xiaoying_str_studio_all_video_upload_help);
            } else {
                helpTv.setText(R.string.xiaoying_str_studio_video_help);
            }

            setWidth(DimenUtils.dpToPx(266.0F));
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new ColorDrawable(0));
            setContentView(helpView);
            setFocusable(true);
            // Being focusable and touchable outside lets a tap outside the popup dismiss it.
            setOutsideTouchable(true);
            setAnimationStyle(R.style.xiaoying_window_preview);
        }
    }

}
