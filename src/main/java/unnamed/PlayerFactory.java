package unnamed;

import android.content.Context;

/**
 * Makes the app's video players. Every type is the ExoPlayer-based player; bufferMs is how much
 * media it keeps ahead at least.
 */
public final class PlayerFactory {

    public static VideoPlayerEngine create(int type, Context context, int bufferMs) {
        return createWithBuffers(type, context, bufferMs, Math.max(bufferMs, 30000),
                Math.min(bufferMs, 2500), Math.min(bufferMs, 5000));
    }

    public static VideoPlayerEngine createWithBuffers(int type, Context context, int minBufferMs, int maxBufferMs,
                                                 int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
        return new ExoVideoPlayer(context, minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs);
    }
}
