/*
 * Wraps an Android MediaPlayer and drives it through an integer state field. Start, pause, seek,
 * prepare and progress work all go through a Handler. Its message codes 102 to 107 re-post
 * themselves every 50 ms until the state allows the step and the view's TextureView is available.
 * setDataSource registers the MediaPlayer callbacks, sets the source and posts a prepare message.
 * onPrepared then moves the state to 4, which unlocks start and seek. stop saves the position and
 * state, and onSurfaceAvailable later restores them. The Activity and this player are both held
 * weakly, so queued messages do nothing once either has been collected.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Many methods dereference videoView without a null check, so setVideoView must be called before
 * any playback or callback work.
 */
public final class VideoPlayer extends AbstractVideoPlayer implements VideoPlayerView2.PlayerViewListener {
    /**
     * The target size comes from setSize; while either value is zero, onPrepared skips resizing.
     */
    int videoWidth = 0;
    int videoHeight = 0;
    /**
     * Handler messages, release and onCompletion all return early once this reference is cleared.
     */
    WeakReference<Activity> activityRef = null;
    MediaPlayer mediaPlayer = null;
    // 播放状态：1空闲 2已设置数据源 3准备中 4已准备 5播放中 6暂停 8播放结束
    int state = 1;
    /**
     * seekTo sets this after posting the seek message. onSeekComplete turns it into a start and
     * clears it, and a successful start clears it too.
     */
    volatile boolean playAfterSeek = false;
    private PlayerEvents events = null;
    /**
     * Makes the NetworkStats timing log in buffering end fire at most once per player.
     */
    boolean firstBuffering = true;
    /**
     * Set through setControlsVisible. On completion it chooses between restarting after 500 ms and
     * rewinding to 0 with the UI reset.
     */
    boolean looping = false;
    /**
     * Set through setPlayWhenReady; it gates only canFineSeek.
     */
    boolean fineSeekEnabled = false;
    VideoPlayerView2 videoView = null;
    private String filePath = null;
    PlayerListener listener = null;
    Surface surface = null;
    /**
     * savedPosition and savedState are written by stop and pause and read by onSurfaceAvailable.
     * savedState starts at 1, so the first surface restores nothing.
     */
    private int savedPosition = 0;
    private int savedState = 1;
    /**
     * Becomes true on the first rendering-start info or when message 107 sees the position pass 1
     * ms. Before that, buffering events are not counted.
     */
    boolean renderingStarted = false;
    long prepareStartTime;
    /**
     * Counts buffering starts after rendering began; stop reports it.
     */
    int bufferCount = 0;
    /**
     * The implicit no-argument Handler constructor binds this handler to the Looper of the thread
     * that builds the player.
     */
    PlayerHandler handler = new PlayerHandler(this);

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            DebugLogger.error("onError : " + what);
            // Returning true marks the error as handled, so MediaPlayer does not go on to call
            // onCompletion for it.
            return true;
        }
    };

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp == null) {
                return;
            }

            DebugLogger.debug("Media Player onPrepared ");
            // State 4 is one of the states in which messages 103 and 105 stop retrying.
            state = 4;
            videoView.setTotalTime(mp.getDuration());
            videoView.setDuration(mp.getDuration());

            if (listener != null) {
                listener.onPlayerReady(mp);
            }

            // 告知videoView重置Size
            if (videoWidth > 0 && videoHeight > 0) {
                // Fits the video to the larger target side and keeps its aspect ratio, with
                // integer division. Example: a target of 1080x720 and a 1920x1080 video give
                // 1080x607. A target of 720x1280 gives 1920*1280/1080 = 2275 wide by 1280 high.
                int vHeight = mp.getVideoHeight();
                int vWidth = mp.getVideoWidth();
                // If MediaPlayer reports no video size, the target size is used unchanged.
                if (vHeight == 0 || vWidth == 0) {
                    videoView.resizeVideo(videoWidth, videoHeight);
                } else {
                    int finalWidth;
                    int finalHeight;
                    if (videoWidth > videoHeight) {
                        finalWidth = videoWidth;
                        finalHeight = videoWidth * mp.getVideoHeight() / mp.getVideoWidth();
                    } else {
                        finalWidth = mp.getVideoWidth() * videoHeight / mp.getVideoHeight();
                        finalHeight = videoHeight;
                    }
                    videoView.resizeVideo(finalWidth, finalHeight);
                }
            }
        }
    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        // Kept per listener instance; it debounces repeated completion callbacks.
        private long lastCompletionTime = 0;

        @Override
        public void onCompletion(MediaPlayer mp) {
            Activity activity = activityRef.get();
            long now = System.currentTimeMillis();
            if (activity == null || mp == null) {
                return;
            }
            // A completion within 1000 ms of the previous accepted one is ignored entirely.
            if (now - lastCompletionTime < 1000) {
                return;
            }
            lastCompletionTime = now;
            if (listener != null) {
                listener.onPlayStateChanged(looping);
                // The looping restart is only posted when a listener is set. It runs 500 ms later,
                // after the state below is already 8, so message 103 can start immediately.
                if (looping) {
                    handler.sendEmptyMessageDelayed(103, 500);
                }
            }

            // 成功
            state = 8;
            if (!looping) {
                videoView.setPlayState(false);
                videoView.refreshControls();
                videoView.setPlayPauseBtnState(false);
                // Rewinds without setting playAfterSeek, so the player stays paused at the start
                // until the user presses play again.
                requestSeek(0);
                KeepScreenOnUtils.setKeepScreenOn(false, activity);
            }
        }
    };

    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            DebugLogger.debug("onSeekComplete and play once : " + playAfterSeek);
            // seekTo sets this flag, which turns a plain seek into seek-then-play; requestSeek
            // alone never sets it.
            if (playAfterSeek) {
                handler.sendEmptyMessage(103);
                playAfterSeek = false;
            }
            if (listener != null) {
                listener.onSeekComplete();
            }
        }
    };

    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            DebugLogger.debug("buffer : " + percent);
            videoView.setBufferProgress(percent);
        }
    };

    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        private long bufferingStartTime;

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            DebugLogger.debug("onInfo : " + what);
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                // 通知业务方播放开始渲染
                if (listener != null) {
                    // Rendering start is reported through listener.onRelease, and the same call is
                    // used by message 107's fallback detection.
                    listener.onRelease();
                }
                renderingStarted = true;
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // 给出需要缓冲的状态
                if (listener != null) {
                    listener.onBuffering();
                }
                bufferingStartTime = System.currentTimeMillis();
                // Stalls before the first frame are treated as initial loading and are not
                // counted.
                if (renderingStarted) {
                    bufferCount++;
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                // 给出缓冲结束的状态
                if (firstBuffering && System.currentTimeMillis() - prepareStartTime > 0) {
                    Log.i("NetworkStats", "pause media after buffer end : " + (System.currentTimeMillis() - prepareStartTime));
                    firstBuffering = false;
                }
                if (listener != null) {
                    listener.onPlayPause();
                }
                // Buffering-end statistics are reported only after rendering has started, with the
                // Activity from the weak reference as context.
                if (renderingStarted) {
                    Context context = activityRef.get();
                    System.currentTimeMillis();
                    PlayStatistics.reportBufferingEnd(context);
                }
            }
            return true;
        }
    };

    // --------------------------------------------------
    //             实现VideoPlayerView回调
    // --------------------------------------------------

    // 开始播放
    @Override
    public final void start() {
        // Message 103 retries every 50 ms until the player is prepared, paused or completed and
        // the texture is available, so calling this before prepare finishes is allowed.
        handler.sendEmptyMessage(103);
    }

    // Surface可用时恢复之前的播放位置
    @Override
    public final void onSurfaceAvailable(Surface surface) {
        // No surface is stored when there is no player, so setDataSource would then also return
        // early.
        if (mediaPlayer == null) {
            return;
        }
        this.surface = surface;
        mediaPlayer.setSurface(surface);
        // Prepared, paused and completed states restore only the position. A player that was
        // playing (5) uses seekTo, so playback resumes once the seek completes.
        if (savedState == 4 || savedState == 6 || savedState == 8) {
            requestSeek(savedPosition);
        } else if (savedState == 5) {
            seekTo(savedPosition);
        }
    }

    @Override
    public final void setVideoView(View view) {
        // Throws ClassCastException unless the view is a VideoPlayerView2.
        videoView = (VideoPlayerView2) view;
        videoView.setVideoViewListener(this);
        videoView.setVideoFineSeekListener(fineSeekListener);
    }

    // 用户暂停播放
    @Override
    public final void pause() {
        DebugLogger.debug("pause");
        // These are the states in which MediaPlayer can legally pause or seek.
        boolean success = state == 4 || state == 5 || state == 6 || state == 8;

        // Pausing outside those states with a listener set resets the whole player and reports
        // onPlayComplete. Without a listener, the code falls through and posts the pause message,
        // which does nothing unless the state is 5.
        if (!success && listener != null) {
            // 若失败，重置播放器并通知回调
            if (firstBuffering && System.currentTimeMillis() - prepareStartTime > 0) {
                if (filePath != null) {
                    Log.i("NetworkStats", "buffer cost time : " + (System.currentTimeMillis() - prepareStartTime));
                }
            }
            release();
            listener.onPlayComplete();
            return;
        }

        handler.sendEmptyMessage(104);
        if (mediaPlayer != null) {
            // The position is saved even when message 104 will ignore the pause, so a later
            // surface restore uses it.
            savedPosition = mediaPlayer.getCurrentPosition();
            savedState = 6;
        }
    }


    // --------------------------------------------------
    //             初始化
    // --------------------------------------------------
    // 初始化播放器
    @Override
    public final void setDataSource(String filePath) {
        // 初始化视频大小
        int width = videoWidth;
        int height = videoHeight;

        // 参数不合法时直接返回
        DebugLogger.debug("filePath: " + filePath);
        DebugLogger.debug("mMediaPlayer: " + mediaPlayer);
        DebugLogger.debug("mSurface: " + surface);
        // A surface is needed, and it only arrives through onSurfaceAvailable after the
        // MediaPlayer exists.
        if ((filePath == null) || (mediaPlayer == null) || (surface == null)) {
            return;
        }

        videoWidth = width;
        videoHeight = height;
        this.filePath = filePath;

        try {
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            mediaPlayer.setOnInfoListener(infoListener);

            mediaPlayer.setDataSource(filePath);
            // The state moves to 2 only if setDataSource did not throw.
            state = 2;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Posted even after an exception. Message 102 keeps re-posting itself every 50 ms until
        // the state is 2 and the texture is available.
        handler.sendEmptyMessage(102);
    }

    // --------------------------------------------------
    //                创建实例以及初始化回调
    // --------------------------------------------------

    public VideoPlayer(Activity aCtx, PlayerEvents cb) {
        activityRef = new WeakReference<Activity>(aCtx);
        events = cb;
        mediaPlayer = new MediaPlayer();
        // Puts the new player into MediaPlayer's Idle state, which matches the initial state value
        // 1.
        mediaPlayer.reset();
    }

    // --------------------------------------------------
    //                  外接接口(设置)
    // --------------------------------------------------

    // 从头开始播放
    public final void replay() {
        // Goes through seekTo, so playback starts once the seek to 0 completes.
        seekTo(0L);
    }

    @Override
    public final void setSpeed(float scale) {
        // Only the view's texture scale changes; nothing on the MediaPlayer is touched here.
        videoView.setTextureViewViewScale(scale);
    }

    // 通知VideoView调整大小
    @Override
    public final void setSize(int width, int height) {
        // The stored size is also used by the next onPrepared to fit the video's aspect ratio.
        videoWidth = width;
        videoHeight = height;
        videoView.resizeVideo(width, height);
    }

    // seek并播放
    @Override
    public final void seekTo(long pos) {
        DebugLogger.debug("seek and play : " + pos);
        // The seek is only queued here, so the flag is set before message 105 runs on the handler.
        requestSeek(pos);
        playAfterSeek = true;
    }

    // 设置回调
    @Override
    public final void setListener(PlayerListener cb) {
        listener = cb;
    }

    @Override
    public final void setPlayWhenReady(boolean enable) {
        this.fineSeekEnabled = enable;
    }

    // --------------------------------------------------
    //          内部接口
    // --------------------------------------------------

    // 停止播放
    @Override
    public final void stop() {
        if (mediaPlayer != null) {
            // The snapshot taken before stopping lets onSurfaceAvailable restore position and play
            // state later.
            savedPosition = mediaPlayer.getCurrentPosition();
            savedState = state;
            mediaPlayer.stop();
            // A stopped MediaPlayer keeps its data source but must be prepared again, so seeks
            // and starts wait until then.
            state = 2;
        }

        if (listener != null) {
            listener.onSeekStart();
        }

        if (surface != null) {
            // Drops every pending message, including retries and the progress loop, before the
            // surface is released. A new surface must come through onSurfaceAvailable.
            handler.removeCallbacksAndMessages(null);
            surface.release();
        }

        activityRef.get();
        // Reports the number of buffering stalls seen after rendering began.
        PlayStatistics.reportStop(bufferCount);
    }

    final void requestSeek(long pos) {
        // Removing any pending seek first coalesces rapid requests, so only the latest target is
        // carried out.
        handler.removeMessages(105);
        Message msg = new Message();
        msg.what = 105;
        // Narrowed to int milliseconds; positions beyond Integer.MAX_VALUE wrap around.
        msg.arg1 = (int) pos;
        handler.sendMessage(msg);
    }

    @Override
    public final void setControlsVisible(boolean enable) {
        // Despite the method name, this only toggles looping on completion.
        this.looping = enable;
    }

    @Override
    public final void setFullScreen(boolean enable) {
        if (mediaPlayer != null) {
            if (enable) {
                // true mutes both channels; false restores full volume.
                mediaPlayer.setVolume(0, 0);
            } else {
                mediaPlayer.setVolume(1, 1);
            }
        }
    }

    @Override
    public final boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    @Override
    public final long getCurrentPosition() {
        if (mediaPlayer == null) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public final long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public final void release() {
        Activity activity = activityRef.get();
        // If the Activity is gone, nothing is reset, including the state and pending messages.
        if (activity == null) {
            return;
        }

        KeepScreenOnUtils.setKeepScreenOn(false, activity);

        DebugLogger.debug("uninit");
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            // reset keeps the same MediaPlayer object, so setDataSource can reuse it later.
            mediaPlayer.reset();
        }
        videoView.setPlayState(false);
        // State 1 matches MediaPlayer's Idle state after reset; renderingStarted is cleared so the
        // next session counts buffering afresh.
        state = 1;
        renderingStarted = false;
    }

    private VideoPlayerView2.FineSeekListener fineSeekListener = new VideoPlayerView2.FineSeekListener() {
        private long seekPosition = 0;

        @Override
        public boolean canFineSeek() {
            // Fine seeking needs the enable flag, an available texture, and a prepared, playing,
            // paused or completed state.
            if (fineSeekEnabled && mediaPlayer != null && videoView.textureView.isAvailable() && (state == 4 || state == 5 || state == 6 || state == 8)) {
                return true;
            }
            return false;
        }

        @Override
        public void reset() {
            seekPosition = 0;
        }

        @Override
        public void onFineSeek() {
            if (mediaPlayer != null && videoView.textureView.isAvailable() && (state == 4 || state == 5 || state == 6 || state == 8)) {
                requestSeek(seekPosition);
            }
        }
    };

    /**
     * Holds the player weakly, so queued messages do not keep it alive.
     */
    static final class PlayerHandler extends Handler {
        private WeakReference<VideoPlayer> player = null;

        public PlayerHandler(VideoPlayer p) {
            player = new WeakReference<VideoPlayer>(p);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayer p = player.get();
            if (p == null) {
                return;
            }
            Activity activity = p.activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 103: {
                    // The screen is kept on even while this message is still retrying.
                    KeepScreenOnUtils.setKeepScreenOn(true, activity);
                    boolean canStart = p.state == 4 || p.state == 6 || p.state == 8;
                    if (canStart && p.videoView.textureView.isAvailable()) {
                        DebugLogger.debug("player start");
                        p.mediaPlayer.start();
                        p.state = 5;
                        p.playAfterSeek = false;
                        p.videoView.setPlayState(true);
                        p.videoView.refreshControls();
                        // Removing a pending 106 first ensures only one progress loop runs after
                        // repeated starts.
                        removeMessages(106);
                        sendEmptyMessage(106);
                        // Message 107 polls for the first rendered frame, as a fallback to the
                        // rendering-start info.
                        sendEmptyMessage(107);
                    } else {
                        sendEmptyMessageDelayed(103, 50);
                    }
                    break;
                }

                case 104:
                    KeepScreenOnUtils.setKeepScreenOn(false, activity);
                    // Only a playing player is paused; other states are left as they are.
                    if (p.state == 5) {
                        DebugLogger.debug("player pause");
                        p.mediaPlayer.pause();
                        p.videoView.setPlayState(false);
                        p.state = 6;
                        p.videoView.setPlayPauseBtnState(false);
                    }
                    break;

                case 105: {
                    if (p.videoView.textureView.isAvailable() && (p.state == 4 || p.state == 5 || p.state == 6 || p.state == 8)) {
                        DebugLogger.debug("player seekto : " + msg.arg1);
                        if (p.listener != null) {
                            // listener.onPlayError is called before every seek that is actually
                            // carried out.
                            p.listener.onPlayError();
                        }
                        p.mediaPlayer.seekTo(msg.arg1);
                        p.videoView.setTotalTime(p.mediaPlayer.getDuration());
                        p.videoView.setCurrentTime(msg.arg1);
                    } else {
                        // Retries in 50 ms with only this target kept, discarding any other
                        // pending seek.
                        int seekPos = msg.arg1;
                        p.handler.removeMessages(105);
                        Message newMsg = new Message();
                        newMsg.what = 105;
                        newMsg.arg1 = seekPos;
                        p.handler.sendMessageDelayed(newMsg, 50);
                    }
                    break;
                }

                case 106: {
                    // Updates the shown time once a second while playing; the loop ends by itself
                    // when the state leaves 5.
                    if (p.state == 5) {
                        if (p.videoView.isProgressUpdatable()) {
                            int currentTime = p.mediaPlayer.getCurrentPosition();
                            p.videoView.setCurrentTime(currentTime);
                        }
                        sendEmptyMessageDelayed(106, 1000);
                    }
                    break;
                }

                case 107: {
                    int currentTime = p.mediaPlayer.getCurrentPosition();
                    // A position past 1 ms with a listener set counts as rendering started;
                    // bufferCount is then reset to 0.
                    if (!p.renderingStarted && currentTime > 1 && p.listener != null) {
                        p.listener.onRelease();
                        p.renderingStarted = true;
                        p.bufferCount = 0;
                    } else if (!p.renderingStarted) {
                        // Re-posts itself with no delay until rendering is detected.
                        sendEmptyMessageDelayed(107, 0);
                    }
                    break;
                }

                case 102: {
                    KeepScreenOnUtils.setKeepScreenOn(true, activity);
                    boolean canPrepare = p.state == 2;
                    if (canPrepare && p.videoView.textureView.isAvailable()) {
                        DebugLogger.debug("player prepareAsync");
                        // The surface is set again because it may have changed since
                        // setDataSource.
                        p.mediaPlayer.setSurface(p.surface);
                        try {
                            p.mediaPlayer.prepareAsync();
                        } catch (java.lang.IllegalStateException e) {
                            DebugLogger.debug("player prepareAsync failed");
                        }
                        p.videoView.setPlayState(false);
                        p.state = 3;
                        // Starts the timer used by the buffering-end and pause timing logs.
                        p.prepareStartTime = System.currentTimeMillis();
                    } else {
                        sendEmptyMessageDelayed(102, 50);
                    }
                    break;
                }
            }
        }
    }

}
