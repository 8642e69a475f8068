/*
 * Control and query calls for one player. In ExoVideoPlayer positions are in milliseconds, prepare
 * must come before playback starts, and nothing may be called after release.
 */
package unnamed;

import android.view.Surface;

import com.selvanex.xyvideoplayer.library.ExoVideoSize;

/**
 * 视频播放器的接口
 */
public interface VideoPlayerEngine {

    void reset();

    void prepare(String videoUrl);

    void release();

    void start();

    void pause();

    void seekTo(long time);

    long getBufferedPosition();

    long getCurrentPosition();

    long getDuration();

    long getPlayDuration();

    ExoVideoSize getVideoSize();

    boolean isPlaying();

    void setListener(VideoPlayerCallback listener);

    void setMuted(boolean mute);

    void setSurface(Surface mSurface);

    void setPlayState(PlayState playState);
}
