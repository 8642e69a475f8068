package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.selvanex.xyvideoplayer.library.ExoVideoSize;

/**
 * Adapts SimplePlayer to VideoPlayer3. It turns player state changes into VideoPlayerCallback
 * events and into the shared PlayState, and it tracks how much of the video was actually played.
 */
final class ExoVideoPlayer implements VideoPlayer3 {

    Context context;
    ExoVideoSize videoSize;
    PlayDurationTracker playDuration;
    boolean prepared;
    SimplePlayer player;
    boolean muted;
    // for query the player state
    PlayState playState;
    // 上层回调
    VideoPlayerCallback listener;
    private Surface surface;
    private DataSourceApi.Factory dataSourceFactory;
    /**
     * Of these player callbacks, only the state change and error callbacks act; the rest only
     * trace.
     */
    private PlayerApi.EventListener playerListener = new PlayerApi.EventListener() {
        @Override
        public void onTimelineChanged(MediaTimeline timeline, Object manifest, int reason) {
            Logger2.trace("onTimelineChanged timeline : " + timeline);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelections trackSelections) {
            Logger2.trace("onTracksChanged trackGroupArray : " + trackGroups);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Logger2.trace("onLoadingChanged isLoading : " + isLoading);
        }

        // playbackState 2: buffering, 3: ready, 4: ended
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Logger2.trace("onPlayerStateChanged playWhenReady : " + playWhenReady);
            Logger2.trace("onPlayerStateChanged playbackState : " + playbackState);
            Logger2.trace("onPlayerStateChanged buffer : " + player.getBufferedPercentage());

            // This is the first ready state after prepare. The prepared flag keeps this branch to
            // once per prepare. Later ready states, after buffering or a seek, take the last
            // branch instead.
            if (3 == playbackState && !prepared) {
                prepared = true;
                // set mute state for preload exoplayer
                player.setVolume(muted ? 0.f : 1.f);

                // reset play duration
                playDuration.reset();
                // If the player is ready while paused, recording starts in the last branch, once a
                // ready state arrives with playWhenReady set.
                if (playWhenReady) {
                    playDuration.startRecording(0);
                }
                // 当能继续播放时
                if (listener != null) {
                    listener.onPrepared(ExoVideoPlayer.this);
                }

                if (!muted && playWhenReady) {
                    PlayerHelper.onAudiblePlayback(context);
                }
            } else if (4 == playbackState) {
                if (listener != null&&playWhenReady) {
                    Logger2.trace("onCompletion");

                    playDuration.stopRecording(player.getDuration());
                    listener.onCompletion();
                }
                if (playState != null) {
                    playState.state = PlayState.STATE_PLAYING;
                }
            } else if (playWhenReady && 2 == playbackState) {
                if (listener != null) {
                    listener.onBufferingChanged(true);
                }
                if (playState != null) {
                    playState.state = PlayState.STATE_PREPARING;
                }
            } else if (3 == playbackState) {
                if (playWhenReady) {
                    playDuration.startRecording(getCurrentPosition());
                }

                if (listener != null) {
                    listener.onBufferingChanged(false);
                }
                if (playState != null&&prepared) {
                    playState.state = PlayState.STATE_PLAYING;
                }

                if (!muted&&playWhenReady) {
                    PlayerHelper.onAudiblePlayback(context);
                }
            }
        }

