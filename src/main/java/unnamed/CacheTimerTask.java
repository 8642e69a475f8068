/*
 * Timer job that switches video preloading on and off from the playback buffer. On each tick,
 * while the shared player is playing, it measures how far the buffer runs ahead of the position
 * and compares that with two thresholds from the preload network config.
 */
package unnamed;

import android.content.Context;

import java.util.TimerTask;

/**
 * 缓存定时任务
 *
 * 根据缓冲情况自动启用和禁用缓存
 */
public final class CacheTimerTask extends TimerTask {

    final Context context;
    final CacheTimerManager cacheManager;

    public CacheTimerTask(CacheTimerManager manager, Context ctx) {
        cacheManager = manager;
        context = ctx;
    }

    @Override
    public void run() {
        VideoPlayerManager audioEngine = VideoPlayerManager.getInstance(context);

        if (!audioEngine.isPlaying()) {
            return;
        }

        try {
            NetworkConfig config = PreloadConfigManager.getInstance().config;
            // Equal buffered position and duration count as fully buffered.
            boolean bufferComplete = audioEngine.getBufferedPosition() == audioEngine.getDuration();
            long bufferLength = audioEngine.getBufferedPosition() - audioEngine.getCurrentPosition();

            // Turns preloading on when the file is fully buffered or the lead exceeds
            // connectTimeout. For example, buffered 20000 and position 5000 give a lead of 15000.
            // The flag takes flushPendingUrls' result, which is false when nothing is queued, so
            // the check repeats on the next tick.
            if ((bufferComplete || bufferLength > config.connectTimeout) && !cacheManager.cacheEnabled) {
                cacheManager.cacheEnabled = VideoPreloader.flushPendingUrls();
                return;
            }

            // Turns preloading off again once the lead falls below readTimeout while the file is
            // still incomplete.
            if (!bufferComplete && bufferLength < config.readTimeout && cacheManager.cacheEnabled) {
                VideoPreloader.clearCache();
                cacheManager.cacheEnabled = false;
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
