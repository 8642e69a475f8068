/*
 * getInstance builds the engine lazily, on first use and after each release. It picks the factory
 * call by comparing the device SDK level with a configured minimum, and it passes the BufferConfig
 * limits when they are set. The other methods forward to the engine, and start, pause and stop
 * also run or halt a progress ticker. prepare skips reloading while the same URL is still active
 * and just repeats onPrepared. The ticker callback reads the singleton, so progress reaches the
 * listener only while the engine reports playing.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

/**
 * Process-wide holder of one VideoPlayerEngine, its PlayState and a progress ticker. Most methods
 * assume getInstance has built the player. After release, or a stop that releases, call
 * getInstance again.
 */
public class VideoPlayerManager {

    private volatile static VideoPlayerManager instance;
    public VideoPlayerEngine player;
    /**
     * When true, stop also releases the engine; getInstance sets it to false each time it builds
     * an engine.
     */
    private boolean releaseOnStop;
    private PlayState playState;
    /**
     * Read only when an engine is built; null selects the factory call without buffer limits.
     */
    private BufferConfig config;
    private ProgressTicker progressTimer;
    VideoPlayerCallback listener;
    /**
     * Last URL handed to the engine, compared by prepare.
     */
    private String url;

    private int minSdkVersion = 19;

    private VideoPlayerManager(Context context) {
        // The minimum SDK level comes from PlayerHelper.getConfig under this key with 19 as the
        // fallback; an empty or non-numeric value keeps 19.
        final String sdkVersion = PlayerHelper.getConfig(context, "exo_support_min_version", "19");
        if (!TextUtils.isEmpty(sdkVersion) && TextUtils.isDigitsOnly(sdkVersion)) {
            minSdkVersion = Integer.valueOf(sdkVersion);
        }
    }

    public static VideoPlayerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoPlayerManager.class) {
                if (instance == null) {
                    instance = new VideoPlayerManager(context);
                }
            }
        }

        // PlayState is created once and reused across engines, while the ticker is recreated if
        // release or stop cleared it.
        if (null == instance.player) {
            instance.releaseOnStop = false;
            VideoPlayerEngine videoPlayer = null;
            // Devices at or above the minimum SDK level get the first factory variant, with buffer
            // limits when config is set; older devices get the other variant.
            if (Build.VERSION.SDK_INT >= instance.minSdkVersion) {
                if (null != instance.config) {
                    DebugLogger.log("set Config : " + instance.config.toString());

                    videoPlayer = PlayerFactory.createWithBuffers(2,
                            context,
                            instance.config.minBufferMs,
                            instance.config.maxBufferMs,
                            instance.config.bufferForPlaybackMs,
                            instance.config.bufferForPlaybackAfterRebufferMs);
                } else {
                    DebugLogger.log("use default config.");
                    videoPlayer = PlayerFactory.create(2, context, 500);
                }
            } else {
                videoPlayer = PlayerFactory.create(1, context, 500);
            }
            instance.player = videoPlayer;

            if (null == instance.playState) {
                instance.playState = new PlayState();
            }
            if (null == instance.progressTimer) {
                instance.progressTimer = new ProgressTicker(new ProgressTicker.Listener() {

                    @Override
                    public void onTick() {
                        // Ticks forward progress only while the engine reports playing; paused or
                        // buffering ticks are dropped.
                        if (null != instance.listener && instance.isPlaying()) {
                            instance.listener.onProgress(instance.player.getCurrentPosition());
                        }
                    }
                });
            }

            // The engine writes into the same PlayState that prepare and stop read here.
            instance.player.setPlayState(instance.playState);
        }

        return instance;
    }

    /**
     * The getters return 0 or false when no engine exists, while the control methods call the
     * engine directly.
     */
    public long getBufferedPosition() {
        return player == null ? 0 : player.getBufferedPosition();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public long getPlayDuration() {
        return player == null ? 0 : player.getPlayDuration();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        player.pause();
        progressTimer.stop();
    }

    public void prepare(String videoUrl) {
        // Reloads when the URL differs or the state is not active; for the same active URL it only
        // repeats onPrepared. videoUrl must be non-null, since equals is called on it.
        if (!videoUrl.equals(url) || !playState.isActive()) {
            url = videoUrl;
            player.prepare(videoUrl);
        } else if (null != listener) {
            listener.onPrepared(player);
        }
    }

    /**
     * Clears both engine and ticker; getInstance rebuilds them.
     */
    public void release() {
        if (null != progressTimer) {
            progressTimer.stop();
            progressTimer = null;
        }

        if (null != player) {
            player.release();
            player = null;
        }
    }

    public void seekTo(long location) {
        player.seekTo(location);
    }

    public void setListener(VideoPlayerCallback listener) {
        // Kept here for the ticker and also set on the engine, which fires the other events.
        this.listener = listener;
        player.setListener(listener);
    }

    public void setMuted(boolean muted) {
        player.setMuted(muted);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void start() {
        // start and pause keep the ticker in step with playWhenReady.
        player.start();
        progressTimer.start();
    }

    public void stop() {
        // The engine is reset first; it is then released only when releaseOnStop is set or
        // PlayState reads as error, and after that getInstance must run again.
        player.reset();
        if (null != progressTimer) {
            progressTimer.stop();
        }

        if (releaseOnStop || playState.isError()) {
            player.release();
            player = null;
            progressTimer = null;
        }
    }
}
