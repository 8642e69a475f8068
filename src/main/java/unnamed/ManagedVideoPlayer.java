/*
 * Drives the shared VideoPlayerManager for one video view through the integer playState field and
 * a Handler. Public calls such as setDataSource, start and seekTo only post messages. The handler
 * performs prepare, start, pause and seek, and re-posts a step every 50 ms until the TextureView
 * is available and the state allows it. Engine events arrive through playerCallback, which
 * getPlayer re-registers on every call; these events move the state forward (onPrepared sets 4,
 * onCompletion sets 8). The expected order is setVideoView, setListener, setDataSource, then
 * start. setSurface replays the position saved by pause or release3 when a new surface arrives.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.xyvideoplayer.library.ExoVideoSize;

import java.io.EOFException;
import java.lang.ref.WeakReference;

public class ManagedVideoPlayer
        extends AbstractVideoPlayer
        implements VideoPlayerView2.PlayerViewListener {
    private static final String TAG = "mhm";
    private int videoWidth = 0;
    private int videoHeight = 0;
    private WeakReference<Activity> activityRef = null;
    /**
     * State code as this class sets it: 1 after stop, 2 from setDataSource, 3 while preparing, 4
     * after onPrepared, 5 after start, 6 after pause, 8 after completion. Most handler steps check
     * it before acting.
     */
    private int playState = 1;
    /**
     * Set by seekTo and read by onSeekCompleted to post a start after the seek. It is volatile
     * because the handler and engine callbacks both read and write it.
     */
    private volatile boolean playOnSeek = false;
    /**
     * Guards the one-shot onRelease notification that message 107 polls for.
     */
    private boolean firstFrameRendered = false;
    /**
     * Set through setControlsVisible. When true, onCompletion seeks to 0 and plays again; when
     * false, it pauses and rewinds without playing.
     */
    private boolean stopOnComplete = false;
    /**
     * Set through setPlayWhenReady and checked first by canFineSeek.
     */
    private boolean fineSeekEnabled = false;

    /**
     * Created at field initialisation, so the Handler binds to the looper of the thread that
     * constructs this player.
     */
    private PlayerHandler handler = new PlayerHandler(this);
    private VideoPlayerView2 playerView = null;
    private String filePath = null;
    private PlayerListener playerListener = null;
    private Surface surface = null;
    /**
     * Position and state saved by pause or release3, replayed by setSurface.
     */
    private long seekPosition = 0;
    private int lastPlayState = 1;
    private boolean pausedByUser = false;
    private PlayerEvents lifecycleListener;

    private long lastPrepareTime; // 记录最近准备播放的时刻

    public PlaybackListener playbackListener; // 播放回调接口
    private boolean logBuffering = true; // 更新网络请求的buffer耗时数据

    /**
     * Passed to LoginTracker.release in release3, and reset to 0 when message 107 fires onRelease.
     */
    private int releaseToken = 0;

    public ManagedVideoPlayer(final Activity activity, PlayerEvents listener) {
        activityRef = new WeakReference<>(activity);
        lifecycleListener = listener;

    }

    // 获取播放器实例
    private VideoPlayerManager getPlayer() {
        // Every call re-registers playerCallback on the shared manager, so callbacks go to
        // whichever ManagedVideoPlayer called it last.
        VideoPlayerManager audioEngine = VideoPlayerManager.getInstance(AppContextProvider.getAppContext());
        audioEngine.setListener(playerCallback);
        return audioEngine;
    }

    /**
     * Holds the player weakly, so delayed messages do not keep a discarded player alive. Each
     * message is dropped once the player or its Activity is gone.
     */
    static final class PlayerHandler extends Handler {

        private WeakReference<ManagedVideoPlayer> playerRef = null;

        public PlayerHandler(ManagedVideoPlayer player) {
            playerRef = new WeakReference<>(player);

        }

        @Override
        public void handleMessage(Message msg) {
            ManagedVideoPlayer player = playerRef.get();
            if (player == null) {
                return;
            }
            Activity activity = player.activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Progress tick: while the state is 5, it pushes the engine position to the view
                // once a second, skipping updates while the user drags. It stops re-posting as
                // soon as the state changes.
                case 106: {
                    if (player.playState == 5) {
                        if (!player.playerView.isSeeking()) {
                            long position = player.getPlayer().getCurrentPosition();
                            player.playerView.setCurrentTime(position);
                        }

                        sendEmptyMessageDelayed(106, 1000);
                    } else {
                        break;
                    }
                }
                break;

                // Re-posts itself with no delay until the position passes 1 and a listener is set.
                // It then calls onRelease once and marks the first frame as seen.
                case 107: {
                    long position = player.getPlayer().getCurrentPosition();
                    if (!player.firstFrameRendered && position > 1 && player.playerListener != null) {
                        player.playerListener.onRelease();

                        player.firstFrameRendered = true;
                        player.releaseToken = 0;
                    } else if (!player.firstFrameRendered) {
                        sendEmptyMessageDelayed(107, 0);
                    }
                    break;
                }

                case 102: { // prepare
                    KeepScreenOnUtils.setKeepScreenOn(true, activity);
                    // Prepares only from state 2 with an available texture; otherwise it retries
                    // every 50 ms, so setDataSource may run before the surface exists.
                    if (player.playState == 2 && player.playerView.textureView.isAvailable()) {
                        Logger.info(TAG, "player prepareAsync");
                        VideoPlayerManager manager = player.getPlayer();

                        manager.setSurface(player.surface);
                        try {
                            if (player.playbackListener != null)
                                player.playbackListener.onPrepared();

                            player.playerView.setPlayState(false);
                            // State 3 is set before prepare, so a later 102 no longer matches
                            // state 2.
                            player.playState = 3;
                            manager.prepare(player.filePath);

                        } catch (IllegalStateException ex) {
                            Logger.info(TAG, "player prepareAsync failed");
                        }

                        // Prepare time, which pause later uses to log the buffering cost.
                        player.lastPrepareTime = System.currentTimeMillis();
                    } else {
                        sendEmptyMessageDelayed(102, 50);
                    }
                    break;
                }

                case 103: { // start

                    KeepScreenOnUtils.setKeepScreenOn(true, activity);
                    // Start is accepted from states 4, 6 or 8. A start posted during states 2 or 3
                    // waits in 50 ms steps until onPrepared sets 4.
                    if ((player.playState == 4 || player.playState == 6 || player.playState == 8)
                            && player.playerView.textureView.isAvailable()) {
                        Logger.info(TAG, "player start");
                        player.getPlayer().start();
                        player.playState = 5;
                        player.playOnSeek = false;
                        player.playerView.setPlayState(true);
                        player.playerView.updateControls();
                        // Removing a pending 106 first keeps a single progress loop running.
                        removeMessages(106);
                        sendEmptyMessage(106);
                    } else {
                        sendEmptyMessageDelayed(103, 50);
                    }

                    break;
                }

                case 104: { //pause
                    KeepScreenOnUtils.setKeepScreenOn(false, activity);
                    // Only state 5 is paused, but keep-screen-on is cleared in every case.
                    if (player.playState == 5) {
                        Logger.info(TAG, "player pause");
                        player.getPlayer().pause();
                        player.playerView.setPlayState(false);
                        player.playState = 6;
                        player.playerView.setPlayPauseBtnState(false);
                    }
                    break;
                }

                case 105: {
                    // Seeks only from a prepared state (4, 5, 6 or 8) with an available texture.
                    // Otherwise the queued seek is replaced by a copy posted 50 ms later, so only
                    // the newest target survives.
                    if (player.playerView.textureView.isAvailable() && (player.playState == 4
                            || player.playState == 5 || player.playState == 6 || player.playState == 8)) {
                        Logger.info(TAG, "player seekto : " + msg.arg1);
                        VideoPlayerManager manager = player.getPlayer();
                        if (player.playerListener != null) {
                            player.playerListener.onPlayError();
                        }
                        manager.seekTo(msg.arg1);
                        player.playerView.setTotalTime(manager.getDuration());
                        player.playerView.setCurrentTime(msg.arg1);
                    } else {
                        player.handler.removeMessages(105);
                        // A new Message is built because the Looper recycles the one being handled
                        // after handleMessage returns.
                        Message seek = new Message();
                        seek.what = 105;
                        seek.arg1 = msg.arg1;
                        player.handler.sendMessageDelayed(seek, 50);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (getPlayer() == null) {
            return;
        }
        this.surface = surface;
        // From saved state 5 it seeks and then resumes playback; from 4, 6 or 8 it seeks without
        // playing; any other state does nothing.
        switch (lastPlayState) {
            case 5:
                seekTo(seekPosition);
                break;
            case 8:
            case 4:
            case 6:
                seekTo2(seekPosition);
                break;
            default:
        }
    }

    @Override
    public void setVideoView(View view) {
        playerView = (VideoPlayerView2) view;
        playerView.setVideoViewListener(this);
        playerView.setVideoFineSeekListener(fineSeekListener);
    }

    @Override
    public void setDataSource(String path) {
        int width = videoWidth;
        int height = videoHeight;
        Logger.info(TAG, "filePath: " + path);
        if (path == null || getPlayer() == null) {
            return;
        }
        videoWidth = width;
        videoHeight = height;
        this.filePath = path;
        // State 2 lets message 102 prepare as soon as the texture is available.
        playState = 2;
        handler.sendEmptyMessage(102);
    }

    @Override
    public void pause() {
        Logger.info(TAG, "pause");
        // If nothing is prepared and a listener is set, this stops and reports completion instead
        // of pausing, after logging the time since prepare.
        boolean needPlay = playState == 4 || playState == 5 || playState == 6 || playState == 8;
        if (!needPlay && playerListener != null) {
            if (logBuffering && System.currentTimeMillis() - lastPrepareTime > 0 && filePath != null) {
                Log.i("NetworkStats", "buffer cost time : " + (System.currentTimeMillis() - lastPrepareTime));
            }
            stop();

            playerListener.onPlayComplete();
            return;
        }
        VideoPlayerManager audioEngine = getPlayer();
        if (audioEngine != null) {
            // Saved with state 6, so setSurface seeks back here without resuming.
            seekPosition = audioEngine.getCurrentPosition();
            lastPlayState = 6;
            audioEngine.pause();
            playerView.setPlayState(false);
            playState = 6;
            playerView.setPlayPauseBtnState(false);
        }

        if (playbackListener != null) { // 即将暂停播放
            // Reached only on the real pause path; the early-return path reports onPlayComplete
            // instead.
            playbackListener.onPaused(seekPosition);
        }
    }

    @Override
    public void start() {
        handler.sendEmptyMessage(103);
    }

    @Override
    public void seekTo(long position) {
        Logger.info(TAG, "seek and play : " + position);
        // onSeekCompleted reads playOnSeek and posts a start, so seekTo means seek then play,
        // while seekTo2 only seeks.
        seekTo2(position);
        playOnSeek = true;
    }

    public void seekTo2(long msec) {
        // Drops any queued seek so only the latest target is sent. The int cast limits positions
        // to 2147483647 ms, about 24.8 days.
        handler.removeMessages(105);
        Message msg = new Message();
        msg.what = 105;
        msg.arg1 = (int) msec;
        handler.sendMessage(msg);
    }

    @Override
    public void stop() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        KeepScreenOnUtils.setKeepScreenOn(false, activity);
        Logger.info(TAG, "uninit");
        // Clears every queued message, including retry and progress loops. It makes no engine call
        // and does nothing once the Activity is gone.
        handler.removeCallbacksAndMessages(null);
        playerView.setPlayState(false);
        playState = 1;
        firstFrameRendered = false;

    }

    @Override
    public void setControlsVisible(boolean visible) {
        stopOnComplete = visible;
    }

    @Override
    public void setPlayWhenReady(boolean set) {
        fineSeekEnabled = set;
    }

    @Override
    public void setFullScreen(boolean enter) {
        if (getPlayer() == null) {
            return;
        }
        // The full-screen flag is passed to the engine as its mute flag, so entering full screen
        // mutes.
        getPlayer().setMuted(enter);
    }

    private VideoPlayerView2.FineSeekListener fineSeekListener = new VideoPlayerView2.FineSeekListener() {
        @Override
        public void onFineSeekEnd() {
            if (getPlayer() == null) {
                return;
            }
            if (!playerView.textureView.isAvailable()) {
                return;
            }
            if (playState != 4 && playState != 5 &&
                    playState != 6 && playState != 8) {
                return;
            }
            // Seeks to where the user let go, only with a surface and a playable state.
            seekTo2(playerView.getSeekPosition());
        }

        @Override
        public boolean canFineSeek() {
            // Fine seek requires setPlayWhenReady(true), an engine, an available texture and a
            // prepared state (4, 5, 6 or 8).
            if (!fineSeekEnabled) {
                return false;
            }
            if (getPlayer() == null) {
                return false;
            }
            if (!playerView.textureView.isAvailable()) {
                return false;
            }
            if (playState != 4 && playState != 5 &&
                    playState != 6 && playState != 8) {
                return false;
            }
            return true;
        }
    };

    @Override
    public void release() {
        // Seeks to 0, and through playOnSeek plays again once the seek completes; the surface
        // teardown is in release3.
        seekTo(0);
    }

    public void release3() {
        // Saves the position and state only while the Activity is alive and not finishing, so a
        // surface recreated for the same screen resumes there through setSurface.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            if (getPlayer() != null) {
                seekPosition = getPlayer().getCurrentPosition();
                lastPlayState = playState;
            }
        }

        if (playerListener != null) {
            playerListener.onSeekStart();
        }

        if (surface != null) {
            // Queued prepare, start and seek messages are cleared before the surface is released.
            handler.removeCallbacksAndMessages(null);
            surface.release();
        }
        activityRef.get();
        LoginTracker.release(releaseToken);
    }

    @Override
    public boolean isPlaying() {
        return getPlayer().isPlaying();
    }

    @Override
    public void setSpeed(float set) {
        // Forwarded to the view as a texture scale, not to the engine.
        playerView.setTextureViewViewScale(set);
    }

    @Override
    public long getCurrentPosition() {
        return getPlayer().getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return getPlayer().getPlayDuration();
    }

    @Override
    public void setSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;

        if (getPlayer() != null) {
            ExoVideoSize mediaInfo = getPlayer().player.getVideoSize();
            // With a positive engine video size, the view gets that size fitted into width by
            // height through FrameSizeUtils.fitSize; otherwise it gets the raw width and height.
            if (mediaInfo != null && mediaInfo.width > 0 && mediaInfo.height > 0) {
                MSize glViewSize = new MSize(videoWidth, videoHeight);
                MSize mediaInfoSize = new MSize(mediaInfo.width, mediaInfo.height);
                MSize fitSize = FrameSizeUtils.fitSize(mediaInfoSize, glViewSize);
                width = fitSize.width;
                height = fitSize.height;
            }
        }

        playerView.setVideoSize(width, height);
    }

    private VideoPlayerCallback playerCallback = new VideoPlayerCallback() {
        // Completion callbacks within 1000 ms of the last handled one are ignored; for example, a
        // second call 400 ms later does nothing.
        private long lastCompleteTime = 0;

        @Override
        public void onBufferingChanged(boolean isBuffering) {
            // Buffering start maps to onBuffering and playbackListener.onStarted; buffering end
            // maps to onPlayPause.
            if (isBuffering) {
                if (playerListener != null) {
                    playerListener.onBuffering();
                }
                if (playbackListener != null) {
                    playbackListener.onStarted();
                }

            } else {
                if (playerListener != null) {
                    playerListener.onPlayPause();
                }
            }
        }

        // 已准备播放资源
        @Override
        public void onPrepared(VideoPlayerEngine videoPlayer3) {
            if (videoPlayer3 == null) {
                return;
            }
            Logger.info(TAG, "Media Player onPrepared ");
            // State 4 unblocks queued start (103) and seek (105) messages.
            playState = 4;
            playerView.setTotalTime(videoPlayer3.getDuration());
            playerView.setProgress(videoPlayer3.getDuration());

        }

        // 播放结束
        @Override
        public void onCompletion() {

            Activity activity = activityRef.get();
            long now = System.currentTimeMillis();
            if (activity != null && now - lastCompleteTime >= 1000) {
                lastCompleteTime = now;
                if (playerListener != null) {
                    playerListener.onPlayStateChanged(stopOnComplete);
                    if (stopOnComplete) {
                        seekTo(0);
                    }
                }
                // State 8 is set in both branches, and start, seek and fine seek all accept it.
                playState = 8;
                if (!stopOnComplete) {
                    playerView.setPlayState(false);
                    playerView.updateControls();
                    playerView.setPlayPauseBtnState(false);
                    getPlayer().pause();
                    seekTo2(0);
                    KeepScreenOnUtils.setKeepScreenOn(false, activity);
                }

                if (playbackListener != null) {
                    playbackListener.onCompleted();
                }
            }
        }

        // 视频流宽高发生变动
        @Override
        public void onVideoSizeChanged(final int videoWidth, final int videoHeight, final int rotate, final float par) {
            // The parameters shadow the fields, hence ManagedVideoPlayer.this for the view size.
            // Nothing changes until setSize has given a positive size. A zero video dimension
            // falls back to the view size; otherwise the video size is fitted into it.
            if (ManagedVideoPlayer.this.videoWidth <= 0 || ManagedVideoPlayer.this.videoHeight <= 0) {
            } else if (videoWidth == 0 || videoHeight == 0) {
                playerView.setVideoSize(ManagedVideoPlayer.this.videoWidth, ManagedVideoPlayer.this.videoHeight);
            } else {
                MSize glViewSize = new MSize(videoWidth, videoHeight);
                MSize fitSize = FrameSizeUtils.fitSize(glViewSize, new MSize(ManagedVideoPlayer.this.videoWidth, ManagedVideoPlayer.this.videoHeight));
                playerView.setVideoSize(fitSize.width, fitSize.height);
            }
            if (playerListener != null) {
            }
        }

        // 播放异常
        @Override
        public void onError(Exception e) {
            Logger.error(TAG, "onError : " + e.getMessage());
            // Only an error caused by EOFException is recovered: the shared engine is released and
            // the same filePath is prepared again through state 2 and message 102. Other errors
            // are only logged.
            if (e.getCause() instanceof EOFException) {
                VideoPlayerManager.getInstance(AppContextProvider.getAppContext()).release();
                playState = 2;
                handler.sendEmptyMessage(102);
            }
        }

        // 拖拽播放完成
        @Override
        public void onSeekCompleted() {
            Logger.info(TAG, "onSeekComplete and play once : " + playOnSeek);
            if (playOnSeek) {
                handler.sendEmptyMessage(103);
                playOnSeek = false;
            }
            if (playerListener != null) {
                playerListener.onSeekComplete();
            }
        }

        // 播放暂停
        @Override
        public void onPaused() {
        }

        @Override
        public void onResetCompleted() {
        }

        @Override
        public void onFirstFrameRendered() {
            // Clearing the flag and posting 107 starts the poll that fires onRelease once the
            // position moves; onSeeked receives the duration here.
            firstFrameRendered = false;
            handler.sendEmptyMessage(107);
            if (playbackListener != null) {
                playbackListener.onSeeked(getPlayer().getDuration());
            }
        }

        @Override
        public void onReset() {
            if (playerListener != null) {
            }
        }

        // 播放开始
        @Override
        public void onStarted() {
            if (playerListener != null) {
                playerListener.onPlayStart();
            }
        }

        @Override
        public void onProgress(long position) {

        }
    };

    @Override
    public void setListener(PlayerListener listener) {
        this.playerListener = listener;
    }
}
