/*
 * Mixes MediaPlayer-style callbacks with the view's own start, pause, resume, progress and
 * play-state notifications.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * Playback events of a com.selvanex.teldedex.xyui.video.VideoView.
 */
public interface VideoPlaybackListener {
    void onPrepared(MediaPlayer mp);

    void onCompletion(MediaPlayer mp);

    /**
     * Mirrors MediaPlayer.OnErrorListener's signature, whose true return means the error was
     * handled.
     */
    boolean onError(MediaPlayer mp, int what, int extra);

    boolean isPlaybackInterrupted();

    void onPlaybackStart();

    void onPlaybackPause();

    void onPlaybackResume();

    void onProgressChanged(int progress);

    void onPlayStateChanged(boolean playing);
}
