/*
 * Declares the contract of an abstract video player: subclasses supply playback control (start,
 * pause, seek, stop, release), output setup (view, size, speed, full screen, controls, auto-play)
 * and position and duration queries. They report events through the PlayerListener given to
 * setListener. PlayerEvents has no members.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

public abstract class AbstractVideoPlayer {

    public abstract void start();

    /** Playback speed; 1 is normal. */
    public abstract void setSpeed(float speed);

    public abstract void setSize(int width, int height);

    public abstract void seekTo(long pos);

    public abstract void setVideoView(View view);

    public abstract void setDataSource(String url);

    public abstract void setListener(PlayerListener listener);

    /**
     * When true, playback is to begin as soon as the player is ready.
     */
    public abstract void setPlayWhenReady(boolean shouldAutoPlay);

    public abstract void setControlsVisible(boolean isVisible);

    public abstract void setFullScreen(boolean fullscreen);

    public abstract boolean isPlaying();

    public abstract void pause();

    public abstract long getDuration();

    public abstract long getCurrentPosition();

    public abstract void stop();

    public abstract void release();

    public interface PlayerEvents {
    }

    /**
     * Receives player events through setListener; onPlayerReady hands the listener an Android
     * MediaPlayer, and the other callbacks carry no data except the new state in
     * onPlayStateChanged.
     */
    public interface PlayerListener {

        void onPlayerReady(MediaPlayer mediaPlayer);

        void onPlayStateChanged(boolean isPlaying);

        void onPlayStart();

        void onPlayPause();

        void onPlayComplete();

        void onPlayError();

        void onBuffering();

        void onRelease();

        void onSeekStart();

        void onSeekComplete();
    }

}
