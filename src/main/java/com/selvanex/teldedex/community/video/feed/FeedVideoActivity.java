/*
 * Runs a full-screen video feed in a two-page ViewPager. Page 0 is the video feed fragment. Page 1
 * is a second fragment that gets the current video's owner uid, and it is added only outside
 * younger mode. EventBus handlers open a bottom popup that shows either the comment list or the
 * more-actions panel. Page changes switch autoplay, orientation and the second page's loading. A
 * paused flag, set in onPause and cleared in onResume, drops bottom events while in the background
 * and decides whether the comment keyboard reopens. Every finish first returns the feed's current
 * position as the activity result.
 */
package com.selvanex.teldedex.community.video.feed;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selvanex.teldedex.community.video.feed.model.FeedBottomEvent;
import com.selvanex.teldedex.community.video.feed.model.FeedMoreActionEvent;
import com.selvanex.teldedex.community.video.feed.model.FeedShareEvent;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfoDataCenter;
import com.selvanex.teldedex.community.video.feed.model.VideoSeekTouchEvent;
import com.selvanex.teldedex.router.sns.MyResolveInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionMapper;
import unnamed.ActivityConfig;
import unnamed.AppContextProvider;
import unnamed.BaseActivity;
import unnamed.BaseFeedFragment;
import unnamed.BottomPopupLayout;
import unnamed.CommConfigManager;
import unnamed.CommentController;
import unnamed.CommentLayout;
import androidx.databinding.DataBindingUtil;
import unnamed.DisplayFormatUtils;
import unnamed.FeedMoreActionView;
import unnamed.FeedShareAdapter;
import unnamed.FeedVideoAdapter;
import unnamed.DebugLogger;
import unnamed.NetworkUtils;
import unnamed.R;
import unnamed.ReportParams;
import unnamed.KeepScreenOnUtils;
import unnamed.ShareTargetResolver;
import unnamed.CommunityUsageReporter;
import unnamed.ToastUtils;
import unnamed.ToggleState;
import unnamed.UserOtherInfoFragment;
import unnamed.VideoFeedFragment;
import unnamed.VideoItemBinding;
import unnamed.VideoPlayerManager;
import unnamed.VideoPlayerView2;
import unnamed.ViewPagerBinding;
import unnamed.YoungerModeUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.fragment.app.FragmentManager;

public class FeedVideoActivity extends BaseActivity {

    /**
     * The video page; it is always index 0 of fragments, which backToPreviousVideo and
     * returnFocusResult rely on when they cast fragments.get(0).
     */
    VideoFeedFragment feedFragment;
    /**
     * Gets its visibility and the owner uid on each page change, even in younger mode, where it is
     * never added to the pager.
     */
    BaseFeedFragment feedPresenter;
    /**
     * The same list object is handed to FeedPagerAdapter, so its size is the page count: 2
     * normally, 1 in younger mode.
     */
    private ArrayList<Fragment> fragments;
    ViewPagerBinding binding;

    private FeedPagerAdapter pagerAdapter;
    /**
     * Last selected pager index, set only in onPageSelected and 0 at start; it drives orientation,
     * edge-swipe handling and configuration handling.
     */
    int currentPage;
    /**
     * Source code read from the launching intent, default 1; it is forwarded to the comment
     * layout, the action view and usage reporting.
     */
    private int pageFrom = 1;
    private String pageFromExtra;

    /**
     * Called after a video is removed or deleted. With more than one feed item, the current item
     * is dropped and the action popup closed; with one item, none, or no adapter, the activity
     * finishes. Example: 3 items at position 1 leaves 2 items; 1 item calls finish(), which also
     * sets the focus result.
     */
    private void backToPreviousVideo() {
        VideoFeedFragment videoFragment = (VideoFeedFragment) fragments.get(0);
        FeedVideoAdapter feedVideoAdapter = videoFragment.adapter;
        // A null adapter counts as zero items, so it leads to finish() instead of a dereference.
        if ((feedVideoAdapter != null ? feedVideoAdapter.getItemCount() : 0) > 1) {
            int currentPosition = videoFragment.getCurrentPosition();
            feedVideoAdapter = videoFragment.adapter;
            if (feedVideoAdapter != null) {
                feedVideoAdapter.removeItem(currentPosition);
            }

            // The more-actions popup belonged to the removed video, so it is closed.
            binding.headerLayout.dismissPopup(binding.footerLayout.getId());
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content is bound before EventBus registration, so the handlers find binding set; the
        // isRegistered check avoids the exception EventBus throws on a second register.
        binding = DataBindingUtil.setContentView(this, R.layout.comm_act_feed_video);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Translucent status lets content draw under the status bar; the flag is applied only from
        // KitKat, the same level that gates the keyboard listener below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParam = window.getAttributes();
            winParam.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParam);
        }

