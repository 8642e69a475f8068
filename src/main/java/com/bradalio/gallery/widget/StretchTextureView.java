/*
 * TextureView that owns a MediaPlayer and draws video on its own surface, and is also its own
 * SurfaceTextureListener. The owner sets videoPath and callback, then registers the listener. The
 * player is built and prepared asynchronously when the surface becomes available, and torn down
 * when the surface is destroyed or release() is called. Player events go to the
 * MediaControlListener. Each video-size change stores the frame size and applies the scale mode
 * again through a transform matrix. The letterbox and display-size math read the callback's
 * isPlaying() as a turned flag and swap width and height when it is true.
 */
package com.bradalio.gallery.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

import unnamed.DebugLogger;
import unnamed.MediaControlListener;

public class StretchTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Null until the surface is available, and null again after release or surface destruction;
     * each public playback method checks for null, so calls made meanwhile do nothing.
     */
    private MediaPlayer mediaPlayer;
    private Surface surface;

    /**
     * Zero until the first size-change event; scaleToFit and the display-size getters skip or
     * return 0 while either one is zero.
     */
    private int videoWidth;
    private int videoHeight;

    MediaControlListener callback;
    private int playPosition;
    String videoPath;
    private String tag = StretchTextureView.class.getSimpleName();
    public int videoMode = 0;
    /**
     * Becomes true on the first playFrom and is never cleared. Until then, preparing ends paused
     * and render-start events are not forwarded.
     */
    private boolean isPlayed = false;
    /**
     * Set by playFrom so that the next completed seek starts playback; cleared once it does.
     */
    private boolean mStartOnSeek = false;
    public static final int MODE_SCALE_TO_FILL = 1;    // scale to fill the screen;
    public static final int MODE_LETTERBOX = 2;        // Letterbox mode;

    public StretchTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Undoes the texture's stretch to the view, centres the frame at its native pixel size, then
     * scales it up by the larger ratio so it covers the view and the overflow is cropped. A
     * 1000x500 view and a 500x500 video give ratios 2 and 1, so the frame spans x 0..1000 and y
     * -250..750.
     */
    private void scaleToFill() {
        float scale_x = getWidth() / (float) videoWidth;
        float scale_y = getHeight() / (float) videoHeight;

        Matrix matrix = new Matrix();
        float maxScale = Math.max(scale_x, scale_y);
        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);
        matrix.preScale(videoWidth / (float) getWidth(), videoHeight / (float) getHeight());
        matrix.postScale(maxScale, maxScale, getWidth() / 2, getHeight() / 2);

        setTransform(matrix);
        postInvalidate();
    }

    /**
     * Same steps as scaleToFill but with the smaller ratio, so the whole frame fits inside. When
     * the flag is true, view width and height swap places in the ratios. A 400x800 view and
     * 800x400 video give min(0.5, 2) = 0.5 and a 400x200 frame when not turned, but min(1, 1) = 1
     * and an 800x400 frame when turned.
     */
    private void scaleToFit() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Skipped until both the view's size and the video's size are known, which avoids dividing
        // by zero.
        if (viewWidth != 0 && viewHeight != 0 && videoWidth != 0 && videoHeight != 0) {
            boolean playing2 = false;
            if (callback != null) {
                playing2 = callback.isPlaying();
            }
            float scale_x1 = (float) videoWidth / viewWidth;
            float scale_y1 = (float) videoHeight / viewHeight;
            float scale_x = playing2 ? (float) viewHeight / videoWidth : (float) viewWidth / videoWidth;
            float scale_y = playing2 ? (float) viewWidth / videoHeight : (float) viewHeight / videoHeight;
            Matrix matrix = new Matrix();
            float minScale = Math.min(scale_x, scale_y);
            matrix.preTranslate((viewWidth - videoWidth) / 2, (viewHeight - videoHeight) / 2);
            matrix.preScale(scale_x1, scale_y1);
            matrix.postScale(minScale, minScale, viewWidth / 2, viewHeight / 2);

            setTransform(matrix);
            postInvalidate();
        }
    }

    public final void applyScaleMode(int scaleMode) {
        if (scaleMode == MODE_LETTERBOX) {
            scaleToFit();
        } else if (scaleMode == MODE_SCALE_TO_FILL) {
            scaleToFill();
        }
    }

    /**
     * Square sizes, and the 0x0 size before any is known, count as landscape.
     */
    public final boolean isLandscape() {
        return videoWidth >= videoHeight;
    }

    public void setVideoMode(int scaleMode) {
        videoMode = scaleMode;
    }

    /**
     * Playback starts in onSeekComplete, not here. Without a player the call is dropped and
     * isPlayed stays as it was.
     */
    public final void playFrom(int msec) {
        if (mediaPlayer != null) {
            isPlayed = true;
            mStartOnSeek = true;
            seekTo(msec);
        }
    }

    public final boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Reports onPlayStop after pausing, even when pause threw.
     */
    public final void pause() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (callback != null) {
            callback.onPlayStop();
        }
    }

    public final void seekTo(int msec) {
        if (mediaPlayer == null) {
            return;
        }
        if (msec < 0) {
            return;
        }
        try {
            // Android O 才支持带模式的 seekTo
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // SEEK_CLOSEST seeks to the exact frame rather than a nearby sync frame; older
                // versions use the plain seek.
                mediaPlayer.seekTo(msec, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo(msec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop errors are ignored and finally still releases and clears the player. The Surface is
     * kept and the callback gets no event; a new player is only built on the next
     * surface-available event.
     */
    public final void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause();
                mediaPlayer.stop();
            } catch (Exception e) {
            } finally {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    public int getCurPosition() {
        playPosition = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        return playPosition;
    }

    /**
     * Size the video takes up in this view, with the axes swapped when the callback's flag is set.
     * A 1080-wide view and 1920x1080 video give width 1080 and height 1080*1080/1920 = 607 when
     * not turned, and width 607 and height 1080 when turned.
     */
    public int getDisplayWidth() {
        if (callback == null) {
            return 0;
        }
        if (videoWidth == 0 || videoHeight == 0) {
            return 0;
        }
        boolean playing = callback.isPlaying();
        if (playing && isLandscape()) {
            return getWidth() * videoHeight / videoWidth;
        } else if (playing && !isLandscape()) {
            return getWidth();
        } else if (!playing && isLandscape()) {
            return getWidth();
        } else if (!playing && !isLandscape()) {
            return getHeight() * videoWidth / videoHeight;
        }
        return 0;
    }

    /**
     * Mirror of getDisplayWidth. Portrait video that is not turned uses the view height: a
     * 1920-high view and 720x1280 video give height 1920 and width 1920*720/1280 = 1080.
     */
    public int getDisplayHeight() {
        if (callback == null) {
            return 0;
        }
        if (videoWidth == 0 || videoHeight == 0) {
            return 0;
        }
        boolean playing = callback.isPlaying();
        if (playing && isLandscape()) {
            return getWidth();
        } else if (playing && !isLandscape()) {
            return getWidth() * videoWidth / videoHeight;
        } else if (!playing && isLandscape()) {
            return getWidth() * videoHeight / videoWidth;
        } else if (!playing && !isLandscape()) {
            return getHeight();
        }
        return 0;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        DebugLogger.log(tag + "onsurfacetexture available");
        // A player is created only if none exists, so further availability events do nothing while
        // one is alive. All listeners are set before prepareAsync so none of its events are
        // missed.
        if (mediaPlayer == null) {
            mediaPlayer = new android.media.MediaPlayer();
            try {
                mediaPlayer.setDataSource(videoPath);
                surface = new Surface(surfaceTexture);
                mediaPlayer.setSurface(surface);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        DebugLogger.log("Jack SeekToState: onPrepared , mIsPlayed = " + isPlayed);
                        mediaPlayer.setVolume(1, 1);
                        if (callback != null) {
                            callback.onRelease();
                        }
                        if (!isPlayed) {
                            mediaPlayer.start();
                            mediaPlayer.pause();
                        }
                    }
                });
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            // Render start is forwarded only after playFrom, so the start and
                            // pause in onPrepared do not hide PlayerView's cover.
                            if (callback != null && isPlayed) {
                                DebugLogger.log("Jack SeekToState: onStart");
                                callback.onPlayStart();
                            }
                        }
                        return true;
                    }
                });

                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        DebugLogger.log("Jack SeekToState: onSeekComplete");
                        // Only the seek issued by playFrom starts playback; plain seekTo calls
                        // leave the player as it was.
                        if (mStartOnSeek) {
                            mediaPlayer.start();
                            mStartOnSeek = false;
                            if (callback != null) {
                                callback.onPlayStart();
                            }
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        DebugLogger.log("Jack SeekToState: onError what = " + what + " , extra = " + extra);
                        if (callback != null) {
                            callback.onRangeChanged(what, extra);
                            playPosition = 0;
                        }
                        return true;
                    }
                });
                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        if (callback != null && mp != null && isPlayed) {
                            // Estimates a buffered position from the percentage: 60000 ms at 25%
                            // gives 15000.
                            playPosition = mp.getDuration() * percent / 100;
                            mp.getCurrentPosition();
                        }
                        DebugLogger.log(tag + "緩衝中:" + percent);
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        DebugLogger.log("Jack SeekToState: onCompletion");
                        if (callback != null) {
                            playPosition = 100;
                            // Completion is reported as onReset, which brings PlayerView's cover
                            // back.
                            callback.onReset();
                        }
                    }
                });
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        // Reads the size from the player, applies the scale again, then reports
                        // the size through onPositionChanged(width, height).
                        videoHeight = mediaPlayer.getVideoHeight();
                        videoWidth = mediaPlayer.getVideoWidth();
                        applyScaleMode(videoMode);
                        if (callback != null) {
                            callback.onPositionChanged(videoWidth, videoHeight);
                        }
                    }
                });
                mediaPlayer.prepareAsync();
                DebugLogger.log("Jack SeekToState:  prepareAsync");
            } catch (IOException t) {
                DebugLogger.log(tag + t.toString());
                mediaPlayer.release();
                mediaPlayer = null;
                if (callback != null) {
                    callback.onRangeChanged(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Fits the frame again to the new surface size.
        applyScaleMode(videoMode);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Errors from pause, stop or reset are ignored so that release still runs.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
        } catch (Exception e) {
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }

        // Returning true lets the view release the SurfaceTexture. The player is released and
        // cleared, so a new surface sets up a new one.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Sets the same field that PlayerView also assigns directly.
     */
    public void setPlayCallback(MediaControlListener listener) {
        this.callback = listener;
    }
}
