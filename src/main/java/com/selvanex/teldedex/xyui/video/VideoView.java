package com.selvanex.teldedex.xyui.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import unnamed.VideoPlaybackListener;

/**
 * A VideoView that tells one VideoPlaybackListener of its playback and keeps the prepared player.
 */
public class VideoView extends android.widget.VideoView {
    private VideoPlaybackListener listener;
    private MediaPlayer mMediaPlayer;
    private boolean paused;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(mp -> {
            mMediaPlayer = mp;
            if (listener != null) {
                listener.onPrepared(mp);
            }
        });
        setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onPlayStateChanged(false);
                listener.onCompletion(mp);
            }
        });
        setOnErrorListener((mp, what, extra) -> listener != null && listener.onError(mp, what, extra));
    }

    public void setVideoViewListener(VideoPlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * The player given to onPrepared; null before the video is prepared or after release.
     */
    public MediaPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }

    public void startPlayer() {
        start();
    }

    @Override
    public void start() {
        super.start();
        if (listener != null) {
            if (paused) {
                listener.onPlaybackResume();
            } else {
                listener.onPlaybackStart();
            }
            listener.onPlayStateChanged(true);
        }
        paused = false;
    }

    @Override
    public void pause() {
        super.pause();
        paused = true;
        if (listener != null) {
            listener.onPlaybackPause();
            listener.onPlayStateChanged(false);
        }
    }

    /**
     * Stops playback and frees the player; clearTarget also forgets the video, so a later start
     * needs setVideoURI again.
     */
    public void releasePlayer(boolean clearTarget) {
        if (clearTarget) {
            stopPlayback();
        } else {
            suspend();
        }
        mMediaPlayer = null;
        paused = false;
    }
}
