/*
 * Plays one video URL in an XYSimpleVideoView through the VideoPlayerManager instance returned by
 * getInstance. Every operation calls createPlayer, which fetches that instance and installs this
 * controller's listener again, so the callbacks drive this view's play button and size.
 * startPlayback pauses if the player is already playing; otherwise it waits for a valid surface
 * through pendingPlay, then prepares the URL, seeks once to savedPosition and starts. onPause
 * stops and releases the player and saves the position unless the Activity is finishing. onResume
 * reattaches the view's surface and restarts only when a position was saved.
 */
package com.selvanex.teldedex.templatex.ui.controller;

import android.app.Activity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.common.ui.video.XYSimpleVideoView;
import com.selvanex.teldedex.templatex.ui.R;

import unnamed.AppContextProvider;
import unnamed.FrameSizeUtils;
import unnamed.ScreenInfo;
import unnamed.VideoPlayerEngine;
import unnamed.VideoPlayerCallback;
import unnamed.VideoPlayerManager;

public class TemplateVideoController {


    /**
     * Holds the latest surface reported by the view and is set to null when that surface is
     * destroyed; startPlayback will not play on a null or invalid surface.
     */
    private Surface surface;

    private String videoUrl;
    private XYSimpleVideoView videoView;

    /**
     * Milliseconds saved by onPause or by a tap that pauses. The next startPlayback seeks to it
     * once and then resets it to 0.
     */
    private long savedPosition;

    // Playback was requested before a valid surface existed; started once the surface is created.
    private boolean pendingPlay;

    private ImageView playButton;

    /**
     * The view's current surface may still be null at this point; it is filled in later by
     * onSurfaceCreate.
     */
    TemplateVideoController(XYSimpleVideoView videoView, String videoUrl) {
        this.videoView = videoView;
        playButton = videoView.findViewById(R.id.btnPlay);
        this.videoUrl = videoUrl;
        surface = this.videoView.getSurface();

        this.videoView.setOnSurfaceListener(new XYSimpleVideoView.OnSurfaceListener() {
            @Override
            public void onSurfaceCreate(Surface surface) {
                TemplateVideoController.this.surface = surface;
                if (pendingPlay) {
                    startPlayback();
                    pendingPlay = false;
                }
            }

            @Override
            public void onSurfaceDestroyed() {
                TemplateVideoController.this.surface = null;
            }
        });

        this.videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible play button means the video is not playing, so the tap goes through
                // startPlayback, which prepares and starts. A hidden button means it is playing,
                // so the tap pauses through togglePlayback and saves the position.
                if (playButton.getVisibility() == View.VISIBLE) {
                    startPlayback();
                } else {
                    togglePlayback();
                }
            }
        });
    }

    private void togglePlayback() {
        VideoPlayerManager player = createPlayer();
        if (player.isPlaying()) {
            // Recording the position here lets the next startPlayback seek back to it.
            savedPosition = player.getCurrentPosition();
            player.pause();
        } else {
            // Starts without calling prepare, so it relies on media already being prepared.
            player.start();
        }
    }

    /**
     * The listener is replaced on every call, so the callbacks always reach this controller's view
     * and play button.
     */
    private VideoPlayerManager createPlayer() {
        final VideoPlayerManager player = VideoPlayerManager.getInstance(AppContextProvider.getContext());

        player.setListener(new VideoPlayerCallback() {
            @Override
            public void onPrepared(VideoPlayerEngine videoPlayer) {

            }

            @Override
            public void onCompletion() {
                // When the video finishes, it rewinds to the start; the play button is updated by
                // the pause and reset callbacks.
                player.seekTo(0);
            }

            @Override
            public void onSeekCompleted() {

            }

            @Override
            public void onFirstFrameRendered() {
                playButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReset() {
                togglePlayback();
            }

            @Override
            public void onResetCompleted() {
                playButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(long positionInMs) {
            }

            @Override
            public void onBufferingChanged(boolean bufferingFinished) {

            }

            @Override
            public void onError(Exception e) {

                e.printStackTrace();
            }

            @Override
            public void onPaused() {
                playButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStarted() {
                playButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
                videoView.setVideoSize(new MSize(width, height));
                MSize streamSize = new MSize(width, height);
                MSize displayMaxSize =
                        new MSize(videoView.getWidth(), videoView.getHeight());
                // The stream size is fitted inside the view's current bounds for the texture, and
                // then the view's own layout size is recomputed below.
                MSize fitSize = FrameSizeUtils.fitSize(streamSize, displayMaxSize);
                videoView.resizeTexture(fitSize, false);

                // Scale the view so its longer side matches the screen width.
                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                int screenWidth = ScreenInfo.getInstance().width;
                // For example, on a 1080 px wide screen a 720x1280 portrait video gets a height of
                // 1080 and a width of 720/1280*1080 = 607. A 1920x1080 landscape video gets a
                // width of 1080 and a height of 607.
                if (width < height) {
                    layoutParams.height = screenWidth;
                    layoutParams.width = (int) (1.0f * width / height * ScreenInfo.getInstance().width);
                } else {
                    layoutParams.width = screenWidth;
                    layoutParams.height = (int) (1.0f * height / width * ScreenInfo.getInstance().width);
                }

                videoView.setLayoutParams(layoutParams);

            }
        });

        return player;
    }

    private void resumePlayback() {
        VideoPlayerManager player = createPlayer();

        if (videoView.getSurface() != null) {
            player.setSurface(videoView.getSurface());
        }

        // Playback restarts only if onPause saved a position; after a pause on a finishing
        // Activity, savedPosition stays 0 and the video stays stopped until a tap.
        if (savedPosition > 0) {
            startPlayback();
        }
    }

    /**
     * When isClear is true, the current position is discarded. The player is stopped and released
     * either way, which is why startPlayback always prepares the URL again.
     */
    private void pausePlayback(boolean isClear) {

        VideoPlayerManager player = createPlayer();
        if (!isClear) {
            savedPosition = player.getCurrentPosition();
        }
        player.stop();
        player.release();
    }

    void startPlayback() {

        VideoPlayerManager player = createPlayer();
        // When already playing, this call only pauses, and unlike togglePlayback it does not
        // record the position.
        if (player.isPlaying()) {
            player.pause();
            return;
        }

        if (surface == null || !surface.isValid()) {
            pendingPlay = true;
            return;
        }
        player.setSurface(surface);

        player.prepare(videoUrl);

        // The saved position is used once and then reset, so a later start plays from the
        // beginning unless a new pause saves another position.
        if (savedPosition > 0L) {
            player.seekTo(savedPosition);
            savedPosition = 0L;
        }
        player.start();

    }

    public void onPause() {
        boolean isNeedClear = false;
        // A finishing Activity clears the saved position, while any other case, including a
        // non-Activity context, keeps it for onResume.
        if (videoView.getContext() instanceof Activity) {
            Activity activity = (Activity) videoView.getContext();
            isNeedClear = activity.isFinishing();
        }
        pausePlayback(isNeedClear);
    }

    public void onResume() {
        resumePlayback();
    }
}
