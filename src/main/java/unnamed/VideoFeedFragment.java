/*
 * Shows a vertically paged, snapping feed of videos in a RecyclerView filled from a
 * FeedVideoInfoDataCenter. onCreateView reads launch extras from the activity intent, loads the
 * first page from the network or the cache, scrolls to the start item and activates its playback
 * one second later. On each idle scroll state, a listener activates a newly snapped item, decides
 * the slide-template visibility, queues preloading and requests more data when fewer than ten
 * items remain ahead; the shared loadingMore flag keeps more-data requests from overlapping.
 * currentIndex, scrollReady and the snap helper together decide getCurrentPosition, which most
 * other methods use to find the current item. EventBus handlers, registered in onCreateView and
 * removed in onDestroyView or when a finishing activity pauses, update the current item for mute,
 * edit, download and mission events.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvanex.teldedex.community.R;
import com.selvanex.teldedex.community.video.api.model.EditVideoInfo;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.feed.model.FeedShareEvent;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfoDataCenter;
import com.selvanex.teldedex.router.sns.MyResolveInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.xyui.feedrecycler.FeedRecylayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频流Fragment
 */
public final class VideoFeedFragment extends BaseFragment {
    /**
     * Seek position from the "extra_video_start_time" extra, 0 when absent; after the first load
     * it is handed to the start item through setSeekPosWhenPrepareReady before that item is
     * activated.
     */
    long startTime;
    /**
     * Set once in onCreateView; several event handlers return early while it is still null.
     */
    public VideoItemBinding binding;
    public FeedVideoAdapter adapter;
    /**
     * Built from the launching intent in onCreateView; it supplies every data page and the
     * provider checks that decide whether pull-to-refresh is available.
     */
    FeedVideoInfoDataCenter dataCenter;
    /**
     * Read from "extra_video_page_from" with a default of 1, then passed to the adapter, the share
     * and usage reports and every exposure check.
     */
    private int pageFrom;
    private String pageFromExtra;
    /**
     * Start position from "extra_video_position", -1 when absent; the first load replaces -1 or an
     * out-of-range value with the index of the item whose puid matches "extra_video_scroll_id", or
     * with 0.
     */
    int currentPosition;
    /**
     * Stays false until the first onPause, so onResume leaves playback alone on the first resume,
     * when the delayed start after the first load activates the item instead.
     */
    private boolean guideVisible;
    /**
     * Reset and filled again for each item that becomes current; its slideTemplateCode is sent
     * with the share report.
     */
    private SlideTemplateHelper statHelper;

    /**
     * Adapter position of the last settled page, -1 until the first load sets it; the scroll
     * listener compares against it to detect a page change, and getCurrentPosition returns it
     * while scrollReady is true.
     */
    int currentIndex = -1;
    /**
     * Checked together with guideVisible in onResume; when false, resuming does not reactivate the
     * current item.
     */
    public boolean autoPlay = true;

    /**
     * Stored in onAttach, which runs before onCreateView, so the adapter receives it when it is
     * built.
     */
    private Context context;

    private int pageIndex = 1;
    /**
     * Anonymous subclass built in onCreateView; its vertical scrolling is turned off while
     * scrollReady is true.
     */
    FeedRecylayoutManager layoutManager;
    /**
     * Snap helper taken from the layout manager; findSnapView and findTargetSnapPosition on it
     * give the page currently on screen.
     */
    androidx.recyclerview.widget.SnapHelper recyclerLayout;
    /**
     * True while a more-data request started by the scroll listener or the first load is in
     * flight; each of those request callbacks clears it, whether or not data arrives.
     */
    boolean loadingMore;
    boolean hasScrolled = false;
    /**
     * Cleared at once by setUiVisible(false) and set 500 ms after setUiVisible(true); while true,
     * vertical scrolling is blocked and getCurrentPosition returns currentIndex without asking the
     * snap helper.
     */
    boolean scrollReady;

    /**
     * Dialog most recently built by showShareDialog; the share callbacks and setUiVisible(false)
     * dismiss it.
     */
    FeedShareDialog shareDialog;
    /**
     * When set, its onPageChanged runs after the first load, after every idle scroll state and
     * after each pull-to-refresh.
     */
    public PageListener shareDialogHost;

    /**
     * Handed to the adapter in onCreateView; no callback is overridden here.
     */
    private FeedVideoPlayerView.FeedVideoViewListener itemListener = new FeedVideoPlayerView.FeedVideoViewListener() {

    };

    private Runnable enableRunnable = new Runnable() {
        @Override
        public void run() {
            binding.setEnabled(true);
        }
    };

    /**
     * Callback for the page shown in the feed changing, delivered through shareDialogHost.
     */
    public interface PageListener {

        void onPageChanged();
    }

