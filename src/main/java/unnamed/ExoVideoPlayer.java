/*
 * The constructor builds one ExoPlayer with an adaptive track selector, the given buffer limits
 * and a data source factory picked from DataSourceConfig, then attaches a player listener and an
 * analytics listener. prepare loads a URL as a progressive media source, and start, pause, seekTo
 * and reset then change playWhenReady and the position. Most of the work happens in the player
 * listener. The first ready state after prepare applies the volume, restarts the duration tracker
 * and fires onPrepared, and later states report buffering, completion and PlayState changes. The
 * prepared flag, the muted flag and the tracker are shared by these callbacks and the public
 * methods, so prepare, reset and release clear prepared to make the next ready state count as a
 * fresh preparation.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.selvanex.xyvideoplayer.library.ExoVideoSize;

import java.io.IOException;

/**
 * Adapts ExoPlayer to VideoPlayerEngine. It turns player state changes into VideoPlayerCallback
 * events and into the shared PlayState, and it tracks how much of the video was actually played.
 */
final class ExoVideoPlayer implements VideoPlayerEngine {

    /**
     * Application context from the constructor, used for the user agent, the player's components
     * and the PlayerHelper calls.
     */
    Context context;
    /**
     * Last size from onVideoSizeChanged, returned by getVideoSize; null before the first size
     * event and after reset or release.
     */
    ExoVideoSize videoSize;
    /**
     * Adds up played spans: the state listener opens them, while completion, reset and seekTo
     * close them.
     */
    PlayDurationTracker playDuration;
    /**
     * False from prepare, reset or release until the next ready state; that transition is the one
     * that fires onPrepared, and while the flag is true later ready states are handled as resumes.
     */
    boolean prepared;
    ExoPlayer player;
    /**
     * Set only by setMuted; it is applied as volume 0 or 1 there and again on the first ready
     * state, so muting before preparation still holds.
     */
    boolean muted;
    // for query the player state
    PlayState playState;
    // 上层回调
    VideoPlayerCallback listener;
    /**
     * Kept so prepare can attach it again; a null surface is stored but never passed to the
     * player.
     */
    private Surface surface;
    /**
     * Chosen once in the constructor; every media source built by prepare reads through it.
     */
    private DataSource.Factory dataSourceFactory;
    /**
     * Of these callbacks only onPlayerStateChanged and onPlayerError act; the others just trace.
     */
    private Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            DebugLogger.trace("onTimelineChanged timeline : " + timeline);
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            DebugLogger.trace("onTracksChanged tracks : " + tracks);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            DebugLogger.trace("onLoadingChanged isLoading : " + isLoading);
        }

        // playbackState 2: buffering, 3: ready, 4: ended
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            DebugLogger.trace("onPlayerStateChanged playWhenReady : " + playWhenReady);
            DebugLogger.trace("onPlayerStateChanged playbackState : " + playbackState);
            DebugLogger.trace("onPlayerStateChanged buffer : " + player.getBufferedPercentage());

            // First ready state since prepared was cleared. Example: prepare then start, state 3
            // arrives with playWhenReady true, so prepared becomes true, the tracker restarts from
            // 0 and onPrepared fires once; PlayState is not touched in this branch.
            if (3 == playbackState && !prepared) {
                prepared = true;
                // set mute state for preload exoplayer
                player.setVolume(muted ? 0.f : 1.f);

                // reset play duration
                playDuration.reset();
                if (playWhenReady) {
                    // A prepare without start only marks the media ready; recording then waits for
                    // a later ready state with playWhenReady true.
                    playDuration.startRecording(0);
                }
                // 当能继续播放时
                if (listener != null) {
                    listener.onPrepared(ExoVideoPlayer.this);
                }

                // PlayerHelper is called only for audible playback: not muted and meant to play.
                if (!muted && playWhenReady) {
                    PlayerHelper.onAudiblePlayback(context);
                }
            } else if (4 == playbackState) {
                if (listener != null&&playWhenReady) {
                    DebugLogger.trace("onCompletion");

                    playDuration.stopRecording(player.getDuration());
                    listener.onCompletion();
                }
                if (playState != null) {
                    playState.state = PlayState.STATE_PAUSED;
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

        // The exception goes to onError as it is; PlaybackException extends Exception, so no
        // wrapping is needed.
        @Override
        public void onPlayerError(PlaybackException error) {
            error.printStackTrace();
            if (listener != null) {
                listener.onError(error);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            DebugLogger.trace("onPositionDiscontinuity reason : " + reason);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            DebugLogger.trace("onPlaybackParametersChanged playbackParameters : " + playbackParameters);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            DebugLogger.trace("onRepeatModeChanged repeatMode : " + repeatMode);
        }
    };
    /**
     * Only onRenderedFirstFrame and onVideoSizeChanged do more than trace.
     */
    private AnalyticsListener analyticsListener = new AnalyticsListener() {
        @Override
        public void onAudioSessionIdChanged(AnalyticsListener.EventTime eventTime, int audioSessionId) {
            DebugLogger.trace("onAudioSessionId eventTime : " + eventTime);
        }

        @Override
        public void onAudioUnderrun(AnalyticsListener.EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
            DebugLogger.trace("onAudioUnderrun eventTime : " + eventTime);
        }

        @Override
        public void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
            DebugLogger.trace("onBandwidthEstimate eventTime : " + eventTime);
        }

        @Override
        public void onVideoDisabled(AnalyticsListener.EventTime eventTime, DecoderCounters counters) {
            DebugLogger.trace("onDecoderDisabled eventTime : " + eventTime);
        }

        @Override
        public void onVideoEnabled(AnalyticsListener.EventTime eventTime, DecoderCounters counters) {
            DebugLogger.trace("onDecoderEnabled eventTime : " + eventTime);
        }

        @Override
        public void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
            DebugLogger.trace("onDecoderInitialized eventTime : " + eventTime);
        }

        @Override
        public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format) {
            DebugLogger.trace("onDecoderInputFormatChanged eventTime : " + eventTime);
        }

        @Override
        public void onDownstreamFormatChanged(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
            DebugLogger.trace("onDownstreamFormatChanged eventTime : " + eventTime);
        }

        @Override
        public void onDroppedVideoFrames(AnalyticsListener.EventTime eventTime, int droppedFrames, long elapsedMs) {
            DebugLogger.trace("onDroppedVideoFrames eventTime : " + eventTime);
        }

        @Override
        public void onLoadCanceled(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            DebugLogger.trace("onLoadCanceled eventTime : " + eventTime);
        }

        @Override
        public void onLoadCompleted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            DebugLogger.trace("onLoadCompleted eventTime : " + eventTime);
        }

        @Override
        public void onLoadError(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
            DebugLogger.trace("onLoadError eventTime : " + eventTime);
        }

        @Override
        public void onLoadStarted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            DebugLogger.trace("onLoadStarted eventTime : " + eventTime);
        }

        @Override
        public void onIsLoadingChanged(AnalyticsListener.EventTime eventTime, boolean isLoading) {
            DebugLogger.trace("onLoadingChanged eventTime : " + eventTime);
        }



        @Override
        public void onMetadata(AnalyticsListener.EventTime eventTime, Metadata metadata) {
            DebugLogger.trace("onMetadata eventTime : " + eventTime);
        }

        @Override
        public void onPlaybackParametersChanged(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
            DebugLogger.trace("onPlaybackParametersChanged eventTime : " + eventTime);
        }

        @Override
        public void onPlayerError(AnalyticsListener.EventTime eventTime, PlaybackException error) {
            DebugLogger.trace("onPlayerError eventTime : " + eventTime);
        }

        @Override
        public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, int reason) {
            DebugLogger.trace("onPositionDiscontinuity eventTime : " + eventTime);
        }


        @Override
        public void onRepeatModeChanged(AnalyticsListener.EventTime eventTime, int repeatMode) {
            DebugLogger.trace("onRepeatModeChanged eventTime : " + eventTime);
        }


        @Override
        public void onSeekStarted(AnalyticsListener.EventTime eventTime) {
            DebugLogger.trace("onSeekStarted eventTime : " + eventTime);
        }

        @Override
        public void onTimelineChanged(AnalyticsListener.EventTime eventTime, int reason) {
            DebugLogger.trace("onTimelineChanged eventTime : " + eventTime);
        }

        @Override
        public void onTracksChanged(AnalyticsListener.EventTime eventTime, Tracks tracks) {
            DebugLogger.trace("onTracksChanged eventTime : " + eventTime);
        }

        // The first rendered frame sets PlayState to playing and fires onFirstFrameRendered,
        // whatever the state listener set before.
        @Override
        public void onRenderedFirstFrame(AnalyticsListener.EventTime eventTime, Object surface, long renderTimeMs) {
            DebugLogger.trace("onRenderedFirstFrame : " + surface);

            if (listener != null) {
                listener.onFirstFrameRendered();
            }
            if (playState != null) {
                playState.state = PlayState.STATE_PLAYING;
            }
        }

        @Override
        public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, VideoSize size) {
            int width = size.width;
            int height = size.height;
            int unappliedRotationDegrees = size.unappliedRotationDegrees;
            float pixelWidthHeightRatio = size.pixelWidthHeightRatio;
            DebugLogger.trace("onVideoSizeChanged width : " + width);
            DebugLogger.trace("onVideoSizeChanged height : " + height);
            DebugLogger.trace("onVideoSizeChanged unappliedRotationDegrees : " + unappliedRotationDegrees);
            DebugLogger.trace("onVideoSizeChanged pixelWidthHeightRatio : " + pixelWidthHeightRatio);

            // A new size object replaces the old one on every change; rotation and pixel ratio
            // reach only the callback.
            videoSize = new ExoVideoSize(width, height);
            if (listener != null) {
                listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            }
        }

        @Override
        public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {
            DebugLogger.trace("onPlayerStateChanged playWhenReady : " + playWhenReady);
        }
    };

    /**
     * The buffer limits are handed in this same order to DefaultLoadControl.
     */
    ExoVideoPlayer(Context context, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
        // The application context is stored, while the two DataSource factories below receive the
        // context passed in.
        this.context = context.getApplicationContext();

        // The user agent only matters when no custom factory is configured.
        String userAgent = Util.getUserAgent(this.context, "ExoPlayer");
        AdaptiveTrackSelection.Factory trackSelectionFactory;
        // 获取可用的轨
        trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this.context, trackSelectionFactory);
        // check the data source config by app.
        final DataSource.Factory dataSource = DataSourceConfig.getInstance().createDataSourceFactory();
        // 自定义数据源
        if (dataSource != null) {
            // A source factory supplied through DataSourceConfig is used for the network. When
            // there is none, the default HTTP source with this user agent is used.
            dataSourceFactory = new DefaultDataSource.Factory(context, dataSource);
        } else {
            dataSourceFactory = new DefaultDataSource.Factory(context, new DefaultHttpDataSource.Factory().setUserAgent(userAgent));// 系统默认数据源
        }

        //加载控制
        DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
        // The builder rejects inconsistent values, such as minBufferMs above maxBufferMs, by
        // throwing, so BufferConfig values must keep that order.
        builder.setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs);
        DefaultLoadControl loadControl = builder.build();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this.context);

        //初始化player
        player = new ExoPlayer.Builder(this.context, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        // Both listeners stay attached for the life of the player.
        player.addListener(playerListener);
        player.addAnalyticsListener(analyticsListener);


        // Created after the listeners are attached; it is shared by the state listener, seekTo,
        // reset and getPlayDuration.
        playDuration = new PlayDurationTracker();
    }

    @Override
    public void prepare(String videoUrl) {
        DebugLogger.trace("prepare : " + videoUrl);
        // TextUtils.isEmpty treats null as empty, so a null or empty URL goes to onError and
        // leaves the player and the prepared flag untouched.
        if (TextUtils.isEmpty(videoUrl)) {
            if (listener != null) {
                listener.onError(new RuntimeException("video url is empty. "));
            }
            return;
        }

        // Cleared before loading so the coming ready state runs the first-ready branch and fires
        // onPrepared again.
        prepared = false;
        if (surface != null) {
            player.setVideoSurface(surface);
        }
        // Every URL is loaded as progressive media through the data source factory chosen in the
        // constructor.
        final ProgressiveMediaSource.Factory f = new ProgressiveMediaSource.Factory(dataSourceFactory);
        Uri uri = Uri.parse(videoUrl);

        ProgressiveMediaSource mediaSource = f.createMediaSource(MediaItem.fromUri(uri));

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

    /**
     * Counts closed spans only; time in a span that is still open is added when stopRecording
     * closes it.
     */
    @Override
    public long getPlayDuration() {
        return playDuration.playDuration;
    }

    @Override
    public ExoVideoSize getVideoSize() {
        return videoSize;
    }

    /**
     * Ready and wanting to play; buffering, ended or idle read as not playing even with
     * playWhenReady set.
     */
    @Override
    public boolean isPlaying() {
        return player.getPlaybackState() == 3 && player.getPlayWhenReady();
    }

    @Override
    public void pause() {
        DebugLogger.trace("pause ");
        player.setPlayWhenReady(false);
        // Copied to a local so the null check and the call see the same listener even if
        // setListener runs in between.
        VideoPlayerCallback listener = this.listener;
        if (listener != null) {
            listener.onPaused();
        }
    }

    /**
     * The ExoPlayer must not be used after release, so this engine is done; listener, PlayState
     * and tracker are left unchanged.
     */
    @Override
    public void release() {
        player.release();
        videoSize = null;
        prepared = false;
    }

    @Override
    public void reset() {
        // 更新播放时长
        playDuration.stopRecording(getCurrentPosition());

        if (listener != null) {
            listener.onReset();
        }

        DebugLogger.trace("reset ");
        // onReset fires first and onResetCompleted last, so listeners see the stop, the rewind to
        // 0 and the idle PlayState between them.
        player.setPlayWhenReady(false);
        player.stop();
        player.seekTo(0L);
        videoSize = null;

        if (playState != null) {
            playState.state = PlayState.STATE_IDLE;
        }
        prepared = false;

        if (listener != null) {
            listener.onResetCompleted();
        }
    }

    @Override
    public void seekTo(long time) {
        DebugLogger.trace("seekTo : " + time);
        // Closing at the pre-seek position keeps the skipped range out of the total. Example: with
        // a span opened at 2000, a seek from 5000 to 30000 adds 3000, not 28000. A new span opens
        // only when the state listener next sees a ready state, and onSeekCompleted fires as soon
        // as the seek is requested.
        playDuration.stopRecording(getCurrentPosition());
        player.seekTo(time);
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
        this.muted = mute;
        player.setVolume(muted ? 0.f : 1.f);

        // Unmuting while prepared and playing reports audible playback at once; otherwise the
        // state listener reports it when playback becomes ready.
        if (prepared && !muted&&isPlaying()) {
            PlayerHelper.onAudiblePlayback(context);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        DebugLogger.trace("setSurface : " + surface);
        // Stored even when null, but a null surface never detaches the current one from the
        // player.
        this.surface = surface;
        if (surface != null) {
            player.setVideoSurface(surface);
        }
    }

    /**
     * Only written to, by the state listener, the first-frame callback and reset; this class never
     * reads it.
     */
    @Override
    public void setPlayState(PlayState playState) {
        this.playState = playState;
    }

    @Override
    public void start() {
        DebugLogger.trace("start ");
        // onStarted fires right after playWhenReady is set, before the player reaches ready;
        // recording starts in the state listener.
        player.setPlayWhenReady(true);
        VideoPlayerCallback listener = this.listener;
        if (listener != null) {
            listener.onStarted();
        }
    }
}