        @Override
        public void onPlayerError(PlaybackError error) {
            error.printStackTrace();
            if (listener != null) {
                listener.onError(error);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Logger2.trace("onPositionDiscontinuity reason : " + reason);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParams playbackParameters) {
            Logger2.trace("onPlaybackParametersChanged playbackParameters : " + playbackParameters);
        }

        @Override
        public void onSeekProcessed() {
            Logger2.trace("onSeekProcessed : ");
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Logger2.trace("onRepeatModeChanged repeatMode : " + repeatMode);
        }
    };
    private AnalyticsEvents analyticsListener = new AnalyticsEvents() {
        @Override
        public void onAudioSessionId(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onAudioSessionId eventTime : " + eventTime);
        }

        @Override
        public void onAudioUnderrun(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onAudioUnderrun eventTime : " + eventTime);
        }

        @Override
        public void onBandwidthEstimate(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onBandwidthEstimate eventTime : " + eventTime);
        }

        @Override
        public void onDecoderDisabled(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onDecoderDisabled eventTime : " + eventTime);
        }

        @Override
        public void onDecoderEnabled(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onDecoderEnabled eventTime : " + eventTime);
        }

        @Override
        public void onDecoderInitialized(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onDecoderInitialized eventTime : " + eventTime);
        }

        @Override
        public void onDecoderInputFormatChanged(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onDecoderInputFormatChanged eventTime : " + eventTime);
        }

        @Override
        public void onDownstreamFormatChanged(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onDownstreamFormatChanged eventTime : " + eventTime);
        }

        @Override
        public void onDroppedVideoFrames(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onDroppedVideoFrames eventTime : " + eventTime);
        }

        @Override
        public void onLoadCanceled(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onLoadCanceled eventTime : " + eventTime);
        }

        @Override
        public void onLoadCompleted(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onLoadCompleted eventTime : " + eventTime);
        }

        @Override
        public void onLoadError(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onLoadError eventTime : " + eventTime);
        }

        @Override
        public void onLoadStarted(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onLoadStarted eventTime : " + eventTime);
        }

        @Override
        public void onLoadingChanged(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onLoadingChanged eventTime : " + eventTime);
        }

        @Override
        public void onMediaPeriodCreated(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onMediaPeriodCreated eventTime : " + eventTime);
        }

        @Override
        public void onMediaPeriodReleased(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onMediaPeriodReleased eventTime : " + eventTime);
        }

        @Override
        public void onMetadata(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onMetadata eventTime : " + eventTime);
        }

        @Override
        public void onPlaybackParametersChanged(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onPlaybackParametersChanged eventTime : " + eventTime);
        }

        @Override
        public void onPlayerError(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onPlayerError eventTime : " + eventTime);
        }

        @Override
        public void onPositionDiscontinuity(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onPositionDiscontinuity eventTime : " + eventTime);
        }

        @Override
        public void onReadingStarted(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onReadingStarted eventTime : " + eventTime);
        }

        @Override
        public void onRepeatModeChanged(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onRepeatModeChanged eventTime : " + eventTime);
        }

        @Override
        public void onSeekProcessed(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onSeekProcessed eventTime : " + eventTime);
        }

        @Override
        public void onSeekStarted(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onSeekStarted eventTime : " + eventTime);
        }

        @Override
        public void onTimelineChanged(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onTimelineChanged eventTime : " + eventTime);
        }

        @Override
        public void onTracksChanged(AnalyticsEvents.EventTime eventTime) {
            Logger2.trace("onTracksChanged eventTime : " + eventTime);
        }

        // Whichever comes first, this callback or the ready state, sets the state to playing.
        @Override
        public void onRenderedFirstFrame(Surface surface) {
            Logger2.trace("onRenderedFirstFrame : " + surface);

            if (listener != null) {
                listener.onFirstFrameRendered();
            }
            if (playState != null) {
                playState.state = PlayState.STATE_PLAYING;
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            Logger2.trace("onVideoSizeChanged width : " + width);
            Logger2.trace("onVideoSizeChanged height : " + height);
            Logger2.trace("onVideoSizeChanged unappliedRotationDegrees : " + unappliedRotationDegrees);
            Logger2.trace("onVideoSizeChanged pixelWidthHeightRatio : " + pixelWidthHeightRatio);

            // Kept for getVideoSize. Reset and release clear it, so it stays null until the next
            // size change.
            videoSize = new ExoVideoSize(width, height);
            if (listener != null) {
                listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady) {
            Logger2.trace("onPlayerStateChanged playWhenReady : " + playWhenReady);
        }
    };

    /**
     * The buffer limits are handed in this same order to BufferLoadControl.
     */
    ExoVideoPlayer(Context context, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
        this.context = context.getApplicationContext();

        String userAgent = PlayerUtil.getUserAgent(this.context, "ExoPlayer");
        AdaptiveSelection.Factory trackSelectionFactory;
        // 获取可用的轨
        trackSelectionFactory = new AdaptiveSelection.Factory(new BandwidthEstimator());
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        // check the data source config by app.
        final HttpClient2.Builder dataSource = DataSourceConfig.getInstance().createDataSourceFactory();
        // 自定义数据源
        if (dataSource != null) {
            // A builder supplied through DataSourceConfig is wrapped as the HTTP source. When
            // there is none, the default source with this user agent is used.
            dataSourceFactory = new DefaultSourceFactory(context, new HttpSourceFactory(dataSource.build(), userAgent));
        } else {
            dataSourceFactory = new DefaultSourceFactory(context, userAgent);// 系统默认数据源
        }

        //加载控制
        BufferLoadControl.Builder builder = new BufferLoadControl.Builder();
        builder.setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs);
        BufferLoadControl loadControl = builder.build();
        DefaultRenderers renderersFactory = new DefaultRenderers(this.context);

        //初始化player
        player = PlayerCreator.create(this.context, renderersFactory, trackSelector, loadControl);
        player.addListener(playerListener);
        player.addAnalyticsListener(analyticsListener);


        playDuration = new PlayDurationTracker();
    }

    @Override
    public void prepare(String videoUrl) {
        Logger2.trace("prepare : " + videoUrl);
        if (TextUtils.isEmpty(videoUrl)) {
            if (listener != null) {
                listener.onError(new RuntimeException("video url is empty. "));
            }
            return;
        }

        prepared = false;
        if (surface != null) {
            player.setVideoSurface(surface);
        }
        final ExtractorSource.Factory f = new ExtractorSource.Factory(dataSourceFactory);
        Uri uri = Uri.parse(videoUrl);

        ExtractorSource mediaSource = f.createMediaSource(uri);

        // Inform the player that data is coming.
        player.prepare(mediaSource);
    }

    @Override
    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public long getPlayDuration() {
        return playDuration.playDuration;
    }

    @Override
    public ExoVideoSize getVideoSize() {
        return videoSize;
    }

    @Override
    public boolean isPlaying() {
        // Buffering, idle and ended all count as not playing, even with playWhenReady set.
        return player.getPlaybackState() == 3 && player.getPlayWhenReady();
    }

    @Override
    public void pause() {
        // Play time is measured by position, so the open span needs no closing here; the position
        // does not move while paused.
        Logger2.trace("pause ");
        player.setPlayWhenReady(false);
        // A local copy, so the listener cannot change between the null check and the call.
        VideoPlayerCallback listener = this.listener;
        if (listener != null) {
            listener.onPaused();
        }
    }

    @Override
    public void release() {
        // After this the player cannot be used again; VideoPlayerManager drops its reference and
        // builds a new one.
        player.release();
        videoSize = null;
        prepared = false;
    }

    /**
     * The open play span is closed first, while getCurrentPosition still gives the real position.
     * After seekTo(0) it would read 0 and the span would add nothing.
     */
    @Override
    public void reset() {
        // 更新播放时长
        playDuration.stopRecording(getCurrentPosition());

        if (listener != null) {
            listener.onReset();
        }

        Logger2.trace("reset ");
        // The player goes idle and back to the start but keeps its instance for the next prepare.
        player.setPlayWhenReady(false);
        player.stop(false);
        player.seekTo(0L);
        videoSize = null;

        if (playState != null) {
            playState.state = PlayState.STATE_IDLE;
        }
        prepared = false;

        // onReset fires before the teardown and onResetCompleted after it.
        if (listener != null) {
            listener.onResetCompleted();
        }
    }

    /**
     * The span up to the old position is closed before seeking, so skipped video is not counted.
     * Recording resumes from the new position on the next ready state with playWhenReady. Example:
     * play from 0, seek at 5000 to 20000, stop at 30000, giving 5000 + 10000 = 15000.
     */
    @Override
    public void seekTo(long time) {
        Logger2.trace("seekTo : " + time);
        playDuration.stopRecording(getCurrentPosition());
        player.seekTo(time);
        // This fires as soon as the seek is requested, not when the player reaches the new
        // position.
        if (listener != null) {
            listener.onSeekCompleted();
        }
    }

    @Override
    public void setListener(VideoPlayerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setMuted(boolean mute) {
        // The volume takes effect at once and is applied again on the first ready state.
        this.muted = mute;
        player.setVolume(muted ? 0.f : 1.f);

        if (prepared && !muted&&isPlaying()) {
            PlayerHelper.onAudiblePlayback(context);
        }
    }

    /**
     * The surface is stored so prepare attaches it again. A null is stored but not passed on, so
     * the player keeps its earlier surface.
     */
    @Override
    public void setSurface(Surface surface) {
        Logger2.trace("setSurface : " + surface);
        this.surface = surface;
        if (surface != null) {
            player.setVideoSurface(surface);
        }
    }

    @Override
    public void setPlayState(PlayState playState) {
        this.playState = playState;
    }

    @Override
    public void start() {
        Logger2.trace("start ");
        player.setPlayWhenReady(true);
        VideoPlayerCallback listener = this.listener;
        if (listener != null) {
            listener.onStarted();
        }
    }
}