    /**
     * Builds a FeedShareDialog that slides in from the right edge at full height, and wires its
     * channel selection to ShareHelper.shareVideoSimple with the current page source. The dialog
     * is closed on share start, error or completion but stays open on cancel. Completion reports
     * the operation, posts a FeedShareEvent and raises TaskManager progress; selecting a labeled
     * channel also sends two usage reports.
     */
    public static void showShareDialog(final VideoFeedFragment fragment,
                                       final FeedVideoInfo videoInfo) {
        fragment.shareDialog = new FeedShareDialog(fragment.getActivity());
        fragment.shareDialog.listener =
                new FeedShareDialog.OnShareSelectedListener() {
                    @Override
                    public void onShareSelected(final MyResolveInfo info) {
                        // Compares the owner id with the signed-in user id so the share helper can
                        // tell whether the user is sharing a video of their own.
                        boolean isSelfCreated =
                                videoInfo.strOwner_uid.equals(UserServiceProxy.getUserId());
                        // Converted once and shared by the share call and the completion check
                        // below.
                        final VideoDetailInfo detailInfo =
                                FeedVideoInfoDataCenter.exChangeToVideoInfo(
                                        videoInfo);

                        // When shareVideoSimple returns true, a FeedShareEvent with the channel's
                        // snsType and code 3 is posted at once; the listener callbacks may still
                        // fire later.
                        if (ShareHelper.shareVideoSimple(
                                (Activity) fragment.getContext(),
                                info, detailInfo, isSelfCreated,
                                ActionMapper.getPageSource(
                                        fragment.pageFrom,
                                        fragment.pageFromExtra),
                                new ShareEventListener() {
                                    // Both an error and the start of sharing close the dialog,
                                    // while onCancel leaves it open so another channel can be
                                    // picked.
                                    @Override
                                    public void onError(int target,
                                                        int errorCode,
                                                        String errorMsg) {
                                        fragment.shareDialog.dismiss();
                                    }

                                    @Override
                                    public void onStart(int target) {
                                        fragment.shareDialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(int target) {

                                    }

                                    @Override
                                    public void onComplete(int target) {
                                        // A fragment that has been detached in the meantime has no
                                        // context, so nothing is reported.
                                        if (fragment.getContext() == null) {
                                            return;
                                        }
                                        if (detailInfo != null && videoInfo != null) {
                                            // The operation report needs both puid and pver, but
                                            // the FeedShareEvent with code 2 and the task progress
                                            // step below are sent even when one of them is empty.
                                            if (!TextUtils
                                                    .isEmpty(videoInfo.puid) && !TextUtils
                                                    .isEmpty(videoInfo.pver)) {
                                                CommunityVideoApi
                                                        .reportVideoOperation(
                                                                videoInfo.puid,
                                                                videoInfo.pver,
                                                                String.valueOf(
                                                                        target),
                                                                ActionMapper.getPageName(
                                                                        fragment
                                                                                .pageFrom),
                                                                videoInfo.traceRec);
                                            }

                                            EventBus.getDefault()
                                                    .post(new FeedShareEvent(
                                                            target, 2));

                                            // Each completed share advances the TaskManager
                                            // progress by one step.
                                            TaskManager.getInstance()
                                                    .incrementProgress();
                                            fragment.shareDialog.dismiss();
                                        }
                                    }
                                })) {
                            EventBus.getDefault()
                                    .post(new FeedShareEvent(
                                            info.snsType, 3));

                        }
                        // Only a channel with a label is reported: once as a plain channel report
                        // and once with the video puid, the current slideTemplateCode and a fixed
                        // label string.
                        if (info.label != null) {
                            fragment.getActivity();
                            CommunityUsageReporter.reportShareChannel(
                                    ActionMapper.getPageSource(
                                            fragment.pageFrom,
                                            fragment.pageFromExtra),
                                    info.label
                                            .toString(),
                                    "");
                            fragment.getActivity();
                            CommunityUsageReporter.reportShare(
                                    ActionMapper.getPageSource(
                                            fragment.pageFrom,
                                            fragment.pageFromExtra),
                                    info.label
                                            .toString(),
                                    videoInfo
                                            .puid,
                                    fragment.statHelper
                                            .slideTemplateCode, "分享链接");
                        }
                    }
                };

        // The window is set up after the listener but before show: gravity right, no decor
        // padding, full height, content width and zero dim so the feed behind stays undimmed; the
        // edited attributes apply only through setAttributes.
        Window window = fragment.shareDialog.getWindow();

        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.xiaoying_dialoganima);

        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.0f;

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        // Touching outside the dialog cancels it, which leaves the shareDialog field pointing at
        // the closed dialog.
        fragment.shareDialog.setCanceledOnTouchOutside(true);
        fragment.shareDialog.show();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment returns the root view
        // itself.
        binding = (VideoItemBinding) androidx.databinding.DataBindingUtil.inflate(inflater,
                R.layout.comm_frag_feed_video_v2, container, false);

        if (getActivity() != null) {
            // The data center reads its provider settings from the same intent that carries the
            // launch extras read below.
            dataCenter = new FeedVideoInfoDataCenter(getActivity().getIntent());
        }

        // Opaque black behind the list in the swipe-refresh layout.
        binding.itemModel.setBackgroundColor(0xFF000000);
        // Starts false so that the one-second timer below can enable the binding; the first load
        // sets it true again.
        binding.setRefreshing(false);

        statHelper = new SlideTemplateHelper();

        if (!(
                getActivity() == null || getActivity()
                        .getIntent() == null)) {
            final Intent intent = getActivity().getIntent();

            pageFrom = intent.getIntExtra("extra_video_page_from", 1);

            pageFromExtra = intent.getStringExtra("extra_video_page_from_extra_str");

            // -1 means no start position; the first load then searches for the scroll id.
            currentPosition = intent.getIntExtra("extra_video_position", -1);
            startTime = intent.getLongExtra("extra_video_start_time", 0L);

            // The footer tip for "extra_video_from_1205" launches shows only once: the
            // "show_1205_tips" preference is set to false the first time it appears. Touching the
            // footer hides it and returns false, so the touch still reaches the views below.
            if (intent.getBooleanExtra("extra_video_from_1205", false)) {
                if (FeedVideoPrefs.getInstance()
                                .sp.getBoolean("show_1205_tips", true)) {
                    binding.footerLayout.setVisibility(View.VISIBLE);
                    binding.footerLayout.setOnTouchListener((v, event) -> {
                        binding.footerLayout.setVisibility(View.GONE);
                        return false;
                    });
                    FeedVideoPrefs.getInstance()
                            .sp.putBoolean("show_1205_tips", false);
                } else {
                    binding.footerLayout.setVisibility(View.GONE);
                }
            }
        }

        // The isRegistered check keeps EventBus from rejecting a second registration of the same
        // subscriber when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // One second after creation the binding is enabled unless the first load has already set
        // the refreshing flag. The chain has no observeOn, so onNext runs on the scheduler that
        // delay uses by default rather than the main thread.
        Observable.just(true).delay(1L, TimeUnit.SECONDS)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean o) {
                        if (!binding.getRefreshing()) {
                            binding.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Gives the layout access to this fragment through Holder.
        binding.setCallback(new Holder());
        AudioSettings audioSettings = AudioSettings.getInstance();
        getContext();
        // The binding's hasMore flag carries the muted state; the mute event handlers update it
        // later.
        binding.setHasMore(audioSettings.isMuted());

        if (Build.VERSION.SDK_INT >= 19) {
            // The status value is converted from dp to pixels for the activity's screen density.
            binding.setStatus(DimenUtils.dpToPx(getActivity(), 35));
        } else {
            binding.setStatus(DimenUtils.dpToPx(getActivity(), 10));
        }

        // Tapping the guide view hides it and writes false under "key_show_guide_double".
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsManager.getInstance().putBoolean("key_show_guide_double", false);
                binding.contentLayout.setVisibility(View.GONE);
            }
        });

        // Null when there is no activity; otherwise the secondary tab extra, which may itself be
        // absent.
        final String secondaryTab = getActivity() == null ? null :
                getActivity().getIntent().getStringExtra("extra_video_page_from_secondarytab");

        layoutManager =
                new FeedRecylayoutManager() {
                    @Override
                    public boolean canScrollVertically() {
                        // Returns false while scrollReady is true, which keeps the user from
                        // paging during that state.
                        return !scrollReady && super.canScrollVertically();
                    }
                };
        // The adapter's fifth argument is true only when the data center is a hot-video provider
        // and the mission manager is ready.
        adapter =
                new FeedVideoAdapter(context,
                        pageFrom, pageFromExtra,
                        secondaryTab,
                        dataCenter.isHotVideoProvider()
                                && MissionManager
                                .getInstance()
                                .isReady(),
                        itemListener);
        binding.listView.setLayoutManager(layoutManager);

        layoutManager.pageChangeListener = new PageChangeCallback() {
        };

        // Must be read after the layout manager exists; getCurrentHolder and getCurrentPosition
        // depend on it.
        recyclerLayout = layoutManager.snapHelper;

        binding.listView.setAdapter(adapter);

        binding.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(
                    final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // All page tracking happens only when scrolling comes to rest; dragging and
                // settling only dismiss the mission pop-up below.
                if (binding.listView != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager == null) {
                        return;
                    }
                    // While scrolling, scrollReady is normally false, so nextIndex comes from the
                    // snap helper and not from currentIndex.
                    View curView = recyclerLayout.findSnapView(layoutManager);
                    int nextIndex = getCurrentPosition();

                    // A page change needs a snapped view and a position other than the last one:
                    // the shared player is stopped, the new view is marked not playing and its
                    // item is activated. Settling from 3 to 4 does this once; settling on 4 again
                    // does nothing here.
                    if (curView != null && currentIndex != nextIndex) {
                        final FeedVideoAdapter.FeedVideoViewHolder holder =
                                (FeedVideoAdapter.FeedVideoViewHolder) binding.listView
                                        .getChildViewHolder(curView);
                        if (holder != null) {
                            FeedVideoPlayerView playerView = holder.feedItemView.bindings.videoView;
                            VideoPlayerManager.getInstance(playerView.getContext()).stop();
                            playerView.viewHolder.setPlaying(false);
                            holder.feedItemView.setPlaybackActive(true);
                            hasScrolled = true;

                            // The follow-button bounce runs once: the "feed_show_follow_tip" flag
                            // is set to false as soon as the bounce is scheduled 500 ms ahead.
                            if (PrefsManager.getInstance()
                                    .getBoolean("feed_show_follow_tip", true)) {
                                FeedInfoView infoView = holder.feedItemView.bindings.feedInfo;
                                infoView.followLayout.postDelayed(new FeedInfoViewBounceRunnable(infoView), 500L);
                                PrefsManager.getInstance()
                                        .putBoolean("feed_show_follow_tip", false);
                            }

                            final FeedVideoInfo info =
                                    holder.feedItemView
                                            .getData();

                            statHelper.reset();
                            if (info != null && info.todoCode > 0) {
                                binding.setVisible(true);
                            } else {
                                if (info != null && info.statisticinfo != null
                                        && info.statisticinfo.videoTemplateInfo != null) {
                                    statHelper.
                                            parseTemplateInfo(
                                                    info.statisticinfo.videoTemplateInfo);
                                }
                                if (statHelper.isSlideMode(
                                        dataCenter)) {
                                    binding.setVisible(true);
                                    AppContextProvider.getInstance();
                                    new HashMap<>();
                                } else {
                                    binding.setVisible(false);
                                }
                            }
                        }
                    }
                    // Updated even when no snapped view was found, so the next idle state compares
                    // against the latest snap position.
                    currentIndex = nextIndex;

                    // Pull-to-refresh in a list feed is allowed only on the first page; single-
                    // and multi-video providers keep it off from onCreateView onward.
                    if (!dataCenter.isSingleVideoProvider() &&
                            !dataCenter.isMultiVideoProvider()) {
                        binding.itemModel
                                .setEnabled(currentIndex == 0);
                    }

                    // The host is told on every idle state, not only when the page really changed.
                    if (shareDialogHost != null) {
                        PageListener listener = shareDialogHost;
                        adapter.getItem(nextIndex, false);
                        listener.onPageChanged();
                    }

                    // Passes false as the second flag during scrolling; the finishing onPause
                    // passes true.
                    ExposureReporter.getInstance().checkFeedExposure(nextIndex, false,
                            adapter.getDataList(), pageFrom);

                    // preload
                    if (AutoPlayConfig.isPreloadEnabled(getActivity())) {
                        // The preload window starts at the settled item and covers up to
                        // threadCount items, stopping at the end of the list. With threadCount 3,
                        // nextIndex 8 and 10 items, items 8 and 9 are queued, each with its
                        // duration divided by 1000 and truncated.
                        NetworkConfig config = PreloadConfigManager.getInstance().config;
                        List<PlaylistItem> batch = new ArrayList<>();
                        for (int i = nextIndex; i < config.threadCount + nextIndex
                                && i < adapter.getDataCount(); i++) {
                            FeedVideoInfo info = adapter.getItem(i, false);
                            if (info != null) {
                                PlaylistItem item = new PlaylistItem();
                                item.url = info.videoUrl;
                                item.duration = info.duration / 1000;
                                item.author = info.strOwner_nickname;
                                batch.add(item);
                            }
                        }
                        // On the io scheduler, the preloader cache is cleared before the new batch
                        // is set and flushed; an empty batch leaves the preloader untouched.
                        if (!batch.isEmpty()) {
                            Observable.create(new ObservableOnSubscribe<Object>() {
                                @Override
                                public void subscribe(ObservableEmitter<Object> emitter) {
                                    VideoPreloader.clearCache();
                                    VideoPreloader.setPendingUrls(batch);
                                    VideoPreloader.flushPendingUrls();
                                }
                            })
                                    .subscribeOn(Schedulers.io()).subscribe();
                        }
                    }

                    // With no request in flight, an offline device gets a toast on each idle
                    // state; an online one may start a more-data request.
                    if (!loadingMore) {
                        if (!NetworkUtils.isConnected(getActivity(), true)) {
                            ToastUtils.show(getActivity(),
                                    R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_SHORT);
                        } else {
                            // loadedCount is the current position, not the item count. With 25
                            // items, position 16 leaves 9 ahead, fewer than 10, so a request
                            // starts; position 15 leaves 10 and does not.
                            final int loadedCount = getCurrentPosition();

                            if (adapter.getDataCount() - loadedCount < 10) {
                                // Set before the request so further idle states do not start
                                // another; the exposure index is moved to the last loaded item
                                // first.
                                loadingMore = true;
                                // log exposure
                                ExposureReporter.getInstance()
                                        .updateExposureIndex(
                                                adapter.getDataCount() - 1,
                                                false, false);

                                // The false argument marks a more-data request; pull-to-refresh
                                // and the refresh extra pass true.
                                dataCenter
                                        .requestData(getActivity(), false,
                                                new RequestCallback() {
                                                    @Override
                                                    public void onRequestResult(
                                                            boolean isCache,
                                                            Object data) {
                                                        List<FeedVideoInfo>
                                                                newsDatas =
                                                                (List<FeedVideoInfo>) data;
                                                        if (newsDatas == null || getActivity() == null) {
                                                            loadingMore = false;
                                                            return;
                                                        }
                                                        DebugLogger.debug("load next page");
                                                        adapter.getDataCount();
                                                        // The returned list is handled as the whole feed:
                                                        // the range before loadedCount and the range after
                                                        // it are marked changed, while the item on screen at
                                                        // loadedCount is skipped so its playing view is not
                                                        // rebound. With loadedCount 16 and 40 items the
                                                        // ranges are 0–15 and 17–39.
                                                        adapter.setDataList(newsDatas);
                                                        adapter.notifyItemRangeChanged(0, loadedCount);
                                                        adapter.notifyItemRangeChanged(
                                                                loadedCount + 1,
                                                                newsDatas.size() - loadedCount - 1);

                                                        // loadingMore is cleared here, after the new page
                                                        // has been applied, or above when no page arrives.
                                                        // Until then, idle scroll events start no further
                                                        // requests.
                                                        loadingMore = false;
                                                    }
                                                });
                            }
                        }
                    }
                }

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                        newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // Any drag or fling dismisses the mission pop-up.
                    MissionManager.getInstance().dismiss();
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx,
                                   final int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // 历史数据逻辑
        final RequestCallback requestCallback = new RequestCallback() {
            // Handles the first load, from the network when the refresh extra is set or from the
            // cache otherwise; a null list or a missing activity leaves the feed empty.
            @Override
            public void onRequestResult(boolean isCache, Object data) {
                List<FeedVideoInfo> newsDatas = (List<FeedVideoInfo>) data;
                if (newsDatas == null || getActivity() == null) {
                    return;
                }
                // A missing or out-of-range start position is looked up by puid. The loop does not
                // stop at a match, so the last matching item wins; with no match the position
                // stays -1 and is raised to 0 below.
                if (currentPosition == -1 || currentPosition >= newsDatas.size()) {
                    String scrollId = getActivity().getIntent().getStringExtra("extra_video_scroll_id");
                    for (int i = 0; i < newsDatas.size(); i++) {
                        FeedVideoInfo info = newsDatas.get(i);
                        if (!TextUtils.isEmpty(scrollId) && scrollId.equals(info.puid)) {
                            currentPosition = i;
                        }
                    }
                }
                if (currentPosition < 0) {
                    currentPosition = 0;
                }
                // The refreshing flag and disabled state are set before scrolling, which keeps the
                // one-second timer in onCreateView from enabling the binding.
                adapter.setDataList(newsDatas);
                adapter.notifyDataSetChanged();
                binding.setRefreshing(true);
                binding.setEnabled(false);

                // Seeding currentIndex with the start position keeps the first idle state on that
                // same item from counting as a page change.
                currentIndex = currentPosition;
                binding.listView.scrollToPosition(currentPosition);
                // The holder is looked up one second after the jump, on the main thread; if the
                // item still has no view holder, getHolderAt returns null and nothing is activated
                // or seeked.
                Observable.just(currentPosition)
                        .delay(1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Integer integer) {
                                FeedVideoAdapter.FeedVideoViewHolder
                                        currentHolder = getHolderAt(integer);
                                if (currentHolder != null &&
                                        currentHolder.feedItemView != null) {
                                    // The seek position is set before activation so the player can
                                    // seek once it is prepared.
                                    currentHolder.feedItemView
                                            .setSeekPosWhenPrepareReady(
                                                    startTime);
                                    currentHolder.feedItemView
                                            .setPlaybackActive(true);
                                    final FeedVideoInfo info =
                                            currentHolder.feedItemView.getData();
                                    statHelper.reset();
                                    if (info != null && info.statisticinfo != null
                                            && info.statisticinfo.videoTemplateInfo != null) {
                                        statHelper.parseTemplateInfo(
                                                info.statisticinfo.videoTemplateInfo);
                                    }
                                    if (info != null && info.todoCode > 0) {
                                        binding.setVisible(true);
                                    } else {
                                        if (statHelper.isSlideMode(dataCenter)) {
                                            binding.setVisible(true);
                                            AppContextProvider.getInstance();
                                            new HashMap<>();
                                        } else {
                                            binding.setVisible(false);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                // The host hears about the start page right after the list is set, before the
                // delayed activation.
                if (shareDialogHost != null) {
                    PageListener listener = shareDialogHost;
                    adapter.getItem(currentPosition, false);
                    listener.onPageChanged();
                }

                // preload
                if (AutoPlayConfig.isPreloadEnabled(getActivity())) {
                    // Same preload window as in the scroll listener, counted from the start
                    // position.
                    NetworkConfig config = PreloadConfigManager.getInstance().config;
                    List<PlaylistItem> batch = new ArrayList<>();
                    for (int i = currentPosition; i < config.threadCount + currentPosition
                            && i < adapter.getDataCount(); i++) {
                        FeedVideoInfo info = adapter.getItem(i, false);
                        if (info != null) {
                            PlaylistItem item = new PlaylistItem();
                            item.url = info.videoUrl;
                            item.duration = info.duration / 1000;
                            item.author = info.strOwner_nickname;
                            batch.add(item);
                        }
                    }
                    if (!batch.isEmpty()) {
                        Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> emitter) {
                                VideoPreloader.clearCache();
                                VideoPreloader.setPendingUrls(batch);
                                VideoPreloader.flushPendingUrls();
                            }
                        })
                                .subscribeOn(Schedulers.io()).subscribe();
                    }
                }

                if (!loadingMore) {
                    if (!NetworkUtils.isConnected(getActivity(), true)) {
                        ToastUtils.show(getActivity(),
                                R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_SHORT);
                    } else {
                        final int loadedCount = getCurrentPosition();

                        if (adapter.getDataCount() - loadedCount < 10) {
                            // The same ten-item rule as in the scroll listener, so a short first
                            // page at once starts a more-data request, for example 5 items at
                            // position 0.
                            loadingMore = true;
                            // log exposure
                            ExposureReporter.getInstance()
                                    .updateExposureIndex(
                                            adapter.getDataCount() - 1,
                                            false, false);

                            dataCenter
                                    .requestData(getActivity(), false,
                                            new RequestCallback() {
                                                @Override
                                                public void onRequestResult(
                                                        boolean isCache,
                                                        Object data) {
                                                    List<FeedVideoInfo>
                                                            newsDatas =
                                                            (List<FeedVideoInfo>) data;
                                                    if (newsDatas == null || getActivity() == null) {
                                                        loadingMore = false;
                                                        return;
                                                    }
                                                    DebugLogger.debug("load next page");

                                                    adapter.getDataCount();
                                                    // Same partial notification as in the scroll
                                                    // listener: the item at loadedCount is skipped.
                                                    adapter.setDataList(newsDatas);
                                                    adapter.notifyItemRangeChanged(0, loadedCount);
                                                    adapter.notifyItemRangeChanged(
                                                            loadedCount + 1,
                                                            newsDatas.size() - loadedCount - 1);

                                                    loadingMore = false;
                                                }
                                            });
                        }
                    }
                }

                if (!dataCenter.isSingleVideoProvider() &&
                        !dataCenter.isMultiVideoProvider()) {
                    // Pull-to-refresh is left on only when the feed starts at the first item.
                    binding.itemModel.setEnabled(currentPosition <= 0);
                }
            }
        };

        // Without an activity no data is requested at all, and the list stays empty.
        if (getActivity() != null) {
            if (getActivity().getIntent() != null && getActivity().getIntent().getBooleanExtra(
                    "extra_video_data_refresh", false)) {
                dataCenter.requestData(getActivity(), true, requestCallback);
            } else {
                dataCenter.getCacheData(getActivity(), requestCallback);
            }
        }

        // Single- and multi-video providers never get pull-to-refresh; list feeds get a load-more
        // listener with no overrides and the refresh handler below.
        if (dataCenter.isSingleVideoProvider() || dataCenter.isMultiVideoProvider()) {
            binding.itemModel.setEnabled(false);
        } else {
            binding.itemModel
                    .setLoadMoreSwipeRefreshListener(new LoadMoreSwipeRefreshLayout.LoadMoreListener() {
                    });

            binding.itemModel.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Offline, the spinner is stopped and no request is sent.
                    if (!NetworkUtils.isConnected(getActivity(), true)) {
                        ToastUtils.show(getActivity(),
                                R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_LONG);
                        binding.itemModel.setRefreshing(false);
                        return;
                    }

                    dataCenter.requestData(getActivity(), true,
                            new RequestCallback() {
                                @Override
                                public void onRequestResult(
                                        boolean isCache, Object data) {
                                    // The spinner is stopped before the null check, so a failed
                                    // refresh also clears it.
                                    List<FeedVideoInfo> newsDatas =
                                            (List<FeedVideoInfo>) data;

                                    // request from network
                                    binding.itemModel.setRefreshing(false);

                                    if (newsDatas == null || getActivity() == null) {
                                        return;
                                    }

                                    // log exposure
                                    ExposureReporter.getInstance()
                                            .updateExposureIndex(
                                                    newsDatas.size() - 1,
                                                    false, false);

                                    // The exposure index moves to the last item of the new list,
                                    // and the whole list is then replaced and redrawn.
                                    adapter.setDataList(newsDatas);
                                    adapter.notifyDataSetChanged();

                                    // The template of the first new item is read in map on the main
                                    // thread. An empty list returns true there, so onNext still
                                    // stops the player and activates position 0 after the
                                    // one-second delay.
                                    Observable.just(true)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .map(new Function<Boolean, Boolean>() {
                                                @Override
                                                public Boolean apply(Boolean aBoolean)
                                                        throws Exception {
                                                    if (newsDatas.isEmpty()) {
                                                        return true;
                                                    }
                                                    statHelper.reset();
                                                    if (newsDatas.get(0) != null &&
                                                            newsDatas.get(0).statisticinfo !=
                                                                    null
                                                            && newsDatas.get(0).statisticinfo.videoTemplateInfo != null) {
                                                        statHelper.parseTemplateInfo(
                                                                newsDatas.get(0).statisticinfo.videoTemplateInfo);
                                                    }
                                                    if (statHelper.isSlideMode(dataCenter)) {
                                                        binding.setVisible(true);
                                                        AppContextProvider.getInstance();
                                                        new HashMap<>();
                                                    } else {
                                                        binding.setVisible(false);
                                                    }
                                                    return true;
                                                }
                                            })
                                            .delay(1L, TimeUnit.SECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<Boolean>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(Boolean aBoolean) {
                                                    // The shared player is stopped and item 0 is
                                                    // activated, but the list is not scrolled to the top
                                                    // here; if item 0 has no view holder then, nothing
                                                    // is activated.
                                                    VideoPlayerManager.getInstance(getActivity())
                                                            .stop();

                                                    final FeedVideoAdapter.
                                                            FeedVideoViewHolder currentHolder =
                                                            (FeedVideoAdapter.FeedVideoViewHolder)
                                                                    binding.listView.findViewHolderForAdapterPosition(0);

                                                    if (currentHolder != null &&
                                                            currentHolder.feedItemView != null) {
                                                        currentHolder.feedItemView
                                                                .setPlaybackActive(true);
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });

                                    // Set right away, before the delayed activation, so scroll
                                    // comparisons and getCurrentPosition with scrollReady set
                                    // treat the first item as current.
                                    currentIndex = 0;
                                    if (shareDialogHost != null) {
                                        PageListener listener = shareDialogHost;
                                        adapter.getItem(0, false);
                                        listener.onPageChanged();
                                    }
                                }
                            });
                }
            });
        }

        // When missions are ready, a web view and a pop-up window are built for the mission
        // manager. With all rewards received, the page gets the reward count as its task count and
        // the current reward's maxCount as progress; otherwise currentIndex + 1 and the
        // rewardCount value, with null sent as 0. For example, currentIndex 1 and rewardCount 4
        // give 2 and 4.
        MissionManager missionManager = MissionManager.getInstance();
        Context hostActivity = getActivity();
        if (missionManager.isReady()) {
            missionManager.webView = new JsWebView(hostActivity);
            // Transparent background and software layer for the web view that fills the pop-up.
            missionManager.webView.setBackgroundColor(0);
            missionManager.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Integer progress = missionManager.mission.rewardCount.getValue();
            ChestReward task = missionManager.mission.getCurrentReward();
            int taskCount = missionManager.mission.currentIndex + 1;
            if (missionManager.mission.isAllReceived()) {
                taskCount = missionManager.mission.rewards.size();
                progress = task.maxCount;
            }
            String url = new StringBuilder().append(missionManager.mission.taskKey)
                    .append(missionManager.buildUrlParams(progress != null ? progress.intValue() : 0, taskCount,
                            task.maxCount, missionManager.mission.rewards.size(), MissionManager.popupHeightLimit))
                    .toString();
            DebugLogger.log("load url : " + url);
            missionManager.webView.loadUrl(url);
            Integer completed = missionManager.mission.totalCount.getValue();
            // The state report is sent only when totalCount holds exactly 0; a null value sends
            // nothing.
            if (completed != null && completed.intValue() == 0) {
                MissionReporter.reportState("0");
            }
            missionManager.popupWindow = new PopupWindow();
            missionManager.popupWindow.setTouchable(true);
            // A background drawable is set because PopupWindow on older platform versions needs
            // one for outside touches to dismiss it.
            missionManager.popupWindow.setBackgroundDrawable(new ColorDrawable());
            missionManager.popupWindow.setFocusable(true);
            missionManager.popupWindow.setOutsideTouchable(true);
            missionManager.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            missionManager.popupWindow.setAnimationStyle(R.style.comm_popup_animation);
            // The pop-up height is the same popupHeightLimit passed into the page URL.
            missionManager.popupWindow.setHeight(MissionManager.popupHeightLimit);
            missionManager.popupWindow.setContentView(missionManager.webView);
            missionManager.popupWindow.setOnDismissListener(new MissionDismissListener(missionManager));
        }

        return binding.getRoot();
    }

    /**
     * For an isVip event, the adapter holder's web view loads the label as a URL, its close button
     * follows isSelected and the holder is marked active. Any other event hides that holder and
     * dismisses the mission manager and its pop-up if it is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TagFlagInfo taskInfo) {
        if (null == binding) {
            return;
        }

        if (taskInfo.isVip) {
            binding.adapterHolder.contentView.webView.loadUrl(taskInfo.label);
            binding.adapterHolder.contentView.webView.setBackgroundColor(0);
            binding.adapterHolder.contentView.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            binding.adapterHolder.contentView.setCloseVisible(taskInfo.isSelected);
            binding.adapterHolder.active = true;
        } else {
            binding.adapterHolder.setVisibility(View.GONE);
            MissionManager.getInstance().dismiss();
            MissionManager missionManager = MissionManager.getInstance();
            PopupWindow popupWindow = missionManager.popupWindow;
            if (popupWindow != null && popupWindow.isShowing()) {
                missionManager.popupWindow.dismiss();
            }
        }
    }

    /**
     * On a data change, the item in the snapped view is activated again.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            final FeedVideoAdapter.FeedVideoViewHolder
                    currentHolder = getCurrentHolder();
            if (currentHolder != null &&
                    currentHolder.feedItemView != null) {
                currentHolder.feedItemView
                        .setPlaybackActive(true);
            }
        }
    };

    /**
     * Shows state.position as text in the comment count of the current item's bottom bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeedPageState state) {
        final FeedVideoAdapter.FeedVideoViewHolder
                currentHolder = getCurrentHolder();
        if (currentHolder != null &&
                currentHolder.feedItemView != null) {
            currentHolder.feedItemView.bindings.feedBottom.setCommentCount(
                    "" + state.position);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // landing is true when there is no activity or the activity is finishing.
        boolean landing = getActivity() != null && !getActivity().isFinishing() ? false : true;
        // With a current holder, every feed player is paused, the holder's bottom bar, info view
        // and item view leave EventBus, and playCount goes back to 0. Without one, the shared
        // player is stopped and released, but only when landing.
        if (adapter != null) {
            FeedVideoAdapter.FeedVideoViewHolder holder = getCurrentHolder();
            if (holder != null && holder.feedItemView != null) {
                FeedVideoControllerView itemView = holder.feedItemView;
                FeedVideoPlayerView.pauseAll();
                FeedBottomView actionBar = itemView.bindings.feedBottom;
                if (EventBus.getDefault().isRegistered(actionBar)) {
                    EventBus.getDefault().unregister(actionBar);
                }
                actionBar.playCount = 0;
                FeedInfoView infoView = itemView.bindings.feedInfo;
                if (EventBus.getDefault().isRegistered(infoView)) {
                    EventBus.getDefault().unregister(infoView);
                }
                if (EventBus.getDefault().isRegistered(itemView)) {
                    EventBus.getDefault().unregister(itemView);
                }
            } else {
                if (landing) {
                    VideoPlayerManager playerManager = VideoPlayerManager.getInstance(AppContextProvider.getInstance());
                    playerManager.stop();
                    playerManager.release();
                }
            }
        }

        // From now on onResume reactivates the current item when autoPlay is on.
        guideVisible = true;

        // Only a finishing activity unregisters this fragment here, ahead of onDestroyView, drops the mission manager's view
        // references, saves mission and task records, and sends the final exposure check with the
        // flag set to true.
        if (getActivity() != null && getActivity().isFinishing()) {
            // Unregistered here so no event reaches a fragment whose activity is closing;
            // onDestroyView checks registration first and does not unregister twice.
            EventBus.getDefault().unregister(this);

            MissionManager missionManager = MissionManager.getInstance();
            if (missionManager.isReady()) {
                missionManager.webView = null;
                missionManager.popupWindow = null;
                missionManager.titleView = null;
                missionManager.guidePopup = null;
                ChestTask missionData = missionManager.mission;
                Integer claimed = missionData.receivedCount.getValue();
                Integer completed = missionData.totalCount.getValue();
                if (claimed != null && completed != null) {
                    ChestReward task = missionData.getCurrentReward();
                    String state;
                    // State choice: all rewards claimed, with at least one, gives the first fixed
                    // label; fewer claimed than completed gives the second. Otherwise progress is
                    // capped at maxCount, so 12 with maxCount 10 gives "10", 7 gives "7", and a
                    // null progress gives no state.
                    if (claimed.intValue() > 0 && claimed.intValue() == missionData.rewards.size()) {
                        state = "\u5df2\u9886\u53d6";
                    } else if (claimed.intValue() < completed.intValue()) {
                        state = "\u672a\u9818\u53d6";
                    } else {
                        Integer progress = missionData.rewardCount.getValue();
                        if (progress == null) {
                            state = null;
                        } else {
                            state = progress.intValue() >= task.maxCount ? "" + task.maxCount : "" + progress;
                        }
                    }
                    if (state != null) {
                        new HashMap<>().put("NumState", state);
                        AppContextProvider.getInstance();
                    }
                }
                // The mission is saved whenever the manager is ready, even when the counts were
                // null.
                missionManager.missionCache.save(missionManager.mission);
            }

            TaskManager taskManager = TaskManager.getInstance();
            // The current task is saved with the time of this pause, only when a task exists.
            if (taskManager.hasTask()) {
                taskManager.currentTask.timestamp = System.currentTimeMillis();
                taskManager.taskCache.save(taskManager.currentTask);
            }

            if (adapter != null) {
                // The final exposure check passes true, unlike the check during scrolling.
                ExposureReporter.getInstance().checkFeedExposure(getCurrentPosition(),
                        true, adapter.getDataList(), pageFrom);
            }
        }
    }

    /**
     * Returns the view holder for an adapter position, or null when there is no snap helper or
     * list or the position is not laid out.
     */
    private FeedVideoAdapter.FeedVideoViewHolder getHolderAt(int position) {
        if (recyclerLayout != null && binding.listView != null) {
            return (FeedVideoAdapter.FeedVideoViewHolder) binding.listView.findViewHolderForAdapterPosition(position);
        }
        return null;
    }

    /**
     * This returns null when any layout piece is missing or recyclerLayout.findSnapView(layoutManager)
     * returns no view.
     */
    public final FeedVideoAdapter.FeedVideoViewHolder getCurrentHolder() {
        if (recyclerLayout == null || layoutManager == null ||
                binding.listView == null) {
            return null;
        }

        // Unlike getCurrentPosition, this always asks the snap helper, even while scrollReady is
        // true.
        View curView = recyclerLayout.findSnapView(layoutManager);
        if (curView != null) {
            return (FeedVideoAdapter.FeedVideoViewHolder)
                    binding.listView.getChildViewHolder(curView);
        } else {
            return null;
        }
    }


    /** The binding's callback: the fragment a feed item belongs to. */
    public final class Holder {
        public final VideoFeedFragment fragment = VideoFeedFragment.this;
    }

    /**
     * These static accessors return fields as they stand: getFeedType returns pageFrom and
     * getFeedParam returns pageFromExtra.
     */
    static FeedVideoAdapter getAdapter(VideoFeedFragment fragment) {
        return fragment.adapter;
    }

    static VideoItemBinding getBinding(VideoFeedFragment fragment) {
        return fragment.binding;
    }

    static FeedVideoInfoDataCenter getDataCenter(VideoFeedFragment fragment) {
        return fragment.dataCenter;
    }

    static int getFeedType(VideoFeedFragment fragment) {
        return fragment.pageFrom;
    }

    static String getFeedParam(VideoFeedFragment fragment) {
        return fragment.pageFromExtra;
    }

    static SlideTemplateHelper getStatHelper(VideoFeedFragment fragment) {
        return fragment.statHelper;
    }

    /**
     * Builds and shows a new share dialog for the given item.
     */
    static void shareVideo(VideoFeedFragment fragment, FeedVideoInfo info) {
        showShareDialog(fragment, info);
    }

    /**
     * Same result as getCurrentInfo.
     */
    public final FeedVideoInfo getCurrentVideoInfo() {
        return getCurrentInfo();
    }

    /**
     * Switches the feed between two UI states. The visible state shows the background and icon,
     * marks the icon selected when the current item is liked, and 500 ms later sets scrollReady,
     * which blocks paging. The hidden state clears scrollReady at once, shows the close image and
     * dismisses the share dialog. The current item's view is then switched through setHorOrVerUI.
     */
    public final void setUiVisible(boolean isVisible) {
        if (binding == null) {
            return;
        }
        binding.setSelectable(isVisible);

        if (!isVisible) {
            scrollReady = false;
        } else {
            if (binding != null && binding.listView != null) {
                // The delay is posted on the list view when there is one, otherwise on a
                // main-looper handler, so scrollReady always changes on the main thread.
                binding.listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollReady = true;
                    }
                }, 500L);
            } else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollReady = true;
                    }
                }, 500L);
            }
        }

        final ImageView backgroundImage = binding.backgroundImage;

        if (isVisible) {
            backgroundImage.setVisibility(View.VISIBLE);
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.closeImage.setVisibility(View.GONE);
            // scrollReady is still false at this point on the first switch, so the position comes
            // from the snap helper.
            final FeedVideoInfo videoInfo = adapter.getItem(
                    getCurrentPosition(), false);
            if (videoInfo == null) {
                // Without an item at that position the method returns here, and setHorOrVerUI
                // below is not called.
                return;
            }

            LikeManager likeManager = LikeManager.getInstance();
            getActivity();
            boolean like = likeManager.isLiked(videoInfo.puid);
            binding.iconImage.setSelected(like);
        } else {
            backgroundImage.setVisibility(View.GONE);
            binding.iconImage.setVisibility(View.GONE);
            binding.closeImage.setVisibility(View.VISIBLE);
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }

        FeedVideoAdapter.FeedVideoViewHolder feedVideoViewHolder =
                getHolderAt(getCurrentPosition());
        if (feedVideoViewHolder != null) {
            feedVideoViewHolder.feedItemView.setHorOrVerUI(isVisible);
        }
    }

    /**
     * Gives currentIndex while scrollReady is true, 0 without a binding or snap setup, and
     * otherwise the snap helper's target position for zero velocity in both axes.
     */
    public final int getCurrentPosition() {
        if (scrollReady) {
            return currentIndex;
        }
        if (binding == null) {
            return 0;
        }

        if (recyclerLayout != null && layoutManager != null) {
            return recyclerLayout.findTargetSnapPosition(layoutManager,
                    0, 0);
        }
        return 0;
    }

    /**
     * Null before the adapter exists; otherwise the adapter's item at the current position.
     */
    public final FeedVideoInfo getCurrentInfo() {
        if (adapter == null) {
            return null;
        }
        return adapter.getItem(getCurrentPosition(), false);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onDestroyView() {
        // Guarded because the finishing onPause may already have unregistered this fragment.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When the event is enabled, isDownloading is cleared on every item whose videoUrl equals the
     * event value; only the model changes, and no adapter update is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadStateEvent fileInfo) {
        if (fileInfo.enabled) {
            if (adapter == null || adapter.getDataList() == null) {
                return;
            }
            List<FeedVideoInfo> datas = adapter.getDataList();
            for (int i = 0; i < datas.size(); i++) {
                FeedVideoInfo info = datas.get(i);
                if (fileInfo.value.equals(info.videoUrl)) {
                    info.isDownloading = false;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MuteResetEvent event) {
        // A mute reset always turns the hasMore flag off, whatever the current audio setting.
        binding.setHasMore(false);
    }

    /**
     * Applies an edit to the current item when the edited puiddigest equals its puid. Description
     * and refer text are copied and parsed on the io scheduler, then the current holder's
     * description is bound again on the main thread. An event for any other video is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoInfoHolder holder) {
        final FeedVideoInfo current = getCurrentInfo();
        if (current == null) {
            return;
        }
        if (TextUtils.equals(holder.videoInfo.puiddigest, current.puid)) {
            Observable.just(holder.videoInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Function<EditVideoInfo, FeedVideoInfo>() {
                        @Override
                        public FeedVideoInfo apply(EditVideoInfo editVideoInfo)
                                throws Exception {
                            current.desc = editVideoInfo.desc;
                            current.userRefer = editVideoInfo.refer;
                            // An empty refer leaves the earlier JSON in place; a refer that fails
                            // to parse is logged, and the earlier JSON also stays.
                            if (!TextUtils.isEmpty(current.userRefer)) {
                                try {
                                    current.mVideoDescUserReferJson =
                                            new JSONObject(
                                                    current.userRefer);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The description is rebuilt as colored text using the color_37A2FF
                            // resource, and its user references are parsed again.
                            current.mSpannableTextInfo =
                                    VideoDetailStore.buildColoredText(AppContextProvider.getInstance(),
                                            current.desc,
                                            R.color.color_37A2FF);
                            FeedVideoInfoDataCenter.parseDescUserRefer(
                                    AppContextProvider.getInstance(),
                                    current,
                                    current.userRefer);

                            return current;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FeedVideoInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FeedVideoInfo info) {
                            // The holder is looked up when the result arrives, not when the event
                            // came in.
                            final FeedVideoAdapter.FeedVideoViewHolder holder =
                                    getCurrentHolder();
                            if (holder != null && holder.feedItemView != null) {
                                holder.feedItemView.bindings.feedInfo.bindDescription(info, true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioSettings.MuteEvent event) {
        if (getActivity() == null) {
            return;
        }
        // Sound on unmutes the player. Sound off pauses it and applies the stored mute setting, so
        // with muting stored as off the player stays unmuted but paused. The binding's hasMore
        // flag follows the applied value.
        final VideoPlayerManager playerManager =
                VideoPlayerManager.getInstance(getActivity());
        boolean mute;
        if (event.soundOn) {
            mute = false;
        } else {
            AudioSettings settings = AudioSettings.getInstance();
            getActivity();
            mute = settings.isMuted();
            playerManager.pause();
        }
        playerManager.setMuted(mute);
        binding.setHasMore(mute);
    }

    @Override
    public void onResume() {
        super.onResume();

        DebugLogger.debug("onResume");

        // The first resume does nothing here because guideVisible becomes true only in onPause;
        // later resumes activate the snapped item while autoPlay is on.
        if (guideVisible && autoPlay) {
            final FeedVideoAdapter.FeedVideoViewHolder
                    currentHolder = getCurrentHolder();
            if (currentHolder != null) {
                currentHolder.feedItemView.setPlaybackActive(true);
            }
        }
    }
}
