/*
 * Plays one community video full screen and offers like and share buttons. onCreate chooses the
 * player class by API level and parses a VideoPlayIntentInfo JSON extra. It fills the URL and ids
 * according to the intent type, starts playback, and builds or loads a VideoDetailInfo. Every
 * start or restart goes through applyPlaybackState, which sets the data source again and seeks to
 * playPosition, so videoUrl and playPosition must be set before it runs. Sharing pauses the
 * player, and shareListener restarts it only if it was playing. onPause records a play count and
 * sets needReload for onResume. Back returns the current position as the result.
 */
package com.selvanex.teldedex.community.video.videoplayer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.model.VideoDetailInfoMgr;
import com.selvanex.teldedex.community.video.model.VideoPlayActionHelper;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.app.IFreezeService;
import com.selvanex.teldedex.router.community.VideoPlayIntentInfo;
import com.selvanex.teldedex.router.sns.MyResolveInfo;
import com.selvanex.teldedex.router.sns.PopupVideoShareInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionMapper;
import unnamed.AudioSettings;
import unnamed.AutoPlayConfig;
import unnamed.BaseActivity;
import unnamed.CommunityVideoApi;
import unnamed.LikeManager;
import unnamed.MessageTypeMapper;
import unnamed.NetworkUtils;
import unnamed.AbstractVideoPlayer;
import unnamed.PlayerEvent;
import com.selvanex.teldedex.R;
import unnamed.ScreenInfo;
import unnamed.ShareDialogLauncher;
import unnamed.ShareEventListener;
import unnamed.ShareHelper;
import unnamed.ShareInfo;
import unnamed.ShareTargetResolver;
import unnamed.CommunityUsageReporter;
import unnamed.ToastUtils;
import unnamed.VideoCountRecorder;
import unnamed.VideoDownloader;
import unnamed.VideoPlayer;
import unnamed.ManagedVideoPlayer;
import unnamed.VideoPlayerView2;
import unnamed.WifiChecker;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {
    private VideoPlayerView2 videoView;
    private AbstractVideoPlayer player;
    private String puid;
    private String pver;
    /**
     * Starts empty. An empty URL goes through the auto-play check in startPlayback, the same path
     * as an http URL.
     */
    private String videoUrl = "";
    private String coverUrl;                // 封面
    private String desc;                    // 描述

    private String title = "";                    // 视频标题
    private String webUrl;                  // 分享web页面url 视频分享使用
    private ImageView backButton;//返回按钮
    private ImageView likeButton;//喜欢按钮
    private ImageView likeFrame;//喜欢框框
    /**
     * Read once from the intent and never updated afterwards. Every applyPlaybackState call,
     * including the reload in onResume, seeks to this same position.
     */
    private long playPosition = 0;//视频播放位置
    private LinearLayout likeLayout;//点赞布局
    private String traceId;
    /**
     * Set in onPause and consumed in onResume, so the player's source is set again after every
     * pause.
     */
    private boolean needReload = false;
    /**
     * onCreate handles 4097, 4098 and 4100, and 4098 is the default. Any other value sets no URL
     * and starts no playback.
     */
    private int intentType;//视频播放来源类型
    private VideoPlayIntentInfo playIntentInfo;

    /**
     * When true, a like only changes local state. There is no remote sync and no usage report.
     */
    private boolean ignoreLogin = false;
    private ImageView shareButton;
    ShareInfo shareInfo;
    VideoDetailInfo videoInfo;

    /**
     * onStart, onComplete and onError restart playback through applyPlaybackState only if the
     * share flow paused a playing video. onComplete also reports the share channel for the video.
     */
    ShareEventListener shareListener = new ShareEventListener() {
        @Override
        public void onStart(int snsType) {
            if (videoView != null && pausedForShare) {
                applyPlaybackState();
            }
        }

        @Override
        public void onComplete(int snsType) {
            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.strPuid) && !TextUtils.isEmpty(videoInfo.strPver)) {
                CommunityVideoApi.reportVideoOperation(videoInfo.strPuid, videoInfo.strPver, String.valueOf(snsType), "video player", videoInfo.traceRec);
            }
            if (videoView != null && pausedForShare) {
                applyPlaybackState();
            }
        }

        @Override
        public void onError(int snstype, int errorCode, String errorMsg) {
            if (videoView != null && pausedForShare) {
                applyPlaybackState();
            }
        }

        @Override
        public void onCancel(int snsType) {
        }
    };

    /**
     * 播放器回调监听
     */
    private AbstractVideoPlayer.PlayerListener playerListener = new AbstractVideoPlayer.PlayerListener() {
        @Override
        public void onPlayerReady(MediaPlayer mp) {
        }

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayComplete() {
        }

        @Override
        public void onBuffering() {

        }

        @Override
        public void onPlayStateChanged(boolean bPlaying) {
            // Each switch into the playing state caches the play count and records a play under
            // code 37, with the current duration.
            if (bPlaying && videoInfo != null) {
                VideoPlayActionHelper.getInstance()
                        .addVideoPlayCountCache(videoInfo.strPuid, videoInfo.nPlayCount);
                //当前为播放状态 增加播放量
                VideoCountRecorder.recordVideoCount(puid, pver,
                        37, player.getDuration(), traceId);
            }
        }

        @Override
        public void onPlayPause() {

        }

        @Override
        public void onSeekStart() {
        }

        @Override
        public void onSeekComplete() {

        }

        @Override
        public void onPlayError() {

        }

        @Override
        public void onRelease() {
            // Caches the play count again when the player is released, so the cache also updates
            // when playback never restarts.
            if (videoInfo != null) {
                VideoPlayActionHelper.getInstance().addVideoPlayCountCache(videoInfo.strPuid, videoInfo.nPlayCount);
            }
        }
    };

    /**
     * Overrides nothing. It is handed to whichever player class onCreate builds.
     */
    private AbstractVideoPlayer.PlayerEvents defaultPlayerCallback = new AbstractVideoPlayer.PlayerEvents() {
    }; //播放器事件监听

    private void playLikeAnimation() {
        Animation starAnimation = AnimationUtils.loadAnimation(VideoPlayerActivity.this, R.anim.comm_anim_star);
        // Fill-after keeps the last frame visible. clearAnimation first lets a new like restart
        // the animation from the beginning.
        starAnimation.setFillAfter(true);
        likeFrame.clearAnimation();
        likeFrame.startAnimation(starAnimation);
    }

    private void startPlayback() {
        // A non-empty URL that does not start with "http" plays at once, with no auto-play check.
        // Otherwise an allowed auto-play dismisses the tip and plays. If auto-play is not allowed,
        // a confirm dialog opens, its listener plays the video, and no second listener is passed.
        if (!TextUtils.isEmpty(videoUrl) && !videoUrl.startsWith("http")) {
            applyPlaybackState();
        } else if (AutoPlayConfig.canAutoPlay(this)) {
            AutoPlayConfig.dismissTip(this);
            applyPlaybackState();
        } else {
            AutoPlayConfig.showConfirmDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    applyPlaybackState();
                }
            }, null);
        }
    }

    @Override
    public void onClick(View view) {
        // Returns the player's current position under EXTRA_PLAY_POSITION with RESULT_OK, the same
        // as the back key in onKeyUp.
        if (view.equals(backButton)) {
            Intent i = new Intent();
            i.putExtra(ActionMapper.EXTRA_PLAY_POSITION, player.getCurrentPosition());
            setResult(RESULT_OK, i);
            finish();
            return;
        }
        if (view.equals(likeButton)) {
            if (TextUtils.isEmpty(puid)) {
                return;
            }

            IFreezeService freezeService = BizServiceManager.getService(IFreezeService.class);
            if (freezeService != null) {
                int freezeCode = freezeService.getFreezeCode();
                // Any freeze code other than -1 shows the freeze dialog and skips the like.
                if (freezeCode != -1) {/*封号提示*/
                    freezeService.showFreezeDialog(this, UserServiceProxy.getUserId(), freezeCode);
                    return;
                }
            }
            if (ignoreLogin) {
                boolean like2 = !LikeManager.getInstance().isLiked(puid);

                likeButton.setSelected(like2);
                // The new count comes from the loaded nLikeCount and is not stored back into
                // videoInfo. With nLikeCount of 10, a like gives 11 and an unlike gives 9. Without
                // videoInfo the count is -1.
                int addLikecount = videoInfo != null ? videoInfo.nLikeCount + (like2 ? 1 : -1) : -1;
                if (like2) {
                    playLikeAnimation();
                }
                LikeManager.getInstance().setState(puid, like2, addLikecount);
                return;
            }
            boolean like = !LikeManager.getInstance().isLiked(puid);

            likeButton.setSelected(like);
            int addLikecount = videoInfo != null ? videoInfo.nLikeCount + (like ? 1 : -1) : -1;
            if (like) {
                playLikeAnimation();
            }
            LikeManager.getInstance().setState(puid, like, addLikecount);
            // The remote record is sent only when the user is logged in and the network is
            // connected, with 0 for a like and 1 for an unlike. The local state is already set
            // either way.
            if (UserServiceProxy.isLogin() && NetworkUtils.isConnected(this, false)) {
                LikeManager.syncRemoteRecord(puid, pver, like ? 0 : 1, "video player", traceId,
                        MessageTypeMapper.buildTypeJson(MessageTypeMapper.getTypeCode(24), MessageTypeMapper.getTypeCode(24)));
            }
            // Recorded even when the remote sync was skipped.
            CommunityUsageReporter.recordLike(ActionMapper.getSourceName(24), like);
        } else if (view.equals(shareButton)) {
            // Sharing requires login. Otherwise a toast is shown and the bind-account screen
            // opens.
            if (!UserServiceProxy.isLogin()) {
                ToastUtils.show(this, R.string.xiaoying_str_studio_account_register_tip, 1);
                LoginRouter.startSettingBindAccountActivity(this);
                return;
            }
            // Built on the first share tap and reused on later taps, so later changes to videoInfo
            // do not reach it.
            if (shareInfo == null) {
                ShareInfo shareInfo2 = new ShareInfo();
                // Without detail info, the fields come from the intent values set in onCreate.
                if (videoInfo == null) {
                    shareInfo2.title = title;
                    shareInfo2.desc = desc;
                    shareInfo2.thumbnailUrl = coverUrl;
                    shareInfo2.coverUrl = coverUrl;
                    shareInfo2.smallImageUrl = coverUrl;
                    shareInfo2.imageUrl = coverUrl;
                    shareInfo2.viewUrl = webUrl;
                    shareInfo2.puid = puid;
                    shareInfo2.pver = pver;
                    shareInfo2.pageFrom = "video player";
                    shareInfo2.reportable = false;
                } else {
                    shareInfo2.title = videoInfo.strTitle;
                    shareInfo2.desc = videoInfo.strDesc;
                    shareInfo2.thumbnailUrl = videoInfo.strCoverURL;
                    shareInfo2.coverUrl = videoInfo.strCoverURL;
                    shareInfo2.smallImageUrl = videoInfo.strCoverURL;
                    shareInfo2.imageUrl = videoInfo.strCoverURL;
                    shareInfo2.viewUrl = videoInfo.strViewURL;
                    shareInfo2.puid = videoInfo.strPuid;
                    shareInfo2.pver = videoInfo.strPver;
                    shareInfo2.activityId = videoInfo.strActivityID;
                    shareInfo2.ownerNickname = videoInfo.strOwner_nickname;
                    shareInfo2.pageFrom = "video player";
                    String curUserId = UserServiceProxy.getUserId();
                    // The owner can always download. For other users, download depends on bit
                    // 0x40000000 of nViewparms, so 0x40000001 allows it and 0x00000001 does not.
                    if (!TextUtils.isEmpty(videoInfo.strOwner_uid) && videoInfo.strOwner_uid.equals(curUserId)) {
                        shareInfo2.isOwner = true;
                        shareInfo2.reportable = false;
                        shareInfo2.downloadable = true;
                    } else {
                        shareInfo2.isOwner = false;
                        shareInfo2.reportable = false;
                        shareInfo2.downloadable = (videoInfo.nViewparms & 0x40000000) != 0;
                    }
                }
                shareInfo = shareInfo2;
            }
            List<MyResolveInfo> activityInfos = ShareTargetResolver.resolve(this, true, shareInfo.reportable, shareInfo.downloadable, true);
            ShareDialogLauncher.show(this, new PopupVideoShareInfo.Builder()
                    .myResolveInfoList(activityInfos)
                    .onPopupItemClickListener(new PopupVideoShareInfo.OnPopupItemClickListener() {
                        @Override
                        public void onItemClick(MyResolveInfo info) {
                            // snsType 102 goes to the downloader. Every other target goes through
                            // ShareHelper with shareListener.
                            if (info.snsType == 102) {
                                long WIFI_MAX_DUR = 10 * 1024 * 1024;
                                // The size is passed only on Wi-Fi when the download is larger
                                // than 10 MiB (10485760 bytes). A 15 MiB file passes 15728640, and
                                // a 5 MiB file, or any file off Wi-Fi, passes 0.
                                long videoSize = (WifiChecker.isWifi(VideoPlayerActivity.this) && videoInfo != null && videoInfo.downloadinfo != null && videoInfo.downloadinfo.size > WIFI_MAX_DUR) ? videoInfo.downloadinfo.size : 0;
                                VideoDownloader downloader = new VideoDownloader();
                                downloader.startDownload(VideoPlayerActivity.this, videoInfo, videoSize, true, shareInfo.isOwner, ActionMapper.getSourceName(37), null);
                            } else {
                                ShareHelper.shareVideoSimple(VideoPlayerActivity.this, info, videoInfo, shareInfo.isOwner, ActionMapper.getSourceName(37), shareListener);
                            }
                            // Share statistics are recorded only for targets with a label. The
                            // per-video record also needs videoInfo.
                            if (info.label != null) {
                                CommunityUsageReporter.recordShareChannel(ActionMapper.getSourceName(24), info.label.toString(), "");
                                if (videoInfo != null) {
                                    CommunityUsageReporter.recordShare(ActionMapper.getSourceName(24), info.label.toString(), videoInfo.strPuid, VideoDetailInfo.getSlideTemplateId(videoInfo.statisticinfo), "\u5206\u4eab\u94fe\u63a5");
                                }
                            }
                        }
                    })
                    .build());
            if (player != null) {
                // Runs after the dialog opens. It remembers whether the video was playing, so
                // shareListener restarts only a video the share paused.
                pausedForShare = player.isPlaying();
                player.pause();
            } else {
                pausedForShare = false;
            }
        }
    }

    /**
     * Set only by the share button and read only by shareListener.
     */
    private boolean pausedForShare;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.comm_view_video_play);
        EventBus.getDefault().register(this);
        AbstractVideoPlayer.PlayerEvents playerEvents = defaultPlayerCallback;
        // API 19 and above use ManagedVideoPlayer, older versions VideoPlayer.
        if (Build.VERSION.SDK_INT >= 19) {
            player = new ManagedVideoPlayer(this, playerEvents);
        } else {
            player = new VideoPlayer(this, playerEvents);
        }

        videoView = (VideoPlayerView2) findViewById(R.id.video_view);
        String playInfoStirng;
        // player is never null here, because both branches above assign it.
        if (player != null) {
            player.setListener(playerListener);
            videoView.setFullScreenVisible(false);
            player.setVideoView(videoView);
            player.setSize(ScreenInfo.getInstance().width, ScreenInfo.getInstance().height);
        }
        backButton = (ImageView) findViewById(R.id.back_btn);
        likeButton = (ImageView) findViewById(R.id.xiaoying_com_btn_like);
        shareButton = (ImageView) findViewById(R.id.xiaoying_com_btn_share);
        likeLayout = (LinearLayout) findViewById(R.id.xiaoying_com_btn_layout);
        likeFrame = (ImageView) findViewById(R.id.img_like_frame);
        likeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // If the extra is missing or empty, playIntentInfo stays null, the rest of setup is
        // skipped, and nothing plays.
        playInfoStirng = getIntent().getStringExtra("extra_video_play_intent_info");
        if (!TextUtils.isEmpty(playInfoStirng)) {
            playIntentInfo = new Gson().fromJson(playInfoStirng, VideoPlayIntentInfo.class);
        }
        if (getIntent() != null && playIntentInfo != null) {
            ignoreLogin = getIntent().getBooleanExtra("extra_ignore_login", false);
            desc = playIntentInfo.desc;

            // Empty values become "" before they are copied into the fallback VideoDetailInfo and
            // into ShareInfo.
            if (TextUtils.isEmpty(desc)) {
                desc = "";
            }

            coverUrl = playIntentInfo.coverUrl;
            if (TextUtils.isEmpty(coverUrl)) {
                coverUrl = "";
            }

            playPosition = playIntentInfo.playPosition;
            intentType = getIntent().getIntExtra("extra_intent_type", 4098);

            // 4097 sets no title or traceId. 4100 sets only the URL and hides the like layout.
            // With 4100, puid stays null and the method returns at the puid check.
            switch (intentType) {
                case 4097:
                    videoUrl = playIntentInfo.videoUrl;
                    puid = playIntentInfo.puid;
                    pver = playIntentInfo.pver;
                    webUrl = playIntentInfo.webUrl;
                    startPlayback();
                    break;
                case 4098:
                    videoUrl = playIntentInfo.videoUrl;
                    puid = playIntentInfo.puid;
                    pver = playIntentInfo.pver;
                    webUrl = playIntentInfo.webUrl;
                    title = playIntentInfo.title;
                    traceId = playIntentInfo.traceID;
                    startPlayback();
                    break;
                case 4100:
                    videoUrl = playIntentInfo.videoUrl;
                    likeLayout.setVisibility(View.INVISIBLE);
                    startPlayback();
                    break;
                default:
                    break;
            }
            // Without a puid there is no detail info and no like state. The like button also
            // returns early on an empty puid.
            if (TextUtils.isEmpty(puid)) {
                return;
            }
            // If no stored detail is found, a fallback is built from the intent fields, so likes
            // and shares still have ids, title and URLs.
            videoInfo = VideoDetailInfoMgr.getVideoDetailInfo(this, puid, pver);
            if (videoInfo == null) {
                videoInfo = new VideoDetailInfo();
                videoInfo.strPuid = puid;
                videoInfo.strPver = pver;
                videoInfo.strTitle = title;
                videoInfo.strDesc = desc;
                videoInfo.strCoverURL = coverUrl;
                videoInfo.strViewURL = webUrl;
                videoInfo.traceID = traceId;
            }
            likeButton.setSelected(LikeManager.getInstance().isLiked(puid));
        }
    }

    private void applyPlaybackState() {
        // Silent mode sets both the player's full-screen flag and the view's silent mode.
        boolean mClickAudioSettings = AudioSettings.getInstance().isSilentMode();
        player.setFullScreen(mClickAudioSettings);
        videoView.setSilentMode(mClickAudioSettings);
        player.setControlsVisible(true);
        // Setting the source again and seeking means each call restarts from playPosition, not
        // from where playback stopped.
        player.setDataSource(videoUrl);
        player.seekTo(playPosition);
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.stop();
        }
        // onPause already unregisters when the activity is finishing, so the check avoids
        // unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerEvent mApplyPlaySettingsEvent) {
        // Any PlayerEvent turns the view's silent mode off and ignores the event's contents.
        videoView.setSilentMode(false);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            // Gives the same result as the back button in onClick.
            intent.putExtra(ActionMapper.EXTRA_PLAY_POSITION, player.getCurrentPosition());
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    public void onPause() {
        long videoDuration = player.getDuration();
        // A play is recorded on every pause, in addition to the one recorded when playback starts.
        VideoCountRecorder.recordVideoCount(puid, pver,
                37, videoDuration, traceId);
        if (player.isPlaying()) {
            player.pause();
        }
        needReload = true;
        // Unregistering here stops events from reaching the activity while it finishes.
        if (isFinishing()) {
            // Unregistered here when finishing; onDestroy unregisters otherwise.
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (needReload) {
            applyPlaybackState();
            needReload = false;
        }
        // Type 4100 forces landscape on every resume.
        if (intentType == 4100) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        super.onResume();
    }
}
