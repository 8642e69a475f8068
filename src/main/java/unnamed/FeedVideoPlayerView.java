/*
 * Custom FrameLayout that plays a feed video through the shared VideoPlayerManager on a
 * TextureView surface, fits the video to the screen size and records playback statistics.
 * bindVideoInfo stores the video and source and lays out the views. resumePlayback then checks
 * auto-play consent, waits for a valid surface, prepares the URL and starts. A resume that finds
 * no surface sets resumePending, and the next available surface texture retries the resume. The
 * player callback loops playback, posts progress on EventBus, applies a stored seek on the first
 * frame and finishes the statistics on reset.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;
import com.selvanex.teldedex.community.video.feed.model.VideoTimerEvent;

import androidx.databinding.DataBindingUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于处理 Feed 页面的视频播放逻辑和 UI
 */
public final class FeedVideoPlayerView extends FrameLayout {
    /**
     * Set when resumePlayback found no valid surface. The surface-available callback clears it and
     * resumes again.
     */
    public boolean resumePending;
    public FeedVideoPreviewBinding viewHolder;
    /**
     * When true, resumePlayback prepares but does not start. Only a first play sets it back to
     * false.
     */
    public boolean playbackPaused;
    public Runnable runnable;
    /**
     * Screen width and height read once at construction. Both layout paths measure against it.
     */
    private MSize containerSize;
    /**
     * Chooses how resumePlayback builds the URL, and ActionMapper turns it into the stats source.
     */
    private int sourceType;
    private String sourceId;
    private String sourceExtra;
    /**
     * Replaced on each first play, stamped with startTime when prepare is issued, and finished in
     * onReset.
     */
    private LocalPlayStats playStats;
    private PlayerStatsReporter resumeStats;
    /**
     * Applied once on the first rendered frame and then zeroed; a value of 0 or less means no
     * seek.
     */
    private long seekPosWhenPrepareReady;
    private FeedVideoViewListener listener;
    /** After a start from the play button: hides the button again once the video plays. */
    public final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            viewHolder.setControlsVisible(!VideoPlayerManager.getInstance(getContext()).isPlaying());
        }
    };
    private final VideoPlayerCallback playerCallback = new VideoPlayerCallback() {
        @Override
        public void onBufferingChanged(boolean buffering) {
            // Only the start of buffering is recorded.
            if (buffering && playStats != null) {
                playStats.onBufferStart();
            }
        }

        @Override
        public void onCompletion() {
            // Feed videos loop.
            if (playStats != null) {
                // The flag stays set across the restart until a first play creates new stats.
                playStats.completed = true;
            }
            VideoPlayerManager manager = VideoPlayerManager.getInstance(getContext());
            manager.seekTo(0L);
            manager.start();
        }

        @Override
        public void onError(Exception e) {
            // On error the playing state is cleared and the controls are shown.
            viewHolder.setPlaying(false);
            viewHolder.setControlsVisible(true);
        }

        @Override
        public void onFirstFrameRendered() {
            viewHolder.setPlaying(true);
            // A seek stored before prepare is applied only once frames render. It is then cleared
            // so a later first frame does not repeat it.
            if (seekPosWhenPrepareReady > 0) {
                VideoPlayerManager.getInstance(getContext()).seekTo(seekPosWhenPrepareReady);
                seekPosWhenPrepareReady = 0;
            }
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onPrepared(VideoPlayerEngine videoPlayer) {
        }

        @Override
        public void onProgress(long progress) {
            // Every progress tick is posted to the default EventBus as a VideoTimerEvent.
            EventBus.getDefault().post(new VideoTimerEvent((int) progress));
        }

        @Override
        public void onReset() {
            // The play is over: its statistics are recorded.
            FeedVideoInfo info = viewHolder.getVideoInfo();
            long played = VideoPlayerManager.getInstance(getContext()).getPlayDuration();
            if (info != null) {
                // Both stats objects get the same fields and the same total play duration. Each
                // one finishes only if its startTime was set, that is, if a prepare was issued
                // since it was created.
                for (LocalPlayStats stats : new LocalPlayStats[]{playStats, resumeStats}) {
                    if (stats != null && stats.startTime > 0) {
                        stats.puid = info.puid;
                        stats.pver = info.pver;
                        stats.traceId = info.traceRec;
                        stats.from = ActionMapper.mapAction(sourceType, sourceId);
                        stats.playDuration = played;
                        stats.finish();
                    }
                }
            }
            viewHolder.setPlaying(false);
        }

        @Override
        public void onResetCompleted() {
        }

        @Override
        public void onSeekCompleted() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }
    };
    /**
     * Built from the TextureView's SurfaceTexture when it becomes available, and released and
     * nulled when it is destroyed.
     */
    private Surface surface;

    /**
     * 恢复播放；isFirstPlay 为 true 时重置播放统计，surface 不可用时标记 resumePending
     */
    public final void resumePlayback(boolean isFirstPlay) {
        DebugLogger.debug("onViewResume");

        if (isFirstPlay) {
            //第一次
            playbackPaused = false;
            viewHolder.setControlsVisible(false);
            // Stats objects are replaced only on a first play. Retries from the dialog or the
            // surface callback reuse them.
            playStats = new LocalPlayStats();
            resumeStats = new PlayerStatsReporter();
        }


        if (viewHolder != null && viewHolder.getVideoInfo() != null
                && !TextUtils.isEmpty(viewHolder.getVideoInfo().videoUrl)) {


            // Without auto-play permission a dialog asks first, and this call stops. The confirm
            // button re-enters with isFirstPlay false, and the other button does nothing.
            if (!AutoPlayConfig.isAutoPlayAllowed(getContext())) {
                AutoPlayConfig.showDialog(getContext(), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resumePlayback(false);

                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                return;
            }

            // Recorded before the surface check, so a play that must wait for the surface still
            // marks here.
            AutoPlayConfig.markPlayed(getContext());

            VideoPlayerManager playerManager = VideoPlayerManager.getInstance(getContext());


            // surface 不可用时等待 surface 就绪后再恢复
            if (null != surface && surface.isValid()) {
            } else {
                resumePending = true;
                return;
            }


            // A finishing activity gets no playback.
            if ((getContext() instanceof Activity) && ((Activity) getContext()).isFinishing()) {
                return;
            }

            // Mute state, surface and callback are set on the shared manager before prepare.
            playerManager.setMuted(AudioSettings.getInstance().isMuted());
            playerManager.setSurface(surface);
            playerManager.setListener(playerCallback);
            String playUrl = null;


            // Source 102 plays videoUrl as it is. Other sources use CacheManager's URL for http
            // and https, and the raw value for any other scheme, such as a plain file path with no
            // scheme.
            if (sourceType == 102) {
                playUrl = viewHolder.getVideoInfo().videoUrl;
            } else {
                Uri uri = Uri.parse(viewHolder.getVideoInfo().videoUrl);
                String scheme = uri.getScheme();
                if (!"http".equals(scheme) && !"https".equals(scheme)) {
                    playUrl = viewHolder.getVideoInfo().videoUrl;
                } else {
                    playUrl = CacheManager.getInstance()
                            .getCachedUrl(viewHolder.getVideoInfo().videoUrl);
                }

                // Source 48 also builds feed tracking parameters from the puid and the mapped
                // action.
                if (sourceType == 48) {
                    String action = ActionMapper.mapAction(sourceType, sourceId);
                    String pid = viewHolder.getVideoInfo().puid;
                    VideoSourceTrackingParams.buildFeedParams(pid, action);
                }
            }

            playerManager.prepare(playUrl);


            if (playStats != null) {
                // Statistics time starts when prepare is issued, not at the first frame.
                playStats.startTime = System.currentTimeMillis();
            }


            if (resumeStats != null) {
                resumeStats.startTime = System.currentTimeMillis();
            }


            // A paused view is prepared but left unstarted.
            if (!playbackPaused) {
                playerManager.start();
            }
        }
    }

    /** Pauses the shared player (the feed leaves the screen). */
    public static void pauseAll() {
        VideoPlayerManager.getInstance(AppContextProvider.getAppContext()).pause();
    }

    public static void logViewPause() {
        DebugLogger.info("onViewPause");
    }



    /**
     * The texture view always takes videoSize, and the cover always copies the container's final
     * size.
     */
    private void layoutVideo(MSize videoSize, MSize containerSize, boolean isAllvideo) {

        FrameLayout.LayoutParams containerParams =
                (FrameLayout.LayoutParams) viewHolder.videoLayout.getLayoutParams();
        FrameLayout.LayoutParams videoParams =
                (FrameLayout.LayoutParams) viewHolder.textureView.getLayoutParams();
        FrameLayout.LayoutParams coverParams =
                (FrameLayout.LayoutParams) viewHolder.coverImage.getLayoutParams();

        //控制宽高
        videoParams.width = videoSize.width;
        videoParams.height = videoSize.height;
        // Upscaling happens only when isAllvideo is false and the video's width is below the
        // container's.
        if (!isAllvideo && videoSize.width < containerSize.width) {
            // 视频宽度小于容器宽度时放大视频以铺满宽度
            containerParams.width = containerSize.width;
            containerParams.height = videoSize.height;

            // Example: a container width of 720 and a video width of 360 give 721 / 360 ≈ 2.003, so the
            // scaled video ends one unit past the container rather than short of it. Both axes use
            // this factor, so the video grows past the container height taken from videoSize.height.
            float scale = (containerSize.width + 1) * 1.0f / videoSize.width;
            viewHolder.textureView.setScaleX(scale);
            viewHolder.textureView.setScaleY(scale);
        } else {
            containerParams.width = videoSize.width;
            containerParams.height = videoSize.height;
            viewHolder.textureView.setScaleX(1);
            viewHolder.textureView.setScaleY(1);
        }



        coverParams.width = containerParams.width;
        coverParams.height = containerParams.height;

        viewHolder.videoLayout.requestLayout();
    }

    public final void bindVideoInfo(FeedVideoInfo videoInfo, int sourceType, String sourceId,
                                    String sourceExtra) {
        DebugLogger.debug("bindVideoInfo");
        viewHolder.setVideoInfo(videoInfo);
        viewHolder.setPlaying(false);
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.sourceExtra = sourceExtra;

        // Lays out against the full screen, with widening allowed.
        MSize videoSize = new MSize(viewHolder.getVideoInfo().width, viewHolder.getVideoInfo().height);
        layoutVideo(FrameSizeUtils.fitSize(videoSize, containerSize), containerSize, false);
    }

    public final void setFeedVideoViewListener(FeedVideoViewListener listener) {
        this.listener = listener;
    }

    public final void setHorOrVerUI(boolean isVer) {

        // isVer swaps containerSize's components for the screen size, e.g. (1080, 1920) becomes
        // (1920, 1080). Otherwise the two keep their order.
        int height=  isVer ? containerSize.height : containerSize.width;
        int width=  isVer ? containerSize.width : containerSize.height;

        MSize videoSize = new MSize(viewHolder.getVideoInfo().width, viewHolder.getVideoInfo().height);
        MSize screenSize = new MSize(height, width);

        // With isVer true, layoutVideo never widens the video by scaling.
        layoutVideo(FrameSizeUtils.fitSize(videoSize, screenSize), screenSize, isVer);
    }

    public final void setSeekPosWhenPrepareReady(long seekPosWhenPrepareReady) {
        this.seekPosWhenPrepareReady = seekPosWhenPrepareReady;
    }

    public FeedVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this view and binds a ParentRef whose owner is this view.
        viewHolder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.comm_view_feed_video_video, this, true);
        ParentRef parentRef = new ParentRef();
        parentRef.owner = this;
        viewHolder.setVariable(CommunityBR.parentRef, parentRef);
        // The screen size is read once here; setHorOrVerUI reorders it instead of reading it
        // again.
        containerSize = new MSize(ScreenInfo.getInstance().width, ScreenInfo.getInstance().height);
        viewHolder.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // A resume that was waiting for a surface runs as soon as one exists.
                surface = new Surface(surfaceTexture);
                if (resumePending) {
                    resumePending = false;
                    resumePlayback(false);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // The Surface wrapper is released and nulled, so resumePlayback waits again.
                // Returning true lets TextureView release the SurfaceTexture.
                if (surface != null) {
                    surface.release();
                }
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }


    public interface FeedVideoViewListener {


    }

    /**
     * Holder bound to the layout as parentRef; the constructor sets owner to this view.
     */
    public final class ParentRef {
        public FeedVideoPlayerView owner;
    }
}
