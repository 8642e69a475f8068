/*
 * Runs a video detail screen in which a player view floats over a RecyclerView of details and
 * comments. The player follows that list as it scrolls, shrinks to a corner thumbnail when the
 * header reaches the top, and fills the screen in landscape. onCreateView reads the intent extras,
 * loads the cached video info and calls bindVideoDetail, which either binds the views and
 * schedules playback or asks the MessageHandler to fetch the detail from the network and then bind
 * again. Deferred work (fetch, bind, play, seek, comment scrolling, closing the screen) travels as
 * numbered messages handled by the callback built in the constructor. That constructor also builds
 * the listener fields onCreateView attaches, so they exist before it runs. Orientation,
 * rotation-setting, keyboard, scroll and share callbacks all feed setViewMode and setFullScreen,
 * which share viewMode, isFullScreen and the offsets that place the player.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoDetailResult;
import com.selvanex.teldedex.community.video.model.VideoDetailInfoMgr;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IFreezeService;
import com.selvanex.teldedex.router.sns.MyResolveInfo;
import com.selvanex.teldedex.router.sns.PopupVideoShareInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VideoDetailFragment extends BaseFragment {
    private static final String TAG = "mgx";
    /**
     * Null until a cached or fetched detail is found. Most methods return early or trigger a fetch
     * while it is null, and onResume may replace it with a freshly loaded object.
     */
    public VideoDetailInfo videoInfo;
    public VideoPlayerView videoView;
    public RecyclerView recyclerView;
    public VideoDetailPanel detailPanel;
    /**
     * Built lazily by the first share() call and reused by later shares on this screen.
     */
    ShareInfo shareInfo;
    String sourceExtra;
    /**
     * Read from the intent with a default of 1. It picks the more-menu items and is passed to
     * every tracker and share call below.
     */
    int infoSource;
    /**
     * Set when the device turns to landscape and cleared before each request for portrait, so
     * back, share and the orientation listener agree on whether fullscreen must be left first.
     */
    private boolean isFullScreen;
    private String videoPuid;
    private String videoPver;
    private boolean autoJumpToComment;
    private boolean autoShowCommentView;
    /**
     * Records whether the player was playing when the share dialog opened, so the share callbacks
     * resume playback only in that case.
     */
    private boolean shouldResumePlayback;
    /**
     * Start offset from the intent (default 0), passed to seekTo when message 1008 loads the
     * source.
     */
    private int startPosition;
    /**
     * Set when a comment scroll had to be split in two. The scroll listener calls
     * scrollToCommentOrVideo again once scrolling goes idle.
     */
    private boolean pendingCommentScroll;
    /**
     * Trace id from the intent; when non-empty it takes priority over the video's own traceID in
     * getTraceId.
     */
    private String recommendTraceId;
    /**
     * 0 while the status bar view is shown on API 19+, otherwise 24dp. It is subtracted from
     * screen Y values so the player's translation is measured inside the fragment.
     */
    int statusBarHeight;
    /**
     * 24dp for landscape-shaped videos in NORMAL mode, else 0. It is added to every player
     * translation and to the list header height.
     */
    int topOffset;
    private LinearLayout commentEditorLayout;
    private ImageView backButton;
    private ImageView moreButton;
    private ImageView shareButton;
    private ImageView topBarBg;
    private TextView hideTip;
    private View statusBarView;
    private UserInfoBarView simpleInfoLayout;
    private CommentInputPanel commentEditor;
    private MessageHandler handler;
    private PlayerStatsReporter playerStatsReporter;
    /**
     * Set by onPause so the next onResume reloads the video info and refreshes the panel.
     */
    private boolean needsReload;
    private String currentUserId;
    private LocalPlayStats playerEventListener;
    /**
     * Starts at 0, which matches no ViewMode constant, so the first setViewMode(NORMAL) from
     * bindVideoDetail passes the equality guard.
     */
    private int viewMode;
    /**
     * Only SMALL or NORMAL is ever stored here. onConfigurationChanged restores it when returning
     * to portrait.
     */
    private int lastViewMode;
    /**
     * Real display height in pixels when API 17+ is available, so it includes system bars. It is
     * used to pick tall-video sizing and to test whether the header has left the screen.
     */
    private int screenHeight;
    private OrientationEventListener orientationListener;
    private final int ROTATION_0 = 0;
    private final int ROTATION_1 = 1;
    private final int ROTATION_2 = 2;
    private final int ROTATION_3 = 3;
    /**
     * Last orientation band acted on. A band's change is applied only on entering it, so small
     * tilts inside a band do not re-request orientation.
     */
    private int orientationState = ROTATION_0;
    /**
     * Extra vertical offset added to the player's translation in NORMAL mode. The small-to-normal
     * animation drives it from 60dp down to 0.
     */
    int scrollOffset;
    /**
     * Written from the share popup's show listener. onConfigurationChanged reads it to force
     * portrait while the popup is up.
     */
    volatile boolean popupShowing;
    private MessageHandler.HandlerCallback handlerCallback;
    private ContentObserver rotationObserver;
    private View.OnClickListener toolbarClickListener;
    private VideoDetailPanel.PanelListener detailPanelListener;
    private CommentInputPanel.Listener commentEditorListener;
    private View.OnClickListener actionClickListener;
    ShareEventListener shareListener;
    private VideoPlayerView.PlayerViewListener videoViewListener;
    private RecyclerView.OnScrollListener scrollListener;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * Switches the player between NORMAL, SMALL and FULLSCREEN and returns unchanged if the mode
     * is already current or no video is bound. Each branch sizes the player through
     * computeVideoSize and falls back to screen width at 16:9 when the video size is unknown, then
     * sets which controls, seeking and touch handling the player gets and which overlays are
     * visible.
     */
    private void setViewMode(int targetMode) {
        if (viewMode == targetMode || videoInfo == null) {
            return;
        }

        //full screen mode
        if (targetMode == ViewMode.FULLSCREEN) {

            // Fallback height if the video size is unknown: a 1080px screen width gives 1080 * 9 /
            // 16 = 607 after integer truncation.
            int fullHeight = ScreenInfo.getInstance().width * 9 / 16;
            // computeVideoSize treats this width as the target height in FULLSCREEN, e.g. a
            // 1920x1080 video with 1080 passed in becomes 1920x1080.
            int[] size = computeVideoSize(targetMode, ScreenInfo.getInstance().width);
            if (size[0] == 0 || size[1] == 0) {
                size[0] = ScreenInfo.getInstance().width;
                size[1] = fullHeight;
            }

            // In fullscreen the player fills its parent with no margins, and the list, top bar and
            // info bar are hidden so only the player stays visible.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.topMargin = 0;
            if (Build.VERSION.SDK_INT >= 17) {
                params.setMarginEnd(0);
            } else {
                params.rightMargin = 0;
            }

            videoView.setVideoViewSize(size[0], size[1]);
            // Scale is reset to 1 because NORMAL mode may have left the player scaled up.
            videoView.setVideoViewScale(1.0f);

            videoView.setTranslationY(0);
            videoView.setTranslationX(0);

            videoView.setVideoFineSeekAble(true);
            videoView.setPlayControllerEnable(true);
            videoView.setTouchEventEnable(true);
            recyclerView.setVisibility(View.INVISIBLE);
            topBarBg.setVisibility(View.INVISIBLE);
            simpleInfoLayout.setVisibility(View.INVISIBLE);
            commentEditor.hideKeyboardDelayed();

        } else if (targetMode == ViewMode.SMALL) {

            // SMALL mode caps the thumbnail's long side at 167dp. At density 3 that is 501px, and
            // the fallback height is 501 * 9 / 16 = 281.
            int maxWidth = DimenUtils.dpToPx(getActivity(), 167);
            int[] size = computeVideoSize(targetMode, maxWidth);
            if (size[0] == 0 || size[1] == 0) {
                maxWidth = DimenUtils.dpToPx(getActivity(), 167);
                size[0] = maxWidth;
                size[1] = maxWidth * 9 / 16;
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            params.width = size[0];
            params.height = size[1];
            videoView.setVideoViewSize(size[0], size[1]);
            videoView.setVideoViewScale(1.0f);

            videoView.setVideoFineSeekAble(false);
            videoView.setPlayControllerEnable(false);
            videoView.setTouchEventEnable(false);
            recyclerView.setVisibility(View.VISIBLE);
            topBarBg.setVisibility(View.VISIBLE);
            simpleInfoLayout.setVisibility(View.INVISIBLE);
            commentEditor.inputPanel.hideEmojiPanel();

            // Coming from NORMAL, the thumbnail slides over 200ms from horizontally centred to the
            // trailing edge with a 5dp gap. With a 1080px screen, a 501px width and density 3,
            // startX = 289 and endX = 1080 - 501 - 15 = 564. RTL layouts negate both values.
            if (viewMode == ViewMode.NORMAL) {
                int startX = (ScreenInfo.getInstance().width - size[0]) / 2;
                int endX = ScreenInfo.getInstance().width - size[0] - DimenUtils.dpToPx(getActivity(), 5);
                if (ClickThrottle.isRtl()) {
                    startX = -startX;
                    endX = -endX;
                }

                ObjectAnimator transAnimX = ObjectAnimator.ofFloat(videoView, "translationX", startX, endX);
                transAnimX.setDuration(200);
                transAnimX.start();

                // Vertically it slides down from one thumbnail height above its position to below
                // the 44dp top bar. On API 19+ the gap is 30dp instead of 5dp.
                int negStartY = -size[1];
                int orientation = DimenUtils.dpToPx(getActivity(), 44) + DimenUtils.dpToPx(getActivity(), 5);
                if (Build.VERSION.SDK_INT >= 19) {
                    int topBarHeight = DimenUtils.dpToPx(getActivity(), 44);
                    int extraHeight = DimenUtils.dpToPx(getActivity(), 30);
                    orientation = topBarHeight + extraHeight;
                }

                ObjectAnimator transAnimY = ObjectAnimator.ofFloat(videoView, "translationY", negStartY, orientation);
                transAnimY.setDuration(200);
                transAnimY.start();
            } else { //state changed from full to small
                // Coming from FULLSCREEN, the thumbnail is placed directly at the trailing edge
                // without animation, using the same offsets as the animated case.
                int startX = ScreenInfo.getInstance().width - size[0] - DimenUtils.dpToPx(getActivity(), 5);
                if (ClickThrottle.isRtl()) {
                    startX = -startX;
                }

                videoView.setTranslationX(startX);
                if (Build.VERSION.SDK_INT >= 19) {
                    videoView.setTranslationY(DimenUtils.dpToPx(getActivity(), 44) + DimenUtils.dpToPx(getActivity(), 30));
                } else {
                    videoView.setTranslationY(DimenUtils.dpToPx(getActivity(), 44) + DimenUtils.dpToPx(getActivity(), 5));
                }
            }

            // Remembered so a return from landscape to portrait restores SMALL rather than NORMAL.
            lastViewMode = targetMode;

        } else if (targetMode == ViewMode.NORMAL) {
            int heightHi = ScreenInfo.getInstance().width * 9 / 16;
            int[] size = computeVideoSize(targetMode, ScreenInfo.getInstance().width);
            if (size[0] == 0 || size[1] == 0) {
                size[0] = ScreenInfo.getInstance().width;
                size[1] = heightHi;
            }

            // Landscape-shaped videos (width greater than height) get a 24dp offset below the top;
            // portrait ones start at the top.
            topOffset = size[0] > size[1] ? DimenUtils.dpToPx(getContext(), 24) : 0;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = size[1];
            videoView.setVideoViewSize(size[0], size[1]);
            // Upscales the player when the computed width is narrower than the screen. For
            // example, a 720x1440 video with screenHeight 1920 is 960px wide, so on a 1080px
            // screen the scale is 1.125.
            if (size[0] < ScreenInfo.getInstance().width) {
                float scale = ScreenInfo.getInstance().width * 1.0f / size[0];
                videoView.setVideoViewScale(scale);
            }

            videoView.setVideoFineSeekAble(false);
            videoView.setPlayControllerEnable(true);
            videoView.setTouchEventEnable(false);
            detailPanel.adapter.commentCount = size[1] + topOffset;
            recyclerView.setVisibility(View.VISIBLE);
            topBarBg.setVisibility(View.VISIBLE);

            //state changed from small to normal
            if (viewMode == ViewMode.SMALL) {

                int startX = ScreenInfo.getInstance().width / 2;
                if (ClickThrottle.isRtl()) {
                    startX = -startX;
                }

                ObjectAnimator transAnimX = ObjectAnimator.ofFloat(videoView, "translationX", startX, 0);
                transAnimX.setDuration(200);
                transAnimX.start();

                ValueAnimator animator = ValueAnimator.ofInt(0, DimenUtils.dpToPx(getActivity(), 60));
                animator.setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        View childView = recyclerView.getChildAt(0);
                        int[] loc = new int[2];
                        childView.getLocationOnScreen(loc);
                        // At animated value 20dp the offset is 40dp, so the player sits 40dp below
                        // the first child's position, adjusted for the status bar and topOffset.
                        int offset = DimenUtils.dpToPx(getActivity(), 60) - (Integer) animator.getAnimatedValue();
                        scrollOffset = offset;
                        videoView.setTranslationY((loc[1] - statusBarHeight + topOffset) + offset);
                    }
                });
                animator.start();
            } else {
                // No animation from FULLSCREEN or the first bind: the player is pinned to the
                // first child if there is one, else to topOffset alone.
                View childView = recyclerView.getChildAt(0);
                if (childView == null) {
                    videoView.setTranslationY(topOffset);
                } else {
                    int[] loc = new int[2];
                    childView.getLocationOnScreen(loc);
                    videoView.setTranslationY((loc[1] - statusBarHeight + topOffset) + scrollOffset);
                }
            }

            // The floating info bar is hidden while the header is still on screen (non-zero and at
            // least 49dp above the bottom) or the action view is on screen. Otherwise the bar is
            // shown and the keyboard is hidden.
            int height = detailPanel.getHeaderScreenY();
            if (height != 0 && (height <= screenHeight - DimenUtils.dpToPx(getActivity(), 49) || detailPanel.getActionViewScreenY() < screenHeight)) {
                commentEditor.inputPanel.hideEmojiPanel();
                simpleInfoLayout.setVisibility(View.INVISIBLE);
            } else {
                commentEditor.hideKeyboardDelayed();
                simpleInfoLayout.setVisibility(View.VISIBLE);
            }

            lastViewMode = targetMode;
        }

        // Stored last so every branch above can still compare against the previous mode.
        viewMode = targetMode;
    }

    /**
     * Binds the loaded video to the info bar, comment editor, stats collectors, player and detail
     * panel, then schedules playback. It is called from onCreateView and again from message 1004
     * after a network fetch.
     */
    private void bindVideoDetail() {
        currentUserId = UserServiceProxy.getUserId();
        // No cached detail yet: message 1003 fetches it and ends in 1004, which calls this method
        // again, or in 1005.
        if (videoInfo == null) {
            handler.sendEmptyMessage(1003);
            return;
        }

        // If bit 512 of nViewparms is set and the viewer is not the owner, message 1005 shows the
        // not-found toast and finishes the activity.
        if ((videoInfo.nViewparms & 512) != 0 && !videoInfo.strOwner_uid.equals(currentUserId)) {
            handler.sendEmptyMessage(1005);
            return;
        }

        // The liked state is read once so the info bar and the comment editor start out
        // consistent.
        boolean isLiked = LikeManager.getInstance().isLiked(videoInfo.strPuid);
        detailPanel.onInit();
        simpleInfoLayout.updateInfo(videoInfo, true, isLiked);
        simpleInfoLayout.setViewOnClickListener(actionClickListener);
        commentEditor.bindVideo(videoInfo, infoSource, sourceExtra, isLiked);
        // Both collectors are started with the same ids, source and trace id. onPause reports them
        // only when the activity is finishing.
        playerEventListener.start(videoInfo.strPuid, videoInfo.strPver, videoInfo.strOwner_uid, ActionMapper.mapSource(infoSource, sourceExtra), getTraceId(), "");
        playerEventListener.setVideoUrl(videoInfo.strMp4URL);
        playerStatsReporter.start(videoInfo.strPuid, videoInfo.strPver, videoInfo.strOwner_uid, ActionMapper.mapSource(infoSource, sourceExtra), getTraceId(), "");
        playerStatsReporter.setVideoUrl(videoInfo.strMp4URL);
        videoView.setVideoPlayerEventListener(playerEventListener);
        videoView.setVideoViewListener(videoViewListener);
        videoView.timeText.setText(ClickThrottle.formatDuration((long) videoInfo.nDuration));
        videoView.timeText.setVisibility(View.VISIBLE);
        videoView.loadingView.setImageURI(videoInfo.strCoverURL);
        // Setting NORMAL mode here sizes the player and sets the list header height before the
        // comment list loads.
        setViewMode(ViewMode.NORMAL);

        // With auto-play on, message 1008 loads the source and seeks to startPosition after 500ms.
        // Otherwise the auto-play guide is shown and 1008 is sent when it is clicked.
        if (AutoPlayConfig.isAutoPlay(getActivity())) {
            AutoPlayConfig.setAutoPlay(getActivity());
            handler.sendEmptyMessageDelayed(1008, 500);
        } else {
            AutoPlayConfig.showAutoPlayGuide(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessageDelayed(1008, 0);
                }
            }, null);
        }

        // Touches on the panel container are forwarded to the player's own touch listener.
        detailPanel.containerLayout.setOnTouchListener(videoView.getVideoViewTouchListener());
        detailPanel.bindVideoDetail(videoInfo, infoSource, currentUserId, true, recommendTraceId);
        detailPanel.commentManager.loadComments(detailPanel.context, detailPanel.videoDetail.strPuid,
                detailPanel.videoDetail.strPver, 1, detailPanel.commentCallback);
        detailPanel.listener = detailPanelListener;
    }

    /**
     * Reports one play through the count recorder and the tracker, with timeMs as the real play
     * duration. It returns silently without an activity, a video or an owner uid, because the
     * follow state below needs the owner.
     */
    private void requestPlayVideo(boolean autoPlay, long timeMs) {
        Logger.info(TAG, "requestPlayVideo : " + autoPlay);
        if (videoInfo == null || getActivity() == null) {
            return;
        }

        if (TextUtils.isEmpty(videoInfo.strOwner_uid)) {
            return;
        }

        VideoCountRecorder.recordVideoCount(videoInfo.strPuid, videoInfo.strPver, infoSource, timeMs, getTraceId());

        // Follow state label: "userself" for the owner, "follow" if either the follow cache or the
        // video reports 1, otherwise "notfollow".
        String followState = "";
        if (videoInfo.strOwner_uid.equals(UserServiceProxy.getUserId())) {
            followState = "userself";
        } else {
            int follow = FollowManager.getInstance().getFollowState(videoInfo.strOwner_uid);
            if (follow == 1 || videoInfo.nFollowState == 1) {
                followState = "follow";
            } else {
                followState = "notfollow";
            }
        }

        getActivity();
        PlayTracker.trackPlay(autoPlay, infoSource, sourceExtra, videoInfo.nDuration,
                timeMs, followState, "", getTraceId(), videoInfo.strPuid + "_" + videoInfo.strPver);
    }

    /**
     * Returns the on-screen {width, height} for a mode. It prefers the player's decoded size,
     * falls back to the video metadata, and returns {0, 0} when either side is unknown so callers
     * use their 16:9 fallback.
     */
    private int[] computeVideoSize(int targetMode, int lockedWidth) {
        int width = 0;
        int height = 0;

        int[] size = videoView.getVideoSize();

        width = size[0] > 0 ? size[0] : videoInfo.nWidth;
        height = size[1] > 0 ? size[1] : videoInfo.nHeight;

        int targetWidth = 0;
        int targetHeight = 0;

        if (width == 0 || height == 0) {
            return new int[]{0, 0};
        }

        // FULLSCREEN locks the height: lockedWidth 1080 with a 1920x1080 video gives 1080 * 1920 /
        // 1080 = 1920 wide.
        if (targetMode == ViewMode.FULLSCREEN) {
            targetHeight = lockedWidth;
            targetWidth = targetHeight * width / height;
        } else if (targetMode == ViewMode.NORMAL) {
            // NORMAL fills the screen height for tall videos: at 720x1280 the ratio is 1.777, at
            // least 1.7391304, so with screenHeight 2340 the size is 1316x2340. A 1920x1080 video
            // (ratio 0.5625) instead takes lockedWidth 1080 and height 1080 * 1080 / 1920 = 607.
            float ratio = height * 1.0f / width;
            if (ratio >= 1.7391304f || screenHeight < 0) {
                targetHeight = screenHeight;
                targetWidth = width * targetHeight / height;
            } else {
                targetWidth = lockedWidth;
                targetHeight = height * targetWidth / width;
            }
        } else {
            // SMALL fits the long side to lockedWidth: 501 with 1920x1080 gives 501x281, and 501
            // with 1080x1920 gives 281x501.
            if (width > height) {
                targetWidth = lockedWidth;
                targetHeight = targetWidth * height / width;
            } else {
                targetHeight = lockedWidth;
                targetWidth = targetHeight * width / height;
            }
        }

        return new int[]{targetWidth, targetHeight};
    }

    /**
     * 1024 is WindowManager's FLAG_FULLSCREEN and 512 is FLAG_LAYOUT_NO_LIMITS. On API 19+,
     * entering fullscreen also hides the navigation bar in immersive mode. The more button is
     * hidden only in fullscreen. The share button is shown only in fullscreen.
     */
    private void setFullScreen(boolean fullScreen) {
        if (getActivity() == null) {
            return;
        }

        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        int flags = params.flags;

        if (fullScreen) {
            flags |= 1024;
            params.flags = flags;
            if (Build.VERSION.SDK_INT >= 19) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }

            getActivity().getWindow().setAttributes(params);
            getActivity().getWindow().addFlags(512);

            applyStatusBarLayout(false);
            moreButton.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            flags &= ~1024;
            params.flags = flags;
            getActivity().getWindow().setAttributes(params);
            getActivity().getWindow().clearFlags(512);
            applyStatusBarLayout(true);
            moreButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
        }

        videoView.setFullScreenBtnState(fullScreen);
    }

    /**
     * Showing the status bar on API 19+ makes the top bar 69dp, shows the status bar view and
     * zeroes statusBarHeight. Otherwise the bar is 44dp and statusBarHeight becomes 24dp so screen
     * Y values are shifted by the hidden bar.
     */
    private void applyStatusBarLayout(boolean showStatusBar) {
        if (showStatusBar && Build.VERSION.SDK_INT >= 19) {
            topBarBg.getLayoutParams().height = DimenUtils.dpToPx(getActivity(), 69);
            statusBarView.setVisibility(View.VISIBLE);
            statusBarHeight = 0;
        } else {
            statusBarHeight = DimenUtils.dpToPx(getContext(), 24);
            topBarBg.getLayoutParams().height = DimenUtils.dpToPx(getActivity(), 44);
            statusBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the display fields into a new ShareInfo. Download is allowed for the owner or when
     * bit 1073741824 of nViewparms is set, and privateVideo is always false here.
     */
    private ShareInfo buildShareInfo() {
        ShareInfo info = new ShareInfo();
        info.title = videoInfo.strTitle;
        info.desc = videoInfo.strDesc;
        info.thumbUrl = videoInfo.strCoverURL;
        info.pageUrl = videoInfo.strViewURL;
        info.puid = videoInfo.strPuid;
        info.pver = videoInfo.strPver;
        info.activityId = videoInfo.strActivityID;
        info.ownerName = videoInfo.strOwner_nickname;
        info.from = "video detail";

        boolean isOwner = videoInfo.strOwner_uid.equals(UserServiceProxy.getUserId());
        info.privateVideo = false;
        info.downloadEnabled = isOwner || (videoInfo.nViewparms & 1073741824) != 0;
        return info;
    }

    /**
     * The intent's recommend trace id wins when non-empty; otherwise the video's traceID, or ""
     * when no video is bound.
     */
    private String getTraceId() {
        if (!TextUtils.isEmpty(recommendTraceId)) {
            return recommendTraceId;
        }

        return videoInfo != null ? videoInfo.traceID : "";
    }

    /**
     * Returns the view's bounds in screen coordinates, built from getLocationOnScreen plus its
     * measured width and height.
     */
    public static RectF getViewRect(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);

        return new RectF(loc[0], loc[1], view.getWidth() + loc[0], view.getHeight() + loc[1]);
    }

    /**
     * Reads the system auto-rotate setting. Only a value of 1 counts as on; a null context or a
     * missing setting gives false.
     */
    private static boolean isAutoRotateEnabled(Context context) {
        int systemValue;
        if (context == null) {
            return false;
        }

        boolean enabled = false;

        try {
            systemValue = Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation");
            if (systemValue == 1) {
                enabled = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return enabled;
    }

    /**
     * Starts a silent download. The cache size is passed only on Wi-Fi and for files over 10 *
     * 1024 * 1024 = 10485760 bytes, else 0. The download count rises only when the completed path
     * equals the video's MP4 URL.
     */
    private void downloadVideo() {
        if (videoInfo != null) {
            long cacheSize = 0;
            if (WifiChecker.isWifiConnected(getActivity())
                    && videoInfo.downloadinfo != null && videoInfo.downloadinfo.size > 10 * 1024 * 1024) {
                cacheSize = videoInfo.downloadinfo.size;
            }

            new VideoDownloader().startDownloadSilently(getActivity(), videoInfo, cacheSize, false,
                    ActionMapper.mapSource(infoSource, sourceExtra), new VideoDownloader.DownloadCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onPrepared(String url) {
                        }

                        @Override
                        public void onProgressUpdate(String url, int percent, boolean switchDeco) {
                        }

                        @Override
                        public void onComplete(String path, boolean result) {
                            if (result && path.equals(videoInfo.strMp4URL)) {
                                detailPanel.incrementDownloadCount();
                            }
                        }
                    });
        }
    }

    /**
     * Shares directly to the one channel described by snsType 32 without the chooser popup, after
     * a connectivity check that shows a toast when offline.
     */
    private void shareToWhatsApp(Context context) {
        if (!NetworkChecker.isConnected(context, true)) {
            ToastUtils.showToast(context.getApplicationContext(),
                    R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_LONG);
            return;
        }

        ShareInfo info = buildShareInfo();
        MyResolveInfo resolveInfo = new MyResolveInfo();
        resolveInfo.iconResId = R.drawable.v5_btn_intl_share_whatsapp_selector;
        resolveInfo.snsType = 32;
        resolveInfo.label = context.getResources().getString(R.string.xiaoying_str_com_intl_share_whatsapp);
        ShareHelper.shareVideoSimple(getActivity(), resolveInfo, videoInfo, info.selfVideo,
                ActionMapper.mapSource(infoSource, sourceExtra), shareListener);
    }

    /**
     * Stores the fetched share and like counts and posts a VideoInfoUpdateEvent so other
     * subscribers can refresh; a null info does nothing.
     */
    private void updateShareCountAndLike(VideoDetailInfo info) {
        if (info != null) {
            VideoDetailInfoMgr.updateShareCount(getActivity(), info.strPuid, info.strPver, info.nShareCount);
            VideoDetailInfoMgr.updateLikeCount(getActivity(), infoSource, info.strPuid, info.strPver, info.nLikeCount);
            EventBus.getDefault().post(new VideoInfoUpdateEvent(info));
        }
    }

    /**
     * If the action view is on screen, scrolls so it sits 54dp plus statusBarHeight below the top
     * and clears the pending flag.
     */
    private void scrollToCommentOrVideo() {
        if (detailPanel.getActionViewScreenY() > 0) {
            recyclerView.smoothScrollBy(0, detailPanel.getActionViewScreenY() - DimenUtils.dpToPx(getActivity(), 54) - statusBarHeight);
            pendingCommentScroll = false;
            return;
        }

        // scroll past the video first, then once more to the comments when scrolling settles
        recyclerView.smoothScrollBy(0, videoView.getVideoViewSize()[1]);
        pendingCommentScroll = true;
    }

    /**
     * Flips the liked state optimistically in the UI and LikeManager, then syncs it to the server
     * only when logged in and online. A non-null freeze service returning a code other than -1
     * shows its dialog and blocks the like.
     */
    private void toggleLike() {
        if (videoInfo == null) {
            return;
        }

        IFreezeService service = BizServiceManager.getService(IFreezeService.class);
        if (service != null) {
            int freezeCode = service.getFreezeCode();
            if (freezeCode != -1) {
                service.showFreezeDialog(getContext(), UserServiceProxy.getUserId(), freezeCode);
                return;
            }
        }

        // The count changes only when the editor's displayed state differs from the new state, so
        // repeated calls do not double-count. Unliking at a count of 0 stays at 0.
        boolean like = !LikeManager.getInstance().isLiked(videoInfo.strPuid);
        int likeCount = LikeManager.getInstance().getValue(videoInfo.strPuid, videoInfo.nLikeCount);
        if (like && !commentEditor.isLiked()) {
            videoView.coverView.clearAnimation();
            videoView.coverView.startAnimation(videoView.fadeAnimation);
            likeCount++;
        } else if (!like && commentEditor.isLiked()) {
            if (likeCount <= 0) {
                likeCount = 0;
            } else {
                likeCount--;
            }
        }

        commentEditor.inputPanel.setLiked(like, true);
        commentEditor.inputPanel.setLikeCount(likeCount);
        simpleInfoLayout.setBtnLikeState(like);
        if (detailPanel.headerView != null) {
            detailPanel.headerView.setLikeState(like, likeCount);
        }

        LikeManager.getInstance().setState(videoInfo.strPuid, like, likeCount);
        if (UserServiceProxy.isLogin() && NetworkChecker.isConnected(getActivity(), false)) {
            // The server takes 0 for like and 1 for unlike.
            LikeManager.syncRemoteRecord(videoInfo.strPuid, videoInfo.strPver, like ? 0 : 1,
                    ActionMapper.mapBaseSource(infoSource), getTraceId(),
                    TraceParams.combine(TraceParams.sourceTag(infoSource), TraceParams.sourceDetail(infoSource)));
        }

        UserBehaviorLog.onLike(ActionMapper.mapSource(infoSource, sourceExtra), like);
    }

    /**
     * Opens the share chooser after a connectivity check. Fullscreen is left first so the dialog
     * shows in portrait, and playback is paused while it is open.
     */
    private void share() {
        if (!NetworkChecker.isConnected(getActivity(), true)) {
            ToastUtils.showToast(getActivity(),
                    R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_LONG);
            return;
        }

        if (videoInfo != null && getActivity() != null) {
            UserBehaviorLog.onShareClick(infoSource, videoInfo.strPuid);
            if (isFullScreen) {
                isFullScreen = false;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setFullScreen(false);
            }

            // Built once and reused by later shares while this fragment lives.
            if (shareInfo == null) {
                shareInfo = buildShareInfo();
            }

            final boolean isOwner = videoInfo.strOwner_uid.equals(currentUserId);
            List<MyResolveInfo> list = ShareChannelProvider.getShareChannels(getActivity(), true,
                    shareInfo.privateVideo, shareInfo.downloadEnabled, true);
            PopupVideoShareInfo.Builder builder = new PopupVideoShareInfo.Builder().myResolveInfoList(list)
                    .onPopupShowListener(new PopupVideoShareInfo.OnPopShowListener() {
                        @Override
                        public void onShow(boolean show) {
                            // Tracked so onConfigurationChanged can push the screen back to
                            // portrait while the popup is visible.
                            popupShowing = show;
                        }
                    })
                    .onPopupItemClickListener(new PopupVideoShareInfo.OnPopupItemClickListener() {
                        @Override
                        public void onItemClick(MyResolveInfo info) {
                            // The channel with snsType 102 starts a silent download instead of
                            // sharing, with the same Wi-Fi and 10485760-byte rule as
                            // downloadVideo.
                            if (info.snsType == 102) {
                                long cacheSize = WifiChecker.isWifiConnected(getActivity())
                                        && videoInfo.downloadinfo != null
                                        && videoInfo.downloadinfo.size > 10485760L ? videoInfo.downloadinfo.size : 0L;
                                new VideoDownloader().startDownloadSilently(getActivity(), videoInfo, cacheSize,
                                        shareInfo.selfVideo, ActionMapper.mapSource(infoSource, sourceExtra),
                                        new VideoDownloader.DownloadCallback() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onPrepared(String url) {
                                            }

                                            @Override
                                            public void onProgressUpdate(String url, int percent, boolean switchDeco) {
                                            }

                                            @Override
                                            public void onComplete(String path, boolean result) {
                                                if (result && path.equals(videoInfo.strMp4URL)) {
                                                    detailPanel.incrementDownloadCount();
                                                }
                                            }
                                        });
                            } else {
                                ShareHelper.shareVideoSimple(getActivity(), info, videoInfo, isOwner,
                                        ActionMapper.mapSource(infoSource, sourceExtra), shareListener);
                            }

                            // Share analytics are logged only for channels that have a label.
                            if (info.label != null) {
                                UserBehaviorLog.onShareChannel(ActionMapper.mapSource(infoSource, sourceExtra),
                                        info.label.toString(), "");
                                UserBehaviorLog.onShareAction(ActionMapper.mapSource(infoSource, sourceExtra),
                                        info.label.toString(), videoInfo.strPuid, null, "\u5206\u4eab\u94fe\u63a5");
                            }
                        }
                    });
            ShareDialogLauncher.show(getActivity(), builder.build());
            // shareListener reads shouldResumePlayback to restart playback on cancel, error or
            // completion; without a player it stays false.
            if (videoView != null) {
                shouldResumePlayback = videoView.player.isPlaying();
                videoView.player.pause();
                return;
            }

            shouldResumePlayback = false;
        }
    }

    /**
     * Builds the more-menu items after a connectivity check and hands them to MoreMenuCallback
     * together with this fragment.
     */
    private void showMoreMenu() {
        if (!NetworkChecker.isConnected(getActivity(), true)) {
            ToastUtils.showToast(getActivity(),
                    R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_LONG);
            return;
        }

        if (videoInfo != null && getActivity() != null) {
            String[] items;
            // The owner gets delete plus a privacy toggle whose label depends on bit 512 of
            // nViewparms.
            if (!TextUtils.isEmpty(videoInfo.strOwner_uid) && videoInfo.strOwner_uid.equals(currentUserId)) {
                boolean isPrivate = (videoInfo.nViewparms & 512) != 0;
                items = new String[2];
                items[0] = getActivity().getString(R.string.xiaoying_str_person_video_delete);
                items[1] = getActivity().getString(isPrivate
                        ? R.string.xiaoying_str_studio_change_to_public
                        : R.string.xiaoying_str_studio_change_to_private);
            } else if (videoInfo.isRecommend && infoSource == 5) {
                items = new String[]{getActivity().getString(R.string.xiaoying_str_community_report_video),
                        getActivity().getString(R.string.xiaoying_str_community_im_report),
                        getActivity().getString(R.string.xiaoying_str_reduce_video)};
            } else if (1 == infoSource) {
                items = new String[]{getActivity().getString(R.string.xiaoying_str_community_report_video),
                        getActivity().getString(R.string.xiaoying_str_community_im_report),
                        getActivity().getString(R.string.xiaoying_str_reduce_video)};
            } else {
                items = new String[]{getActivity().getString(R.string.xiaoying_str_community_report_video),
                        getActivity().getString(R.string.xiaoying_str_community_im_report)};
            }

            new DialogBuilder.CommonDialogBuilder(getActivity()).items(items).itemsCallback(new MoreMenuCallback(this, items)).build().show();
        }
    }

    /**
     * Forwards results to the mention helper so a picked mention reaches the comment editor;
     * onResume reads its resultReceived flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (commentEditor.inputPanel.mentionHelper != null) {
            commentEditor.inputPanel.mentionHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back first closes the emoji panel through message 4102 to the editor, then leaves
     * fullscreen. Returning false lets the host handle back normally.
     */
    @Override
    public boolean onBackPressed() {
        LinearLayout emojiLayout = commentEditor.inputPanel.emojiIconsLayout;
        if (emojiLayout != null && emojiLayout.isShown()) {
            if (commentEditor.handler != null) {
                commentEditor.handler.sendEmptyMessage(4102);
            }
            return true;
        }

        if (isFullScreen && videoInfo != null) {
            isFullScreen = false;
            if (getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setFullScreen(false);
            }
            return true;
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler and its callback must exist before bindVideoDetail below, which may send
        // 1003, 1005 or 1008 right away.
        handler = new MessageHandler();
        handler.callback = handlerCallback;
        screenHeight = ScreenInfo.getInstance().height;

        // On API 17+ the real display metrics replace the cached height so system bars are
        // included.
        if (Build.VERSION.SDK_INT >= 17 && getActivity() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            screenHeight = dm.heightPixels;
        }

        View rootView = inflater.inflate(R.layout.comm_view_frag_video_detail, container, false);
        statusBarView = (View) rootView.findViewById(R.id.status_bar_view);
        topBarBg = (ImageView) rootView.findViewById(R.id.top_bar_bg_view);
        // Runs after the status bar view and top bar are found, because it resizes and toggles
        // them.
        applyStatusBarLayout(true);

        simpleInfoLayout = (UserInfoBarView) rootView.findViewById(R.id.simple_info_layout);
        ImageView inputMaskView = (ImageView) rootView.findViewById(R.id.input_view_bg);
        commentEditorLayout = (LinearLayout) rootView.findViewById(R.id.comment_editor_layout_all);
        // The keyboard listener is attached only on API 19+, matching the margin handling inside
        // it.
        if (Build.VERSION.SDK_INT >= 19) {
            commentEditorLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        }

        commentEditor = new CommentInputPanel(getActivity(), commentEditorLayout, inputMaskView);
        commentEditor.listener = commentEditorListener;
        videoView = (VideoPlayerView) rootView.findViewById(R.id.videoview_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(scrollListener);
        detailPanel = new VideoDetailPanel(getActivity(), recyclerView);
        backButton = (ImageView) rootView.findViewById(R.id.back_btn);
        moreButton = (ImageView) rootView.findViewById(R.id.more_btn);
        shareButton = (ImageView) rootView.findViewById(R.id.share_btn);
        hideTip = (TextView) rootView.findViewById(R.id.video_detail_hide_tip);
        moreButton.setOnClickListener(toolbarClickListener);
        backButton.setOnClickListener(toolbarClickListener);
        shareButton.setOnClickListener(toolbarClickListener);
        // In SMALL mode the player consumes all touches, and releasing a tap scrolls the list back
        // to the top, which leads back to NORMAL mode. In other modes touches pass through.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (viewMode == ViewMode.SMALL) {

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        recyclerView.smoothScrollToPosition(0);
                    }

                    return true;
                }
                return false;
            }
        });

        playerEventListener = new LocalPlayStats();
        playerStatsReporter = new PlayerStatsReporter();
        // Maps device angle bands of plus or minus 10 degrees around 0, 90, 180 and 270 onto
        // orientations. Angles outside a band change nothing, so 120 degrees keeps the last state.
        // 90 degrees requests reverse landscape and 270 degrees landscape, both in fullscreen.
        orientationListener = new OrientationEventListener(AppContextProvider.getAppContext().getApplicationContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (videoInfo == null) {
                    return;
                }

                // Values of 0 or below, including the unknown-orientation value, are ignored.
                if (orientation <= 0) {
                    return;
                }

                if (getActivity() == null) {
                    return;
                }

                if (orientation > 350 || orientation < 10) {
                    if (orientationState != ROTATION_0) {
                        isFullScreen = false;
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        setFullScreen(false);
                    }

                    orientationState = ROTATION_0;
                } else if (orientation > 80 && orientation < 100) {
                    if (orientationState != ROTATION_1) {
                        isFullScreen = true;
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        setFullScreen(true);
                    }

                    orientationState = ROTATION_1;
                } else if (orientation > 170 && orientation < 190) {
                    if (orientationState != ROTATION_2) {
                        isFullScreen = false;
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                        setFullScreen(false);
                    }

                    orientationState = ROTATION_2;
                } else if (orientation > 260 && orientation < 280) {
                    if (orientationState != ROTATION_3) {
                        isFullScreen = true;
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        setFullScreen(true);
                    }

                    orientationState = ROTATION_3;
                }
            }
        };

        // Watches the auto-rotate setting so the orientation listener follows it. onPause
        // unregisters this observer only when the activity is finishing.
        getActivity().getContentResolver().registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true, rotationObserver);

        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            videoPuid = intent.getStringExtra("extra_video_puid");
            videoPver = intent.getStringExtra("extra_video_pver");
            autoJumpToComment = intent.getBooleanExtra("extra_auto_jumpto_comment", false);
            autoShowCommentView = intent.getBooleanExtra("extra_auto_show_comment_view", false);
            // Missing extras fall back to source 1, play position 0 and false for both comment
            // flags.
            infoSource = intent.getIntExtra("extra_key_info_source", 1);
            sourceExtra = intent.getStringExtra("extra_key_info_source_extra");
            startPosition = intent.getIntExtra("extra_key_video_play_position", 0);
            recommendTraceId = intent.getStringExtra("extra_key_recommend_traceid");
        }

        // The cached detail may be null here, in which case bindVideoDetail starts the network
        // fetch.
        videoInfo = VideoDetailInfoMgr.getVideoInfo(getActivity(), infoSource, videoPuid, videoPver);
        if (videoInfo != null) {
            videoInfo.traceRec = getTraceId(); //attach trace properties
        }

        bindVideoDetail();

        // Runs after bindVideoDetail so the mention helper carries the same mapped source as the
        // rest of the screen.
        commentEditor.inputPanel.mentionHelper.source = ActionMapper.mapBaseSource(infoSource);

        return rootView;
    }

    /**
     * Unmuting only clears mute. Muting pauses playback and applies the current silent-mode
     * setting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioSettings.MuteEvent event) {
        if (videoView == null) {
            return;
        }

        if (!event.isMuted) {
            videoView.setMute(false);
            return;
        }

        videoView.player.pause();
        videoView.setMute(AudioSettings.getInstance().isSilentMode());
    }

    /**
     * Refreshes the panel's follow button from the bound video's follow state when another screen
     * changes a follow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowStateUpdateEvent event) {
        DebugLog.print("FollowStateUpdateEvent ");
        if (detailPanel != null && videoInfo != null) {
            detailPanel.updateFollowButton(videoInfo.nFollowState, true);
        }
    }

    /**
     * Registers for events if needed. After a pause it reloads the cached detail into the panel,
     * info bar and editor, and re-enables the orientation listener only when auto-rotate is on.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        currentUserId = UserServiceProxy.getUserId();

        // If no mention result came back, the editor is dismissed. Otherwise, after 1s, message
        // 1010 reopens it and the result flag is cleared.
        if (needsReload) {
            if (!commentEditor.inputPanel.mentionHelper.resultReceived) {
                commentEditor.dismiss();
            } else {
                handler.sendEmptyMessageDelayed(1010, 1000);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        commentEditor.inputPanel.mentionHelper.resultReceived = false;
                    }
                }, 1000);
            }

            VideoDetailInfo info = VideoDetailInfoMgr.getVideoInfo(getActivity(), infoSource, videoPuid, videoPver);
            if (info != null) {
                if (videoInfo != null) {
                    // The text expansion state is copied over so the description does not collapse
                    // on return.
                    info.isShowAll = videoInfo.isShowAll;
                    info.hasEllipsis = videoInfo.hasEllipsis;
                }

                videoInfo = info;
                detailPanel.bindVideoDetail(info, infoSource, currentUserId, false, recommendTraceId);

                boolean isLiked = LikeManager.getInstance().isLiked(videoInfo.strPuid);

                simpleInfoLayout.updateInfo(videoInfo, false, isLiked);
                commentEditor.bindVideo(videoInfo, infoSource, sourceExtra, isLiked);
            }

            detailPanel.onRefresh();
            needsReload = false;
        }

        if (isAutoRotateEnabled(getActivity())) {
            orientationListener.enable();
        }
    }

    /**
     * Landscape always means fullscreen; portrait restores lastViewMode, SMALL or NORMAL, as
     * recorded by setViewMode.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Logger.info(TAG, "onConfigurationChanged");
        int mode;
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
            mode = ViewMode.FULLSCREEN;
        } else {
            isFullScreen = false;
            mode = lastViewMode;
        }

        setViewMode(mode);
        // If the share popup is open, landscape is undone at once by requesting portrait again.
        if (popupShowing && isFullScreen) {
            isFullScreen = false;
            if (getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setFullScreen(false);
            }
        }
    }

    /**
     * Releases the panel and stops the orientation listener. onPause has already stopped playback.
     */
    @Override
    public void onDestroy() {
        if (detailPanel != null) {
            detailPanel.release();
        }

        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Disabled on every pause; onResume re-enables it when auto-rotate is on.
        orientationListener.disable();
        // Each pause reports a play with the real time watched so far.
        requestPlayVideo(AutoPlayConfig.isAutoPlay(getActivity()), videoView.getRealPlayDuration());
        // Removes a pending delayed 1008 so an auto-play seek cannot run after the screen is
        // paused.
        handler.removeMessages(1008);
        // When finishing, the shared player manager is stopped and released and the rotation
        // observer unregistered. Otherwise the player is only stopped and the view reset for reuse
        // on resume.
        if (getActivity() != null && getActivity().isFinishing()) {
            VideoPlayerManager.getInstance(getActivity()).stop();
            VideoPlayerManager.getInstance(getActivity()).release();
            getActivity().getContentResolver().unregisterContentObserver(rotationObserver);
        } else {
            VideoPlayerManager.getInstance(getActivity()).stop();
            videoView.reset();
        }

        if (detailPanel != null) {
            detailPanel.onLoadData();
        }

        // The local play stats are reported only on API 19+ and only when finishing; the stats
        // reporter and play score are also finishing-only.
        if (Build.VERSION.SDK_INT >= 19 && getActivity() != null && getActivity().isFinishing()) {
            if (playerEventListener != null) {
                playerEventListener.report();
            }
        }

        if (getActivity() != null && getActivity().isFinishing()) {
            if (playerStatsReporter != null) {
                playerStatsReporter.report();
            }
        }

        if (getActivity() != null && getActivity().isFinishing()) {
            VideoPlayScore.getInstance().onPlayStop((int) videoView.getCurPosition());
        }

        EventBus.getDefault().unregister(this);
        // Makes the next onResume reload the detail.
        needsReload = true;
        super.onPause();
    }

    /**
     * Builds every callback that onCreateView attaches, so they are non-null before the view
     * exists.
     */
    public VideoDetailFragment() {
        handlerCallback = new MessageHandler.HandlerCallback() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 1003 fetches the detail on an io thread, saves it and reloads it through
                    // VideoDetailInfoMgr. It then posts back through the handler, so videoInfo is
                    // assigned and 1004 or 1005 is sent from the handler's thread.
                    case 1003:
                        CommunityVideoApi.getVideoDetail(videoPuid, videoPver).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                                .subscribe(new SingleObserver() {
                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                    }

                                    @Override
                                    public void onSuccess(Object response) {
                                        VideoDetailResult result = (VideoDetailResult) response;
                                        VideoDetailStore.saveVideoDetail(AppContextProvider.getAppContext(),
                                                result, videoPuid, videoPver);
                                        final VideoDetailInfo info = VideoDetailInfoMgr.getVideoInfo(AppContextProvider.getAppContext(),
                                                infoSource, videoPuid, videoPver);
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                videoInfo = info;
                                                int msgWhat;

                                                if (videoInfo == null) {
                                                    msgWhat = 1005;
                                                } else {
                                                    videoInfo.traceRec = getTraceId();

                                                    updateShareCountAndLike(videoInfo);

                                                    msgWhat = 1004;
                                                }

                                                handler.sendEmptyMessage(msgWhat);
                                            }
                                        });
                                    }

                                    // Any fetch error ends in 1005, the not-found toast followed
                                    // by finishing the activity.
                                    @Override
                                    public void onError(Throwable err) {
                                        handler.sendEmptyMessage(1005);
                                    }
                                });

                        break;
                    case 1004:
                        bindVideoDetail();
                        break;
                    case 1005:
                        ToastUtils.showToast(getActivity(),
                                R.string.xiaoying_str_community_no_found_video, Toast.LENGTH_LONG);

                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        break;
                    // 1006 comes from a play click and starts playback at once. Looping follows
                    // the auto-play setting, and the Boolean in obj is read but not used for
                    // looping.
                    case 1006:
                        boolean loopEnabled = (Boolean) msg.obj;
                        if (!TextUtils.isEmpty(videoInfo.strMp4URL)) {
                            videoView.setVideoSource(videoInfo.strMp4URL);
                            if (AutoPlayConfig.isAutoPlay(getActivity())) {
                                videoView.setLooping(true);
                            } else {
                                videoView.setLooping(false);
                            }
                            videoView.player.start();
                        }

                        break;
                    // 1008 loads the source and seeks to startPosition without calling start.
                    // Looping again follows the auto-play setting.
                    case 1008:
                        if (!TextUtils.isEmpty(videoInfo.strMp4URL)) {
                            videoView.setVideoSource(videoInfo.strMp4URL);
                            if (AutoPlayConfig.isAutoPlay(getActivity())) {
                                videoView.setLooping(true);
                            } else {
                                videoView.setLooping(false);
                            }
                            videoView.player.seekTo(startPosition);
                        }

                        break;
                    // 1009 and 1010 come from the comment-count callback or onResume: 1009 scrolls
                    // to the comments, and 1010 sends 4097 to the comment editor's handler.
                    case 1009:
                        scrollToCommentOrVideo();
                        break;
                    case 1010:
                        commentEditor.handler.sendEmptyMessage(4097);
                        break;
                    // 1011 and 1012 report the result of deleting the video: success shows a toast
                    // and finishes, failure only shows a toast.
                    case 1011:
                        ToastUtils.showToast(getActivity(),
                                R.string.xiaoying_str_studio_uploaded_video_deleted, Toast.LENGTH_LONG);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }

                        break;
                    case 1012:
                        ToastUtils.showToast(getActivity(),
                                R.string.xiaoying_str_studio_del_prj_msg_fail, Toast.LENGTH_LONG);
                        break;
                    default:
                        break;
                }
            }
        };
        actionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks within 500ms of the previous one are dropped.
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }

                if (v.getId() == R.id.img_avatar) {

                    CommunityRouter.openUserPage(getActivity(), 0, videoInfo.strOwner_uid, videoInfo.strOwner_nickname);

                } else if (v.getId() == R.id.btn_comment) {

                    scrollToCommentOrVideo();

                } else if (v.getId() == R.id.btn_like) {

                    toggleLike();

                } else if (v.getId() == R.id.btn_share) {

                    share();

                } else if (v.getId() == R.id.btn_follow_state) {

                    // A follow state of -1 from the follow cache falls back to the video's
                    // nFollowState. 0 follows, 1 unfollows, and any other value does nothing.
                    int followState = FollowManager.getInstance().getFollowState(videoInfo.strOwner_uid);
                    if (followState == -1) {
                        followState = videoInfo.nFollowState;
                    }


                    if (followState == 0) {

                        detailPanel.followAuthor();

                    } else if (followState == 1) {

                        detailPanel.unfollowAuthor();
                    }
                }
            }
        };
        // Enables or disables the orientation listener whenever the auto-rotate setting changes,
        // as long as the listener has not been released.
        rotationObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                if (orientationListener != null) {
                    if (isAutoRotateEnabled(getActivity())) {
                        orientationListener.enable();
                        return;
                    }

                    orientationListener.disable();
                }
            }
        };
        toolbarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }

                if (getActivity() == null) {
                    return;
                }

                // Back leaves fullscreen first and finishes the activity only from portrait. More
                // pauses the player before showing the menu.
                if (view.equals(backButton)) {

                    if (isFullScreen && videoInfo != null) {
                        isFullScreen = false;
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        setFullScreen(false);
                    } else {
                        getActivity().finish();
                    }
                } else if (view.equals(moreButton)) {

                    videoView.player.pause();
                    showMoreMenu();
                } else if (view.equals(shareButton)) {

                    share();
                }
            }
        };
        detailPanelListener = new VideoDetailPanel.PanelListener() {
            @Override
            public void onCommentSent() {
                if (commentEditor.handler != null) {
                    commentEditor.handler.sendEmptyMessageDelayed(4102, 500);
                }

                if (commentEditor.inputPanel != null) {
                    commentEditor.inputPanel.lastTime = 0L;
                }
            }

            // A failed comment puts the last text back into the editor, fully selected for
            // editing.
            @Override
            public void onCommentFailed() {
                if (commentEditor.inputPanel != null) {
                    String text = commentEditor.lastComment;
                    if (!TextUtils.isEmpty(text)) {
                        commentEditor.inputPanel.editor.setText(text);
                        commentEditor.inputPanel.editor.setSelection(0, text.length());
                    }
                }
            }

            // Puts the editor into reply mode, storing the target comment's id, name and uid for
            // onSendReply.
            @Override
            public void onCommentSelected(CommentListManager.CommentItem commentItem) {
                String replyLabel = commentEditor.context.getString(R.string.xiaoying_str_community_comment_reply);
                // The reply hint inserts a space between label and name only when
                // CommentListManager.isEnglishLocale() returns true.
                String hint = (CommentListManager.isEnglishLocale() ? replyLabel + " " : replyLabel) + commentItem.nickname;
                commentEditor.inputPanel.setHintText(hint);
                commentEditor.setReplyMode(true);
                commentEditor.replyCommentId = commentItem.commentId;
                commentEditor.replyName = commentItem.nickname;
                commentEditor.replyUid = commentItem.userId;
            }

            @Override
            public void onRefreshRequested() {
                downloadVideo();
            }

            @Override
            public void onCommentCountChanged(int count) {
                // Fires only when the count is exactly 1. If the intent asked for comments, it
                // scrolls there after 500ms and, when the comment view was requested, also sends
                // 1010.
                if (count == 1) {
                    if (autoJumpToComment || autoShowCommentView) {
                        handler.sendEmptyMessageDelayed(1009, 500);
                    }

                    if (autoShowCommentView) {
                        handler.sendEmptyMessageDelayed(1010, 500);
                    }
                }
            }

            @Override
            public void onFollowStateChanged(int state, boolean isOwner) {
                simpleInfoLayout.updateFollowState(videoInfo.strOwner_uid, state, isOwner);
            }

            // Ignored in fullscreen. At the top the toolbar turns opaque and the player shrinks to
            // SMALL; otherwise the bar turns transparent and NORMAL is restored.
            @Override
            public void onScrollTopVisibility(boolean isTop) {
                if (viewMode == ViewMode.FULLSCREEN) {
                    return;
                }

                if (isTop) {

                    backButton.setImageResource(R.drawable.vivavideo_com_nav_back);
                    moreButton.setImageResource(R.drawable.comm_btn_detail_more_n);
                    topBarBg.setBackgroundColor(Color.WHITE);
                    setViewMode(ViewMode.SMALL);

                    // The tip shows only the first time, guarded by the preference that is cleared
                    // here, and hides itself after 5 seconds.
                    if (hideTip != null && PrefsManager.getInstance().getBoolean("guide_comment_like", true)) {
                        PrefsManager.getInstance().putBoolean("guide_comment_like", false);
                        hideTip.setVisibility(View.VISIBLE);
                        hideTip.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideTip.setVisibility(View.GONE);
                            }
                        }, 5000);
                    }
                } else {
                    backButton.setImageResource(R.drawable.comm_btn_feed_back_n);
                    moreButton.setImageResource(R.drawable.comm_btn_more_n);
                    topBarBg.setBackgroundColor(Color.TRANSPARENT);
                    setViewMode(ViewMode.NORMAL);
                }
            }

            @Override
            public void onMoreClicked() {
                // A 0ms delay runs the realignment after the current message, so the first child's
                // new position is read rather than the one before expansion.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View childView = recyclerView.getChildAt(0);
                        if (childView != null && viewMode == ViewMode.NORMAL) {
                            int[] loc = new int[2];
                            childView.getLocationOnScreen(loc);
                            videoView.setTranslationY((loc[1] - statusBarHeight + topOffset + scrollOffset));
                        }
                    }
                }, 0);
            }

            @Override
            public void onPageLeave() {
                commentEditor.dismiss();
            }

            @Override
            public void onTitleClicked() {
                toggleLike();
            }

            @Override
            public void onDescExpanded() {
                scrollToCommentOrVideo();
            }

            @Override
            public void onDescToggled() {
                share();
            }

            @Override
            public void onPlayClicked() {
                showMoreMenu();
            }

            @Override
            public void onWhatsAppShareClicked() {
                shareToWhatsApp(getActivity());
            }
        };
        // Sending and replying go to the detail panel with the editor's payload; share pauses
        // playback first, and like reuses toggleLike.
        commentEditorListener = new CommentInputPanel.Listener() {
            @Override
            public void onSendComment(String ownerUid, JsonPayload payload) {
                detailPanel.sendComment(ownerUid, payload);
            }

            @Override
            public void onSendReply(String replyName, String commentId, String replyUid, JsonPayload payload, String ownerUid) {
                detailPanel.sendReply(replyName, commentId, replyUid, payload, ownerUid);
            }

            @Override
            public void onShareClicked() {
                videoView.player.pause();
                share();
            }

            @Override
            public void onLikeClicked() {
                toggleLike();
            }
        };
        // Playback resumes after cancel, error or completion only if it was playing when share
        // opened. Completion also reports the share channel when the video's puid and pver are
        // non-empty.
        shareListener = new ShareEventListener() {
            @Override
            public void onCancel(int snsType) {
                if (videoView != null && shouldResumePlayback) {
                    videoView.player.start();
                }
            }

            @Override
            public void onError(int snsType, int errorCode, String errorMsg) {
                if (getActivity() == null) {
                    return;
                }

                if (videoView != null && shouldResumePlayback) {
                    videoView.player.start();
                }
            }

            @Override
            public void onComplete(int snsType) {
                if (getActivity() == null) {
                    return;
                }

                if (!TextUtils.isEmpty(videoInfo.strPuid) && !TextUtils.isEmpty(videoInfo.strPver)) {
                    CommunityVideoApi.reportVideoOperation(videoInfo.strPuid, videoInfo.strPver, String.valueOf(snsType),
                            "video detail", getTraceId());
                }

                if (videoView != null && shouldResumePlayback) {
                    videoView.player.start();
                }
            }

            @Override
            public void onStart(int snsType) {
            }
        };
        videoViewListener = new VideoPlayerView.PlayerViewListener() {
            @Override
            public void onPlayClick() {
                // A play click is routed through message 1006 rather than started directly.
                Message message = new Message();
                message.what = 1006;
                message.obj = Boolean.FALSE;
                handler.sendMessage(message);
            }

            // A finished play counts as auto-play with the real duration and raises the panel's
            // play count.
            @Override
            public void onPlayCompleted() {
                requestPlayVideo(true, videoView.getRealPlayDuration());
                detailPanel.addPlayCount();
            }

            // Ready also raises the play count and starts play-score tracking for this puid;
            // onPause stops it when finishing.
            @Override
            public void onVideoReady() {
                detailPanel.addPlayCount();
                VideoPlayScore.getInstance().startTracking(videoInfo.strPuid);
            }
        };
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getLayoutManager() == null) {
                    return;
                }

                // Only acts while item 0, the header, is the first visible item; further down the
                // player is already in SMALL mode.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0) {
                    return;
                }

                View childView = recyclerView.getChildAt(0);
                if (childView != null && viewMode == ViewMode.NORMAL) {
                    int[] loc = new int[2];
                    childView.getLocationOnScreen(loc);
                    // The player follows the header: a first child at screen Y 300 with
                    // statusBarHeight 0, topOffset 72 and scrollOffset 0 gives a translation of
                    // 372.
                    videoView.setTranslationY(loc[1] - statusBarHeight + topOffset + scrollOffset);
                    int actionViewY = detailPanel.getActionViewScreenY();
                    int headerY = detailPanel.getHeaderScreenY();
                    // Uses the same visibility test as setViewMode's NORMAL branch, except the
                    // action view counts as visible at exactly the screen height.
                    if (headerY != 0 && (headerY <= screenHeight - DimenUtils.dpToPx(getActivity(), 49) || actionViewY <= screenHeight)) {
                        simpleInfoLayout.setVisibility(View.INVISIBLE);
                        commentEditor.inputPanel.hideEmojiPanel();
                        return;
                    }

                    // Once shown, the info bar is aligned to the first child's screen Y.
                    simpleInfoLayout.setTranslationY(loc[1] - statusBarHeight);
                    simpleInfoLayout.setVisibility(View.VISIBLE);
                    commentEditor.hideKeyboardDelayed();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is SCROLL_STATE_IDLE, so the second half of a split comment scroll
                // starts once the first has settled.
                if (newState == 0 && pendingCommentScroll) {
                    scrollToCommentOrVideo();
                }
            }
        };

        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so the first layout always applies a bottom margin.
            int lastKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                if (getActivity() == null) {
                    return;
                }

                Rect rect = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int contentHeight = getActivity().findViewById(android.R.id.content).getMeasuredHeight();
                // Keyboard height is the gap between the content height and the visible frame's
                // bottom: content 2000 with a visible bottom of 1200 gives 800.
                int keyboardHeight = contentHeight - rect.bottom;
                if (keyboardHeight != lastKeyboardHeight) {
                    lastKeyboardHeight = keyboardHeight;
                    // Lifts the comment editor by the keyboard height with a bottom margin, only
                    // when the height has changed.
                    if (Build.VERSION.SDK_INT >= 19) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentEditorLayout.getLayoutParams();
                        params.setMargins(0, 0, 0, keyboardHeight);
                        commentEditorLayout.setLayoutParams(params);
                    }
                }

                // In fullscreen only the margin is adjusted; the editor's shown or hidden messages
                // are skipped.
                if (isFullScreen) {
                    return;
                }

                // keyboard counts as shown once it covers more than a sixth of the content
                int threshold = contentHeight / 6;
                // With content 2000 the threshold is 333, so 800 counts as shown. A height exactly
                // equal to the threshold takes neither branch.
                if (keyboardHeight > threshold) {
                    CommentInputPanel editor = commentEditor;
                    if (!editor.pendingHide) {
                        if (editor.keyboardHidden) {
                            editor.handler.sendEmptyMessage(4100);
                        }

                        // Removing before sending keeps at most one pending 4101 and 4100 in the
                        // editor's queue when layouts repeat.
                        if (!editor.panelVisible && editor.handler != null) {
                            editor.handler.removeMessages(4101);
                            editor.handler.sendEmptyMessage(4101);
                            editor.handler.removeMessages(4100);
                            editor.handler.sendEmptyMessage(4100);
                        }
                    }
                    return;
                }

                if (keyboardHeight < threshold) {
                    CommentInputPanel editor = commentEditor;
                    // A pending hide absorbs one small-height layout and clears the flag without
                    // sending 4102.
                    if (editor.pendingHide) {
                        editor.pendingHide = false;
                        return;
                    }

                    // Otherwise 4102 is sent only while the panel is visible and neither keyboard
                    // flag is set.
                    if (!editor.keyboardOpen && !editor.keyboardHidden
                            && editor.handler != null && editor.panelVisible) {
                        editor.handler.sendEmptyMessage(4102);
                    }
                }
            }
        };
    }

    /**
     * Holds the fragment and the exact item array shown, so a chosen index can be matched to its
     * label.
     */
    static final class MoreMenuCallback implements DialogBuilder.ActionSheetListener {
        final VideoDetailFragment fragment;
        final String[] items;

        MoreMenuCallback(VideoDetailFragment fragment, String[] items) {
            this.fragment = fragment;
            this.items = items;
        }
    }

    /**
     * Mode constants for setViewMode; viewMode's initial 0 matches none of them.
     */
    static final class ViewMode {
        public static final int NORMAL = 1;
        public static final int SMALL = 2;
        public static final int FULLSCREEN = 3;
        private static final int[] VALUES = new int[]{1, 2, 3};

        protected ViewMode() {
        }
    }
}