        // pageFromExtra may be null when the extra is absent; it is passed on unchanged.
        pageFrom = getIntent().getIntExtra("extra_video_page_from", 1);
        pageFromExtra = getIntent().getStringExtra("extra_video_page_from_extra_str");
        if (pageFrom == 48) {
            String from = ActionMapper.mapFrom(pageFrom, pageFromExtra);
            HashMap<String, String> valueMap = new HashMap<>();
            valueMap.put("from", from);
            valueMap.put("network", NetworkUtils.getNetworkType());
            ActivityConfig.AppConfigHolder configHolder = null;
            valueMap.put("isAllowAutoPlay", configHolder.getConfig().isAutoPlay() + "");
        }

        fragments = new ArrayList<>();
        feedFragment = new VideoFeedFragment();
        feedPresenter = new UserOtherInfoFragment();
        // The feed fragment calls this listener when its page changes, which empties the comment
        // list so an earlier video's comments are not kept.
        feedFragment.shareDialogHost = commentListener;
        fragments.add(feedFragment);
        // In younger mode only the video page exists, so page 1 is never selected by swiping.
        if (!YoungerModeUtils.isYoungerMode()) {
            fragments.add(feedPresenter);
        }
        pagerAdapter = new FeedPagerAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (currentPage == 0) {
                    if (YoungerModeUtils.isYoungerMode()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                } else if (currentPage == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                feedFragment.autoPlay = currentPage == 0;
                if (feedFragment.autoPlay) {
                    VideoItemBinding binding = feedFragment.binding;
                    if (binding != null && binding.listView != null) {
                        FeedVideoAdapter.FeedVideoViewHolder holder = feedFragment.getCurrentHolder();
                        if (holder != null) {
                            // Back on the video page, the current item's view is deselected.
                            holder.feedItemView.setSelected(false);
                        }
                    }
                } else if (feedFragment.getActivity() != null) {
                    // The shared player is reached through the fragment's activity, so the pause
                    // is skipped while the fragment is detached.
                    VideoPlayerManager.getInstance(feedFragment.getActivity()).pause();
                }

                feedPresenter.onVisibilityChanged(currentPage == 1);

                if (currentPage == 1) {
                    ReportParams.reportLabelFrom("others", "FullfeedSlide");
                }

                // With no current video the info is null and the second page gets no uid.
                FeedVideoInfo info = feedFragment.getCurrentInfo();
                if (info != null && currentPage == 1) {
                    //当切换到第二个fragment时加载数据
                    feedPresenter.onRefreshFinished(info.strOwner_uid, true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Registers both popup children by view id; showBottomPopup and dismissPopup later pick a
        // child by these ids.
        binding.headerLayout.addChildId(binding.contentBinding.getId());
        binding.headerLayout.addChildId(binding.footerLayout.getId());
        // On dismissal the comment layout is detached and fully emptied: adapter items, presenter
        // store, grouped items and input text, with the send hint restored. The next video's
        // comments then start blank.
        binding.headerLayout.setBottomPopupLayoutListener(new BottomPopupLayout.BottomPopupListener() {
            @Override
            public void onDismissed() {
                binding.contentBinding.onDetach();
                CommentLayout commentLayout = binding.contentBinding;
                commentLayout.adapter.setItems(new ArrayList<>());
                commentLayout.presenter.dataStore.reset();
                commentLayout.presenter.dataStore.groupedItems.items.clear();
                commentLayout.inputBinding.viewAvatar.setText("");
                commentLayout.inputBinding.viewAvatar.setHint(R.string.xiaoying_str_community_send_comment);
            }
        });

        // Fed from dispatchTouchEvent, and only while page 0 is shown.
        gestureDetector = new GestureDetector(this, new FlingGestureListener());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            binding.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final FeedBottomEvent bottomEvent) {
        if (paused) {
            return;
        }
        // Cleared when offline or when the event has no video, so the action popup stays closed.
        boolean show = true;
        if (bottomEvent.mType == 1) {
            binding.contentBinding.setVideoInfo(bottomEvent.mFeedVideoInfo, pageFrom, pageFromExtra);
            binding.contentBinding.loadComments();
            binding.headerLayout.showBottomPopup(binding.contentBinding.getId());
        } else if (bottomEvent.mType == 2) {
            FeedMoreActionView videoOpView = binding.footerLayout;
            FeedVideoInfo videoInfo = bottomEvent.mFeedVideoInfo;
            if (!NetworkUtils.isNetworkAvailable(this, true)) {
                ToastUtils.show(getApplicationContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
                show = false;
            } else if (videoInfo != null) {
                videoOpView.sourcePage = pageFrom;
                videoOpView.sourceTag = pageFromExtra;
                videoOpView.videoInfo = videoInfo;
                CommunityUsageReporter.onMoreClick(pageFrom, videoInfo.puid);
                String userId = UserServiceProxy.getUserId();
                ActionMapper.getPageName(pageFrom);
                // True only when the logged-in user id is non-empty and equals the owner uid; it
                // selects the owner layout further down.
                videoOpView.extraFlag = !TextUtils.isEmpty(userId) && userId.equals(videoInfo.strOwner_uid);
                FeedVideoInfo ownerInfo = videoOpView.videoInfo;
                // The owner can always download, others only when hasHighFlag holds for
                // nViewparms, and otherwise the button is hidden. The count shows "-" when
                // statistics are missing or the count is at most 0. Example: downloadNum 0 gives
                // count 0 and "-"; 1500 is shown through formatLongCount.
                if (UserServiceProxy.isLogin() && TextUtils.equals(UserServiceProxy.getUserId(), ownerInfo.strOwner_uid)) {
                    videoOpView.canDownload = true;
                    videoOpView.downloadButton.setVisibility(View.VISIBLE);
                    if (ownerInfo.statisticinfo == null || ownerInfo.statisticinfo.downloadNum <= 0L) {
                        videoOpView.downloadCount = 0L;
                        videoOpView.downloadButton.setText("-");
                    } else {
                        videoOpView.downloadCount = ownerInfo.statisticinfo.downloadNum;
                        videoOpView.downloadButton.setText(
                            DisplayFormatUtils.formatLongCount(videoOpView.getContext(), videoOpView.downloadCount));
                    }
                } else if (!FeedMoreActionView.hasHighFlag(ownerInfo.nViewparms)) {
                    videoOpView.canDownload = false;
                    videoOpView.downloadCount = 0L;
                    videoOpView.downloadButton.setText("-");
                    videoOpView.downloadButton.setVisibility(View.GONE);
                } else {
                    videoOpView.canDownload = true;
                    videoOpView.downloadButton.setVisibility(View.VISIBLE);
                    if (ownerInfo.statisticinfo == null || ownerInfo.statisticinfo.downloadNum <= 0L) {
                        videoOpView.downloadCount = 0L;
                        videoOpView.downloadButton.setText("-");
                    } else {
                        videoOpView.downloadCount = ownerInfo.statisticinfo.downloadNum;
                        videoOpView.downloadButton.setText(
                            DisplayFormatUtils.formatLongCount(videoOpView.getContext(), videoOpView.downloadCount));
                    }
                }
                // bit 0x200 of the view params marks a private video
                videoOpView.isPrivate = (videoInfo.nViewparms & 0x200) != 0;
                // Share targets are resolved again on each open.
                videoOpView.shareTargets = ShareTargetResolver.getShareTargets(this, false, false, false, false);
                videoOpView.videoDetailInfo = FeedVideoInfoDataCenter.exChangeToVideoInfo(videoInfo);
                // Owner: download, reply and privacy items show, while report and delete are
                // hidden. The privacy button is selected for a public video and offers the
                // opposite state. Edit and privacy hide when the config hides the privacy switch.
                // Non-owner: only report shows. These visibilities override the download
                // visibility chosen above.
                if (videoOpView.extraFlag) {
                    videoOpView.downloadButton.setVisibility(View.VISIBLE);
                    videoOpView.replyButton.setVisibility(View.VISIBLE);
                    videoOpView.privacyButton.setSelected(!videoOpView.isPrivate);
                    videoOpView.reportButton.setVisibility(View.GONE);
                    videoOpView.deleteButton.setVisibility(View.GONE);
                    videoOpView.privacyButton.setText(videoOpView.isPrivate
                        ? R.string.xiaoying_str_studio_change_to_public
                        : R.string.xiaoying_str_studio_change_to_private);
                    CommConfigManager.getInstance();
                    if (!CommConfigManager.isPrivacySwitchHidden()) {
                        videoOpView.editButton.setVisibility(View.VISIBLE);
                        videoOpView.privacyButton.setVisibility(View.VISIBLE);
                    } else {
                        videoOpView.editButton.setVisibility(View.GONE);
                        videoOpView.privacyButton.setVisibility(View.GONE);
                    }
                } else {
                    videoOpView.downloadButton.setVisibility(View.GONE);
                    videoOpView.replyButton.setVisibility(View.GONE);
                    videoOpView.privacyButton.setVisibility(View.GONE);
                    videoOpView.reportButton.setVisibility(View.VISIBLE);
                    videoOpView.editButton.setVisibility(View.GONE);
                    videoOpView.deleteButton.setVisibility(View.GONE);
                }
                // The panel's share targets are copied into the adapter's own list, then the list
                // is redrawn.
                FeedShareAdapter shareAdapter = videoOpView.shareAdapter;
                List<MyResolveInfo> shareTargets = videoOpView.shareTargets;
                shareAdapter.shareTargets.clear();
                shareAdapter.shareTargets.addAll(shareTargets);
                shareAdapter.notifyDataSetChanged();
            } else {
                show = false;
            }
            if (show) {
                binding.headerLayout.showBottomPopup(binding.footerLayout.getId());
            }
        } else if (bottomEvent.mType == 3) {
            // Selecting page 1 fires onPageSelected, which loads the owner's data.
            binding.viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        paused = true;
        if (isFinishing()) {
            EventBus.getDefault().unregister(this);
            VideoPlayerManager.getInstance(getApplicationContext()).setListener(null);
            if (pageFrom == 48) {
                String from = ActionMapper.mapFrom(pageFrom, pageFromExtra);
                HashMap<String, String> valueMap = new HashMap<>();
                valueMap.put("from", from);
            }

        }
        KeepScreenOnUtils.setKeepScreenOn(false, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        KeepScreenOnUtils.setKeepScreenOn(true, this);

        binding.viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentPage == 0) {
                    if (YoungerModeUtils.isYoungerMode()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                } else if (currentPage == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }, 500);
        if (paused) {
            if (binding.contentBinding.presenter.resultHandler.resultReceived) {
                Observable.just(Boolean.TRUE)
                    .delay(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean b) {
                            CommentController.showKeyboard(binding.contentBinding.inputBinding.viewAvatar);
                            binding.contentBinding.presenter.resultHandler.resultReceived = false;
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            } else {
                binding.contentBinding.onDetach();
            }
        }
        // Cleared last, so the check above still sees the state left by onPause.
        paused = false;

    }

    /**
     * Stores the feed's current position under "extra_result_focus_pos" with RESULT_OK; a failure
     * is only printed, and the result is then left unset.
     */
    private void returnFocusResult() {
        try {
            Intent intent = new Intent();
            VideoFeedFragment videoFeedFragment = (VideoFeedFragment) fragments.get(0);
            intent.putExtra("extra_result_focus_pos", videoFeedFragment.getCurrentPosition());
            setResult(RESULT_OK, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // on the video page a swipe from the left edge closes the activity
        if (currentPage == 0) {
            if (gestureDetector.onTouchEvent(event)) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Every exit path (back, edge fling, removing the last video) sets the focus result before
     * finishing.
     */
    @Override
    public void finish() {
        returnFocusResult();
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to the comment layout only.
        binding.contentBinding.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (binding.headerLayout.getPopupView() != null) {
            binding.headerLayout.dismissPopup(binding.headerLayout.getPopupView().getId());
            return;
        } else if (binding.viewPager.getCurrentItem() == 1) {
            binding.viewPager.setCurrentItem(0, true);
            return;
        }
        returnFocusResult();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (currentPage == 0) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.headerLayout.setVisibility(View.GONE);
                feedFragment.setUiVisible(true);
            } else {
                feedFragment.setUiVisible(false);
                binding.headerLayout.setVisibility(View.VISIBLE);
            }
            binding.viewPager.setCanScroll(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }

        ReportParams.reportType(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ?
            "Horizontal横屏" : "Vertical竖屏");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeedMoreActionEvent event) {
        if (event.mType == 3) {
            binding.headerLayout.dismissPopup(binding.footerLayout.getId());
        } else if (event.mType == 2) {
            // show the deleted hint and hide it again after two seconds
            binding.titleView.setVisibility(View.VISIBLE);
            binding.titleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.titleView.setVisibility(View.GONE);
                }
            }, 2000);
            backToPreviousVideo();
        } else if (event.mType == 1) {
            backToPreviousVideo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeedShareEvent shareEvent) {
        if (shareEvent.state == 1) {
            binding.headerLayout.dismissPopup(binding.footerLayout.getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoSeekTouchEvent event) {
        binding.viewPager.setCanScroll(!event.mIsSeeking);
    }

    /**
     * True from onPause until the end of the next onResume.
     */
    private boolean paused;

    /**
     * Keyboard height is taken as the content view's measured height minus the visible frame's
     * bottom. The comment layout's bottom margin is pushed only when this value changes.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Starts at -1, so the first layout pass always applies a margin, including 0.
        int lastKeyboardHeight = -1;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int contentHeight = findViewById(android.R.id.content).getMeasuredHeight();
            int heightDifference = contentHeight - r.bottom;
            DebugLogger.log("onGlobalLayout heightDifference : " + heightDifference);
            DebugLogger.log("onGlobalLayout r.bottom : " + r.bottom);
            if (heightDifference != lastKeyboardHeight) {
                lastKeyboardHeight = heightDifference;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    binding.contentBinding.setBottomMargin(heightDifference);
                }
            }

            // the keyboard counts as shown once it covers more than a sixth of the content
            if (heightDifference > contentHeight / 6) {
                binding.contentBinding.setLoading(true);
            } else if (heightDifference < contentHeight / 6) {
                binding.contentBinding.setLoading(false);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ToggleState toggleState) {
        if (toggleState.enabled) {
            binding.viewPager.setCurrentItem(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoPlayerView2.SeekEvent event) {
        binding.viewPager.setCanScroll(!event.seeking);
    }

    /**
     * Reads pages from the activity's shared fragment list, so the page count follows that list's
     * size.
     */
    final class FeedPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private List<Fragment> fragments;

        FeedPagerAdapter(FragmentManager supportFragmentManager,
                         ArrayList<Fragment> arrayList) {
            super(supportFragmentManager);
            fragments = arrayList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE: pages are always rebound
            return -2;
        }
    }

    /**
     * Installed on the feed fragment in onCreate. It empties only the comment adapter and the data
     * store, and keeps input text and grouped items, unlike popup dismissal.
     */
    private VideoFeedFragment.PageListener commentListener = new VideoFeedFragment.PageListener() {
        @Override
        public void onPageChanged() {
            CommentLayout commentLayout = binding.contentBinding;
            commentLayout.adapter.setItems(new ArrayList<>());
            commentLayout.presenter.dataStore.reset();
        }

    };
    private GestureDetector gestureDetector;

    /**
     * Finishes the activity for a fling that starts within 100 px of the left edge, moves right
     * more than 200 px, has horizontal speed above 5 and drifts under 100 px vertically. Example:
     * x 40 to 400 with 30 px vertical drift closes the activity.
     */
    final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The start event can be null, so the fling is ignored unless both events exist.
            if (e1 != null && e2 != null) {
                float firstX = e1.getX();
                float secondX = e2.getX();
                if (firstX < 100 && (secondX - firstX) > 200 && Math.abs(velocityX) > 5 && Math.abs(e2.getY() - e1.getY()) < 100) {
                    finish();
                }
            }
            return false;
        }
    }
}
