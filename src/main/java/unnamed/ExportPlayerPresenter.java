/*
 * Plays an exported video onto a Surface through VideoPlayerEngine and reports what happens to an
 * ExportPlayerView. playFrom prepares the file at videoPath on the current surface and installs a
 * callback. When the engine reports it is prepared, playing becomes true and restartAfterDelay
 * starts playback along with a progress poll that fires once per second; that poll's Disposable is
 * kept in disposable. togglePlayback and pause stop or restart this poll, and stopPlayback
 * releases the engine, puts a fresh one in its place and clears playing, so playback needs another
 * playFrom. SurfaceCallback shares the surface and position fields and drives these calls from
 * surface events.
 */
package unnamed;

import android.view.Surface;

import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public final class ExportPlayerPresenter extends MvpPresenter<ExportPlayerView> {

    public VideoPlayerEngine player;
    public String videoPath;
    /**
     * Becomes true only in onPrepared and false only in stopPlayback; while it is false,
     * togglePlayback and pause do nothing and getPosition returns 0.
     */
    boolean playing;
    /**
     * Subscription of the most recent progress poll, disposed when playback pauses in
     * togglePlayback or in stopPlayback.
     */
    Disposable disposable;
    /**
     * Set and cleared by SurfaceCallback; playFrom returns at once while it is null.
     */
    Surface surface;
    /**
     * Saved by SurfaceCallback when the surface is destroyed, and used as the start point when the
     * surface comes back.
     */
    long position;

    final void restartAfterDelay() {
        player.start();
        // Reports the playback progress in percent once per second
        Observable.interval(1L, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                @Override
                public final void onComplete() {
                }

                @Override
                public final void onError(Throwable e) {
                }

                @Override
                public final void onNext(Object o) {
                    // A tick is skipped if the view has detached or the player field is null.
                    if (getMvpView() != null && player != null) {
                        try {
                            // The multiply comes before the divide so the result is a whole
                            // percentage; for example 4500 of 9000 gives 4500 * 100 / 9000 = 50. A
                            // failed read is only logged, and the subscription stays alive.
                            int time = (int) (player.getCurrentPosition() * 100 / player.getDuration());
                            getMvpView().updateProgress(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public final void onSubscribe(Disposable d) {
                    // The handle is kept so togglePlayback and stopPlayback can end this poll.
                    disposable = d;
                }
            });
        if (getMvpView() != null) {
            getMvpView().onPlayerReady();
        }
    }

    public final void togglePlayback() {
        // Until playFrom has led to onPrepared there is no prepared engine to toggle.
        if (!playing) {
            return;
        }
        // While playing, this pauses the engine, stops the progress poll and notifies the view
        // through onPlayerResumed; otherwise the call falls through and starts playback again.
        if (player.isPlaying()) {
            player.pause();
            Disposable currentDisposable = disposable;
            if (currentDisposable != null) {
                currentDisposable.dispose();
            }
            if (getMvpView() != null) {
                getMvpView().onPlayerResumed();
            }
            return;
        }
        // Starts playback again and opens a new progress poll.
        restartAfterDelay();
    }

    public final void playFrom(final long startPosition) {
        // There is nothing to render into yet; SurfaceCallback calls this method again once a
        // surface is created.
        if (surface == null) {
            return;
        }
        player.prepare(videoPath);
        player.setSurface(surface);
        player.setListener(new VideoPlayerCallback() {
            @Override
            public final void onBufferingChanged(boolean buffering) {
            }

            @Override
            public final void onCompletion() {
                // When the clip ends the view is told first, then playback restarts and seeks to
                // zero, so the video loops and the progress poll keeps running.
                getMvpView().onPlaybackComplete();
                player.start();
                player.seekTo(0);
            }

            @Override
            public final void onError(Exception e) {
            }

            @Override
            public final void onFirstFrameRendered() {
                if (getMvpView() != null) {
                    getMvpView().onPlayerPaused();
                }
            }

            @Override
            public final void onPaused() {
            }

            @Override
            public final void onPrepared(VideoPlayerEngine preparedPlayer) {
                // playing is set before restartAfterDelay. The seek happens only for a positive
                // saved position, so a first play starts from the beginning.
                playing = true;
                restartAfterDelay();
                if (startPosition > 0) {
                    player.seekTo(startPosition);
                }
            }

            @Override
            public final void onProgress(long progress) {
            }

            @Override
            public final void onReset() {
            }

            @Override
            public final void onResetCompleted() {
            }

            @Override
            public final void onSeekCompleted() {
            }

            @Override
            public final void onStarted() {
            }

            @Override
            public final void onVideoSizeChanged(int width, int height, int extra, float ratio) {
                if (getMvpView() != null) {
                    getMvpView().setVideoSize(width, height);
                }
            }
        });
    }

    /** Pauses playback (a re-export is starting); nothing happens unless it is playing. */
    public final void pause() {
        // All three checks together make sure togglePlayback takes its pause branch and does not
        // restart playback.
        if (playing && player != null && player.isPlaying()) {
            togglePlayback();
        }
    }

    public final int getPosition() {
        VideoPlayerEngine currentPlayer = this.player;
        // Returns 0 before preparation or after stopPlayback; in every other case it returns the
        // engine's duration narrowed to int.
        if (currentPlayer == null || !this.playing) {
            return 0;
        }
        return (int) currentPlayer.getDuration();
    }

    public final void stopPlayback() {
        DebugLogger.log("stop");
        try {
            player.pause();
            player.release();
            // The released engine is replaced at once, so later calls through player reach a fresh
            // instance; the factory arguments are kept as they are.
            player = PlayerFactory.create(2, AppContextProvider.getContext(), 2500);
        } catch (Exception e) {
            // A failure while pausing, releasing or recreating the engine is only logged, and the
            // state reset below still runs.
            e.printStackTrace();
        }
        // playing is cleared even if release failed, which lets the next surfaceCreated call
        // playFrom again.
        playing = false;
        Disposable currentDisposable = disposable;
        if (currentDisposable != null) {
            currentDisposable.dispose();
        }
        if (getMvpView() != null) {
            getMvpView().onPlayerStopped();
        }
    }

}
