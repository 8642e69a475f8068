/*
 * Drives one video card in a list. When run as a network action, it either resumes the shared
 * VideoPlayerManager or stops it and prepares this card's video. The source is a published local
 * file, then a downloaded copy, then the remote URL passed through the cache proxy. The anonymous
 * playerListener takes engine callbacks and updates the card layout, play scores and two stat
 * reporters, which onReset flushes and drops. A surface that is not ready defers prepare to
 * onSurfaceReady through pendingUrl. The presenter is on EventBus from onPrepared to
 * onResetCompleted, and progressUpdater polls the position once a second.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.model.VideoPlayActionHelper;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.io.EOFException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class VideoCardPlayerPresenter extends NetworkActionTask implements VideoPlayerView2.PlayerViewListener {

    private static final String tag = "mhi";

    VideoCardItemView playerLayout;
    /**
     * Passed to ActionMapper.map for reporter starts and to the recorder and tracker in
     * recordVideoCount.
     */
    int sourceType;

    VideoPlayerView2 playerView;
    /**
     * Set with pendingUrl when onExecute finds no surface; cleared by onSurfaceReady after it
     * prepares, and by release.
     */
    private boolean hasPendingUrl;
    private String pendingUrl;

    VideoDetailInfo videoInfo;
    private boolean isStartReported;

    /**
     * Both reporters are created fresh in onExecute and set to null once onReset sends them, so
     * callbacks after that skip them until the next play.
     */
    LocalPlayStats localReporter;
    PlayerStatsReporter remoteReporter;

    // Set from the auto-play setting; when true the video restarts after completion.
    private boolean isPlaying;

    int playMode;
    /** Position of the card in the list. */
    int index;

    ControlHelper controlHelper;

    /**
     * Registered with VideoPlayerManager in onExecute before prepare; each callback reads state
     * from the manager through playerView's context.
     */
    private VideoPlayerCallback playerListener = new VideoPlayerCallback() {
        @Override
        public final void onSeekCompleted() {
            Logger.info(tag, "onSeekComplete ");
            // VideoPlayScore takes an int, so the long position is narrowed before score tracking
            // resumes.
            long curPos = VideoPlayerManager.getInstance(playerView.getContext()).getCurrentPosition();
            VideoPlayScore.getInstance().onResume((int) curPos);
            if (null != localReporter) {
                localReporter.seeking = false;
            }
        }

        @Override
        public final void onFirstFrameRendered() {
            // Hides the buffering progress and the thumbnail and info overlays so the first frame
            // is visible.
            playerLayout.setProgressVisible(false, true);

            playerLayout.hideInfoLayout();
            playerLayout.hideThumb();

            // The video view is shown once per play. onResetCompleted clears the flag for the next play.
            if (!isStartReported) {
                playerLayout.getVideoView().show();
                isStartReported = true;
            }

            if (null != localReporter) {
                // Both reporters take the duration from the manager at first frame; a reporter
                // already nulled by onReset is skipped.
                localReporter.setDuration(VideoPlayerManager.getInstance(playerView.getContext()).getDuration());
            }

            if (null != remoteReporter) {
                remoteReporter.setDuration(VideoPlayerManager.getInstance(playerView.getContext()).getDuration());
            }

            // Paired with stopCache in onResetCompleted.
            CacheTimerManager.getInstance().startCache(playerView.getContext());

            if (videoInfo != null) {
                // Adds this video's puid and play count to the play-count cache; onCompletion
                // repeats this on each loop restart.
                VideoPlayActionHelper.getInstance().addVideoPlayCountCache(videoInfo.strPuid,
                        videoInfo.nPlayCount);
            }
        }

        @Override
        public final void onReset() {
            // getPlayDuration is time played; it is scored and recorded only while the play button
            // is hidden, the same test canExecute uses for an active card.
            long curDuration = VideoPlayerManager.getInstance(playerView.getContext()).getPlayDuration();
            if (playerLayout.isPlayButtonHidden()) {
                VideoPlayScore.getInstance().onPlayStop((int) curDuration);
                recordVideoCount(playerLayout.getContext(), curDuration);
            }

            // The local reporter sends only on API 19 and up; below that it is neither sent nor
            // cleared here.
            if (Build.VERSION.SDK_INT >= 19) {
                if (null != localReporter) {
                    localReporter.reportStart(videoInfo.strPuid, videoInfo.strPver, videoInfo.strOwner_uid,
                            ActionMapper.map(sourceType), videoInfo.traceRec, "");
                    localReporter.setUrl(videoInfo.strMp4URL);
                    localReporter.playDuration = curDuration;
                    localReporter.begin();
                    // Nulling the reference after begin() makes a second onReset before the next
                    // onExecute send nothing.
                    localReporter = null;
                }
            }
            if (null != remoteReporter) {
                remoteReporter.reportStart(videoInfo.strPuid, videoInfo.strPver, videoInfo.strOwner_uid,
                        ActionMapper.map(sourceType), videoInfo.traceRec, "");
                remoteReporter.setUrl(videoInfo.strMp4URL);
                remoteReporter.playDuration = curDuration;
                remoteReporter.begin();
                remoteReporter = null;
            }
        }

        // Time of the last accepted completion in ms; starting at 0 lets the first completion
        // through.
        private long lastTime = 0;

        @Override
        public final void onCompletion() {
            // Ignore completion callbacks arriving within a second of the previous one.
            long curTime = System.currentTimeMillis();
            // Example: a completion at 5000 ms after one accepted at 4500 ms gives 500 < 1000 and
            // is dropped.
            if (curTime - lastTime < 1000) {
                return;
            }
            lastTime = curTime;
            // Loop branch: the score pauses at the end position, the engine rewinds to 0, and
            // resumePlayback restarts both playback and the progress poller.
            if (isPlaying) {
                long curPos = VideoPlayerManager.getInstance(playerView.getContext()).getCurrentPosition();
                VideoPlayScore.getInstance().onPause((int) curPos);
                VideoPlayerManager.getInstance(playerView.getContext()).seekTo(0L);
                playerView.setCurrentTime(0);
                resumePlayback();
                VideoPlayActionHelper.getInstance().addVideoPlayCountCache(videoInfo.strPuid, videoInfo.nPlayCount);
            }

            // Stop branch: shows the paused state, pauses and rewinds to 0 and lets the screen
            // turn off; the cast needs playerView's context to be an Activity.
            if (!isPlaying) {
                playerView.setPlayState(false);
                playerView.refreshControls();
                playerView.setPlayPauseBtnState(false);
                VideoPlayerManager.getInstance(playerView.getContext()).pause();
                long curPos = VideoPlayerManager.getInstance(playerView.getContext()).getCurrentPosition();
                VideoPlayScore.getInstance().onPause((int) curPos);
                VideoPlayerManager.getInstance(playerView.getContext()).seekTo(0L);
                playerView.setCurrentTime(0);
                KeepScreenOnUtils.setKeepScreenOn(false, (Activity) playerView.getContext());
            }

            // Flags completion on any reporter not yet flushed by onReset.
            if (null != localReporter) {
                localReporter.completed = true;
            }
            if (null != remoteReporter) {
                remoteReporter.completed = true;
            }

            // Records a play with the current play duration in both branches.
            recordVideoCount(playerLayout.getContext(), VideoPlayerManager.getInstance(playerView.getContext()).getPlayDuration());
        }

        @Override
        public final void onStarted() {

        }

        @Override
        public final void onPaused() {

        }

        @Override
        public final void onProgress(long progress) {
        }

        @Override
        public final void onBufferingChanged(boolean singlePlayerBuffering) {
            // The progress spinner follows buffering, while the reporters are told only when a
            // buffering period starts.
            playerLayout.setProgressVisible(singlePlayerBuffering, false);
            if (singlePlayerBuffering && null != localReporter) {
                localReporter.onBufferStart();
            }

            if (singlePlayerBuffering && null != remoteReporter) {
                remoteReporter.onBufferStart();
            }
        }

        @Override
        public final void onPrepared(VideoPlayerEngine player) {
            if (player == null) {
                return;
            }

            // isRegistered guards against registering twice when prepare runs again, since
            // EventBus throws on a duplicate register.
            if (!EventBus.getDefault().isRegistered(VideoCardPlayerPresenter.this)) {
                EventBus.getDefault().register(VideoCardPlayerPresenter.this);
            }

            Logger.info(tag, "Media Player onPrepared ");
        }

        @Override
        public final void onError(Exception error) {
            error.printStackTrace();

            Logger.error(tag, "onError : " + error.getCause());
            // Only an IllegalStateException cause releases the player; other causes, EOFException
            // among them, are only logged.
            if (!(error.getCause() instanceof EOFException) && error.getCause() instanceof IllegalStateException) {
                release();
            }
        }

        @Override
        public final void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
            MSize viewSize = new MSize(playerView.getMeasuredWidth(), playerView.getMeasuredHeight());
            // Fits the video frame into the view's measured size and applies the result; rotation
            // and pixel ratio are not used.
            MSize displaySize = FrameSizeUtils.fitSize(new MSize(width, height), viewSize);
            playerView.setVideoSize(displaySize.width, displaySize.height);
        }

        @Override
        public final void onResetCompleted() {
            // Undoes onFirstFrameRendered and onPrepared by stopping the cache, unsubscribing and
            // resetting the card's video view.
            CacheTimerManager.getInstance().stopCache();
            if (EventBus.getDefault().isRegistered(VideoCardPlayerPresenter.this)) {
                EventBus.getDefault().unregister(VideoCardPlayerPresenter.this);
            }
            playerLayout.resetVideoViewState();
            isStartReported = false;
        }
    };

    /**
     * Does nothing without videoInfo. followState is userself when the owner is the signed-in
     * user, follow if FollowManager or the video's nFollowState reports 1, else notfollow; e.g.
     * FollowManager 0 and nFollowState 1 give follow.
     */
    private void recordVideoCount(Context context, long playDuration) {
        if (videoInfo != null) {
            VideoPlayRecorder.recordPlay(videoInfo.strPuid, videoInfo.strPver, sourceType, playDuration, videoInfo.traceRec);
            String followState = videoInfo.strOwner_uid.equals(UserServiceProxy.getUserId()) ? "userself"
                    : FollowManager.getInstance().getFollowState(videoInfo.strOwner_uid) != 1 && videoInfo.nFollowState != 1 ? "notfollow" : "follow";
            // The last argument identifies the video as puid_pver.
            VideoPlayTracker.trackPlay(AutoPlayConfig.isEnabled(context), sourceType, "", videoInfo.nDuration, playDuration,
                    followState, "", videoInfo.traceRec, videoInfo.strPuid + "_" + videoInfo.strPver);
        }
    }

    /**
     * True only while this card's play button is hidden and the shared manager is playing.
     */
    @Override
    public final boolean canExecute() {
        return playerLayout.isPlayButtonHidden() && VideoPlayerManager.getInstance(playerLayout.getContext()).isPlaying();
    }

    /**
     * Without network it shows a toast and returns before touching the player.
     */
    @Override
    public final void onExecute(Context targetContext) {
        if (!NetworkUtils.isNetworkAvailable(targetContext, true)) {
            ToastUtils.show(
                    targetContext.getApplicationContext(),
                    R.string.xiaoying_str_com_msg_network_inactive, 1);
            return;
        }
        VideoPlayerManager videoPlayer = VideoPlayerManager.getInstance(targetContext);
        // Applies the global mute setting to both the engine and the card's video view.
        videoPlayer.setMuted(AudioSettings.getInstance().isMuted());
        playerLayout.getVideoView().setSilentMode(AudioSettings.getInstance().isMuted());

        // A hidden play button marks this card as active, so it only resumes if the manager is not
        // playing.
        if (playerLayout.isPlayButtonHidden()) {
            if (!videoPlayer.isPlaying()) {
                resumePlayback();
            }
        } else {
            // Stops the shared manager before choosing a new source; a missing videoInfo or empty
            // mp4 URL then leaves it stopped.
            videoPlayer.stop();

            if (videoInfo == null || TextUtils.isEmpty(videoInfo.strMp4URL)) {
                return;
            }

            playerLayout.setPlayVideo();

            localReporter = new LocalPlayStats();
            remoteReporter = new PlayerStatsReporter();

            // Prefer a locally published file, then a downloaded copy, then the remote URL.
            String videoUrl = null;
            String strPuid = videoInfo.strPuid;
            String strPver = videoInfo.strPver;
            // Looks up a published copy by puid and version; only the first row is read, and the
            // cursor is closed on each path.
            Cursor cursor = targetContext.getContentResolver().query(ProviderConfig.getUri("Publish"),
                    new String[]{"video_local_url"},
                    "project_puid = ? AND project_version = ?",
                    new String[]{strPuid, strPver}, null);
            if (cursor != null && cursor.moveToNext()) {
                videoUrl = cursor.getString(0);
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }
            String strMp4URL = videoInfo.strMp4URL;
            String strLocalUrl = null;
            // Looks up a downloaded copy keyed by the remote mp4 URL.
            cursor = targetContext.getContentResolver().query(ProviderConfig.getUri("Download"),
                    new String[]{"local"}, "remote = ?", new String[]{strMp4URL}, null);
            if (cursor != null && cursor.moveToNext()) {
                strLocalUrl = cursor.getString(0);
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
            // A published path is kept only if non-empty and the file exists; e.g. a deleted
            // published file with an existing download falls to strLocalUrl, and with neither it
            // falls to strMp4URL.
            if (TextUtils.isEmpty(videoUrl) || !FilePathUtils.exists(videoUrl)) {
                if (!TextUtils.isEmpty(strLocalUrl) && FilePathUtils.exists(strLocalUrl)) {
                    videoUrl = strLocalUrl;
                } else {
                    videoUrl = videoInfo.strMp4URL;
                }
            }
            isPlaying = AutoPlayConfig.isEnabled(targetContext);

            // Only http and https sources go through CacheManager.getCachedUrl; a local path has
            // no scheme and is prepared as it is.
            String scheme = Uri.parse(videoUrl).getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                videoUrl = CacheManager.getInstance().getCachedUrl(videoUrl);
            }

            playerView.setPlayState(false);
            Surface surface = playerView.getSurface();

            // Set before prepare so callbacks from this prepare reach this presenter.
            VideoPlayerManager.getInstance(playerView.getContext()).setListener(playerListener);

            if (null != surface) {
                VideoPlayerManager.getInstance(playerView.getContext()).setSurface(surface);
                VideoPlayerManager.getInstance(playerView.getContext()).prepare(videoUrl);
            } else {
                // Wait for the surface; onSurfaceReady prepares the pending URL.
                hasPendingUrl = true;
                pendingUrl = videoUrl;
            }

            // Both reporters stamp their start time when prepare is requested or deferred, not at
            // first frame.
            if (null != localReporter) {
                localReporter.startTime = System.currentTimeMillis();
            }

            if (null != remoteReporter) {
                remoteReporter.startTime = System.currentTimeMillis();
            }

            // Starts playback and the progress poller right away, even when prepare waits for
            // onSurfaceReady.
            resumePlayback();

            VideoPlayScore.getInstance().startTracking(videoInfo.strPuid);

            // startHandler is optional and is notified once for each new video started here.
            if (null != startHandler) {
                startHandler.onListEnd();
            }
        }
    }

    /**
     * Keeps the screen on, starts the manager and updates the controls; removeCallbacks before
     * post keeps a single progress poller chain queued.
     */
    private void resumePlayback() {
        if (playerView == null) {
            return;
        }
        KeepScreenOnUtils.setKeepScreenOn(true, (Activity) playerView.getContext());
        if (playerView != null)
            VideoPlayerManager.getInstance(playerView.getContext()).start();
        playerView.setPlayState(true);
        playerView.refreshControls();

        playerView.removeCallbacks(progressUpdater);
        playerView.post(progressUpdater);
    }

    /**
     * Completes a deferred prepare from onExecute; with no pending URL a new surface prepares
     * nothing.
     */
    @Override
    public final void onSurfaceReady(Surface surface) {
        if (hasPendingUrl && !TextUtils.isEmpty(pendingUrl)) {
            VideoPlayerManager.getInstance(playerView.getContext()).setSurface(surface);
            VideoPlayerManager.getInstance(playerView.getContext()).prepare(pendingUrl);
            hasPendingUrl = false;
            pendingUrl = null;
        }
    }

    @Override
    public final void onPause() {
    }

    /**
     * Stops the poller, drops any deferred URL and detaches the surface before stopping the
     * manager; playerListener.onError calls this for IllegalStateException causes.
     */
    @Override
    public final void release() {

        if (null != playerView) {
            playerView.removeCallbacks(progressUpdater);
        }
        pendingUrl = null;
        hasPendingUrl = false;
        if (playerView != null) {
            VideoPlayerManager.getInstance(playerView.getContext()).setSurface(null);
            VideoPlayerManager.getInstance(playerView.getContext()).stop();
        }
    }
    /**
     * Shows the current time every 1000 ms while playing and reposts itself only while the view is
     * attached, so detaching ends the chain.
     */
    Runnable progressUpdater = new Runnable() {

        @Override
        public final void run() {
            if (playerView.isAttached()) {
                boolean isPlaying = playerView != null && VideoPlayerManager.getInstance(playerView.getContext()).isPlaying();
                if (isPlaying) {
                    long curPos = VideoPlayerManager.getInstance(playerView.getContext()).getCurrentPosition();
                    playerView.setCurrentTime(curPos);
                }
                playerView.postDelayed(this, 1000);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerEvent eventType) {
        playerView.setSilentMode(false);
    }

    /**
     * Does nothing once the play button shows. Before 10 * 1000 ms of position it checks again
     * each second; past that it checks once and shows the download hint over the share count view
     * if the 0x40000000 bit of nViewparms is set and DialogManager allows.
     */
    private Runnable shareTipChecker = new Runnable() {
        @Override
        public void run() {
            if (!playerLayout.isPlayButtonHidden()) {
                return;
            }
            if (VideoPlayerManager.getInstance(playerView.getContext())
                    .getCurrentPosition() > 10 * 1000) {
                boolean canOpen = (videoInfo.nViewparms & 0x40000000) != 0;
                View shareCountView = playerLayout.findViewById(R.id.xiaoying_com_text_share_count);
                if (shareCountView != null && canOpen && DialogManager.getInstance().canShow(shareCountView)) {
                    DialogManager.getInstance().showDownloadHint(shareCountView);
                }
            } else {
                playerLayout.postDelayed(this, 1000);
            }
        }
    };

    VideoCardListener startHandler;
}
