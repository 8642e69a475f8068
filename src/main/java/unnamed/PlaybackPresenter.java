/*
 * Presents playback of one clip, with a player that is set up and driven through handler messages.
 * initPlayback probes the file, stores the start, the length and the pending seek, and fits the
 * preview inside the view's area. Each surface change posts 24578 after 40 ms; that message either
 * opens a player off the main thread through ContextHelper or rebinds the display of the current
 * one. When the player reports state 2, PlayerListener schedules 24581, which sets the play range
 * and posts a 24580 seek. playState is 1 while a player is being opened or rebound and 2 once that
 * finishes, and seek and range messages keep retrying every 40 ms until it is 2. ContextHelper
 * reads mediaSource, so initPlayback needs to run before the first surface change.
 */
package unnamed;

import teldedex.engine.base.QDisplayContext;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.teldedex.common.MSize;
import com.selvanex.mobile.engine.entity.VeRange;

import com.selvanex.teldedex.explorer.ui.WaveSeekBar;

import java.lang.ref.WeakReference;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class PlaybackPresenter extends MvpPresenter {

    /**
     * Volatile because ContextHelper polls it on a background thread while PlayerListener sets it.
     */
    volatile boolean surfaceReady;
    public org.reactivestreams.Subscription subscription;
    public Context context;
    public ClipProbe mediaSource;
    public SurfaceHolder surfaceHolder;
    public VeMSize previewSize;
    PlayerEngine.StateListener playerListener;
    public int startPosition;
    public Disposable disposable;
    /**
     * Holds a length, not an end: it is passed as the range length to scheduleRangeUpdate.
     */
    public int endPosition;
    public TaskScheduler controller;
    public com.selvanex.mobile.engine.entity.PlaybackOptions options = new com.selvanex.mobile.engine.entity.PlaybackOptions();
    public PlayerEngine player = null;
    /**
     * Position the next open or display rebind starts from; -1 until initPlayback sets it.
     */
    public int pendingSeek = -1;
    /**
     * Volatile because the open runs on an RxJava worker while the handler reads it.
     */
    public volatile int playState = 0;
    /**
     * Set to null by detachView, after which surface changes no longer post messages.
     */
    public PlaybackHandler handler = new PlaybackHandler(this);

    public final void attachView(BaseEditorView baseEditorView) {
        super.attachView((PlaybackView) baseEditorView);
    }

    /**
     * rangeStart is the range start, rangeLength its length and seekTarget the seek position. Any pending 24581
     * message is replaced, so only the latest range is applied.
     */
    public final void scheduleRangeUpdate(int rangeStart, int rangeLength, int seekTarget) {
        // Does nothing before a player exists; the range is applied from PlayerListener once the
        // player reaches state 2.
        if (this.player != null) {
            pausePlayer();
            if (this.handler != null) {
                this.handler.removeMessages(24581);
                Message obtainMessage = this.handler.obtainMessage(24581, rangeStart, rangeLength, Integer.valueOf(seekTarget));
                // A delay of 0 still goes through the queue, so it runs after the current message
                // finishes.
                this.handler.sendMessageDelayed(obtainMessage, (long) 0);
            }
        }
    }

    /**
     * Probes the file to play from start for length ms (the whole file for a length of -1) and
     * sizes the preview to the video inside the view's preview area; an unreadable file shows a
     * toast and resets the view.
     */
    public final void initPlayback(Context context, String filePath, int start, int length) {
        this.context = context;
        // Probed synchronously on the calling thread.
        this.mediaSource = ClipImportHelper.probeClip(filePath, false, false);
        PlaybackView view = (PlaybackView) getMvpView();
        if (mediaSource.qClip == null) {
            android.widget.Toast.makeText(context, R.string.xiaoying_str_ve_clip_add_msg_invalid_file, android.widget.Toast.LENGTH_SHORT).show();
            if (view != null) {
                view.resetView();
            }
            return;
        }
        // Negative starts become 0.
        this.startPosition = Math.max(0, start);
        // Example: duration 60000 ms, start 5000, length -1 gives 55000, the rest of the file.
        this.endPosition = length > 0 ? length : mediaSource.durationMs - this.startPosition;
        this.pendingSeek = this.startPosition;
        if (view != null) {
            MSize area = view.getPreviewSize();
            VeMSize video = mediaSource.videoSize;
            if (video == null || video.width <= 0 || video.height <= 0) {
                previewSize = new VeMSize(area.width, area.height);
            } else if ((long) video.width * area.height > (long) area.width * video.height) {
                previewSize = new VeMSize(area.width, (int) ((long) area.width * video.height / video.width));
            } else {
                // Otherwise the height fills the area: area 1080x1920 with video 720x1280 gives
                // 1920·720/1280 = 1080 by 1920.
                previewSize = new VeMSize((int) ((long) area.height * video.width / video.height), area.height);
            }
        }
    }

    /** The wave bar's listener: its values are relative to offset (ms into the file). */
    public final WaveSeekBar.OnWaveChangeListener createWaveChangeCallback(int offset) {
        return new WaveChangeListener(this, offset);
    }

    public final void bindView(PlaybackView playbackView) {
        super.attachView(playbackView);
    }

    public final boolean isReady() {
        // Only state 2 counts; 0 (not started) and 1 (opening or rebinding) are both not ready.
        return this.playState == 2;
    }

    public final void pausePlayer() {
        // Pausing is skipped while the player is still opening.
        if (this.player != null && isReady()) {
            this.player.pause();
        }
    }

    @Override
    public final void detachView() {
        super.detachView();
        // Nulling the handler, as the screen's finishing pause does, keeps later surface changes
        // from posting new retries.
        if (this.handler != null) {
            // Clears every pending message type, including retries, before the player is released.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }
        if (this.player != null) {
            // Released last, after the pending open's disposable is disposed.
            this.player.release();
            this.player = null;
        }
    }


    public static final class PlaybackHandler extends Handler {
        /**
         * The weak reference lets the presenter be collected while messages are queued; messages
         * arriving after that are dropped.
         */
        private WeakReference<PlaybackPresenter> presenterRef;

        @Override
        public final void handleMessage(Message message) {
            PlaybackPresenter presenter = presenterRef.get();
            if (presenter != null) {
                switch (message.what) {
                    case 24576:
                        // Drops any duplicate play request already queued.
                        removeMessages(24576);
                        if (presenter.player != null && presenter.isReady()) {
                            presenter.player.play();
                            return;
                        }
                        return;
                    case 24578:
                        // Without a preview size nothing can be set up, so the player is made
                        // inactive and the message retried every 40 ms.
                        if (presenter.previewSize == null) {
                            if (presenter.player != null) {
                                presenter.player.setActive(false);
                            }
                            presenter.handler.removeMessages(24578);
                            presenter.handler.sendMessageDelayed(obtainMessage(24578), 40);
                            return;
                        } else if (presenter.player == null) {
                            // playState 1 means an open is already running, so a second surface
                            // change does not start another.
                            if (presenter.playState != 1) {
                                presenter.playState = 1;
                                presenter.surfaceReady = false;
                                if (presenter.player != null) {
                                    presenter.player.source = null;
                                }
                                // ContextHelper runs on an io thread and the result returns on the
                                // main thread; success, a FALSE result and an error all end in
                                // state 2.
                                Observable.just(Boolean.valueOf(true)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).map(new ContextHelper(presenter)).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new Observer() {
                                    @Override
                                    public final void onError(Throwable th) {
                                        presenter.playState = 2;
                                    }

                                    @Override
                                    public final void onSubscribe(Disposable newDisposable) {
                                        presenter.disposable = newDisposable;
                                    }

                                    @Override
                                    public final void onNext(Object obj) {
                                        presenter.playState = 2;
                                    }

                                    @Override
                                    public final void onComplete() {
                                    }
                                });
                            }
                            return;
                        } else if (presenter.surfaceHolder.getSurface().isValid() && presenter.playState != 1) {
                            presenter.playState = 1;
                            QDisplayContext qDisplayContext = com.selvanex.mobile.engine.core.display.DisplayHelper.createDisplayContext(presenter.previewSize.width, presenter.previewSize.height, 1, presenter.surfaceHolder);
                            presenter.player.setDisplayContext(qDisplayContext);
                            presenter.player.applyDisplayContext(qDisplayContext, presenter.pendingSeek);
                            presenter.player.refresh();
                        }
                        // Reached by every path that does not start an open, so state becomes 2
                        // here.
                        presenter.playState = 2;
                        return;
                    case 24580:
                        if (presenter.player == null || !presenter.isReady()) {
                            // Retries the same position every 40 ms until a player exists and is
                            // ready.
                            sendMessageDelayed(obtainMessage(24580, message.arg1, 0), 40);
                            return;
                        }
                        int position = message.arg1;
                        // Seeks when the player is elsewhere, and always when it reports 0.
                        if (presenter.player.getCurrentPosition() != position || presenter.player.getCurrentPosition() == 0) {
                            presenter.player.seekTo(position);
                            return;
                        }
                        return;
                    case 24581:
                        // Drops a seek queued earlier, since this message posts its own.
                        removeMessages(24580);
                        if (presenter.player == null || !presenter.isReady()) {
                            sendMessageDelayed(obtainMessage(24581, message.arg1, message.arg2, message.obj), 40);
                            return;
                        }
                        int start = message.arg1;
                        int length = message.arg2;
                        VeRange range = new VeRange(start, length);
                        if (!range.equals(presenter.player.getPlayRange())) {
                            presenter.player.setPlayRange(range);
                        }
                        int seekPosition;
                        if (message.obj != null) {
                            seekPosition = (Integer) message.obj;
                        } else {
                            seekPosition = -1;
                        }
                        // Targets outside [start, start + length] fall back to start. Example:
                        // start 1000, length 5000: seek 3000 stays 3000, seek 7000 becomes 1000,
                        // and a missing target (-1) becomes 1000.
                        int target = (seekPosition < start || seekPosition > length + start) ? start : seekPosition;
                        sendMessage(obtainMessage(24580, target, 0));
                        return;
                    default:
                        return;
                }
            }
        }

        PlaybackHandler(PlaybackPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }
    }



    /**
     * Gives the presenter the current surface holder and turns surface changes into setup
     * messages.
     */
    public final class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public final void surfaceCreated(SurfaceHolder surfaceHolder) {
            PlaybackPresenter.this.surfaceHolder = surfaceHolder;
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        }

        @Override
        public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int surfaceWidth, int surfaceHeight) {
            PlaybackPresenter.this.surfaceHolder = surfaceHolder;
            if (PlaybackPresenter.this.handler != null) {
                // Removing any pending 24578 first means a burst of changes within 40 ms leads to
                // one setup.
                PlaybackPresenter.this.handler.removeMessages(24578);
                Message obtainMessage = PlaybackPresenter.this.handler.obtainMessage(24578);
                PlaybackPresenter.this.handler.sendMessageDelayed(obtainMessage, 40);
            }
        }
    }

    final class PlayerListener implements PlayerEngine.StateListener {
        @Override
        public final void onStateChanged(int playerState, int i2) {
            switch (playerState) {
                case 2:
                    // ContextHelper waits on this flag after opening the player.
                    PlaybackPresenter.this.surfaceReady = true;
                    if (PlaybackPresenter.this.player != null) {
                        PlaybackPresenter.this.player.setActive(true);
                        PlaybackPresenter.this.player.refresh();
                    }
                    ((PlaybackView) PlaybackPresenter.this.getMvpView()).setDuration(PlaybackPresenter.this.player.getProgress());
                    ((PlaybackView) PlaybackPresenter.this.getMvpView()).setLoadingVisible(false);
                    // Applies the stored start and length and seeks to the start once the player
                    // is ready.
                    scheduleRangeUpdate(PlaybackPresenter.this.startPosition, PlaybackPresenter.this.endPosition, PlaybackPresenter.this.startPosition);
                    return;
                case 3:
                    ((PlaybackView) PlaybackPresenter.this.getMvpView()).setLoadingVisible(true);
                    // States 3 and 4 show and hide loading, and turn the keep-screen-on flag on
                    // and off.
                    KeepScreenOnUtils.setKeepScreenOn(true, ((PlaybackView) PlaybackPresenter.this.getMvpView()).getActivity());
                    return;
                case 4:
                    ((PlaybackView) PlaybackPresenter.this.getMvpView()).setLoadingVisible(false);
                    KeepScreenOnUtils.setKeepScreenOn(false, ((PlaybackView) PlaybackPresenter.this.getMvpView()).getActivity());
                    return;
                case 5:
                    ((PlaybackView) PlaybackPresenter.this.getMvpView()).setLoadingVisible(false);
                    KeepScreenOnUtils.setKeepScreenOn(false, ((PlaybackView) PlaybackPresenter.this.getMvpView()).getActivity());
                    if (PlaybackPresenter.this.player != null) {
                        // State 5 also resets the player after clearing the loading indicator and
                        // the keep-screen-on flag.
                        PlaybackPresenter.this.player.reset();
                        return;
                    }
                    return;
                case 6:
                    ((PlaybackView) PlaybackPresenter.this.getMvpView()).setLoadingVisible(false);
                    return;
                default:
                    return;
            }
        }
    }
}
