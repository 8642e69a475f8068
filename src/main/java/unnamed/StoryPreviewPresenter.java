/*
 * Drives a slideshow preview through PlayerEngine: opening the player, playing, seeking from the
 * timeline, and highlighting the timeline clip under the play position. Control runs through
 * PreviewHandler on the main looper. Surface changes and the load observer post 24578 to open or
 * re-apply the player, the ready state posts 24576 to play, and while playing a 200 ms Timer posts
 * 24579 so the clip mark follows the position. PlayerListener turns engine states into the playing
 * flag and starts or stops that timer. release clears pending messages and destroys the player; a
 * later openPlayer builds a new one.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.editor.effects.ColorfulSeekLayout;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import teldedex.engine.slideshowsession.QSlideShowSession;
import teldedex.engine.storyboard.QStoryboard;

/**
 * Plays the current slideshow story in the preview screen, which sets the fields up. Messages:
 * 24576 play, 24578 open the player (or re-apply it after a pause), 24579 mark the clip playing.
 */
public final class StoryPreviewPresenter extends MvpPresenter<FunnyTemplateView> {
    public FunnyTemplateView view;
    public boolean autoPlay;
    public int position;
    public int offset;
    public boolean paused;
    public int playMode;
    public EngineManager projectManager;
    public QSlideShowSession slideShowSession;
    public QStoryboard storyboard;
    public TimelineAdapter timelineAdapter;
    public MSize mediaSize;
    public MSize previewSize;
    public TaskScheduler taskScheduler;
    public SurfaceHolder surfaceHolder;
    public PlayerEngine player;
    public Dialog dialog;
    public Disposable progressDisposable;
    public Disposable seekDisposable;
    /** Marks the clip playing on the timeline while the story plays. */
    public TimerTask taskHandle;
    public Handler handler = new PreviewHandler();
    /**
     * Set by PlayerListener and read by the timeline's isPlaying; volatile so reads from other
     * threads see the latest write.
     */
    volatile boolean playing;
    /**
     * Timeline index now marked selected, or -1 when none; markClip uses it to unselect the old
     * item.
     */
    private int selectedIndex = -1;
    /**
     * Created by the first startMarking as a daemon thread and then reused; release cancels it and
     * sets it to null.
     */
    private Timer timer;

    public final ColorfulSeekLayout.OnTimeLineSeekListener timeLineListener = new ColorfulSeekLayout.OnTimeLineSeekListener() {
        @Override
        public void onStartSeek() {
            // A drag first pauses playback, and only if the player is playing.
            pausePlayback();
        }

        @Override
        public void onSeekTo(int target) {
            if (player == null || taskScheduler == null) {
                return;
            }
            // The scheduler replaces any seek still waiting, so a fast drag seeks only to its
            // newest target. If the scheduler was never started the seek is dropped, and position
            // below stays at the player's current place.
            taskScheduler.submit(new TaskScheduler.SeekTask(target, true));
            position = player.getCurrentPosition();
            markClip(position);
            // Each seek cancels the previous 40 ms refresh, so a run of seeks ends in a single
            // refresh 40 ms after the last one.
            if (seekDisposable != null) {
                seekDisposable.dispose();
            }
            seekDisposable = Completable.timer(40, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(() -> {
                if (player != null) {
                    player.refresh();
                }
            });
        }

        @Override
        public int getPlayPosition() {
            // Falls back to the last stored position while no player exists.
            return player != null ? player.getCurrentPosition() : position;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }
    };

    public final void pausePlayback() {
        // The playing flag is cleared later, by PlayerListener's state 4, not here.
        if (player != null && playing) {
            player.pause();
        }
    }

    /** Back while playing pauses first; the screen then closes. */
    public final void handleBack() {
        pausePlayback();
        FunnyTemplateView v = getMvpView();
        if (v != null) {
            v.getHostActivity().finish();
        }
    }

    public final void release() {
        // The marking task stops before the handler's queue is cleared below, so no 24579 arrives
        // after that.
        stopMarking();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (taskScheduler != null) {
            // finish carries out any seek still waiting while the player still exists; the player
            // is destroyed only further down.
            taskScheduler.finish();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (player != null) {
            player.destroy();
            player = null;
        }
        playing = false;
    }

    final void openPlayer() {
        // A player already open is only re-activated, moved to position + offset and redrawn. For
        // example, position 3000 and offset 500 seek to 3500.
        if (player != null) {
            player.setActive(true);
            player.seekTo(position + offset);
            player.refresh();
            return;
        }
        // With no preview size the engine gets a null size too.
        VeMSize size = previewSize == null ? null : new VeMSize(previewSize.width, previewSize.height);
        PlayerEngine engine = new PlayerEngine();
        // The player is kept, and handed to the scheduler, only when open succeeds. Otherwise
        // player stays null, and later play, seek and mark steps skip.
        if (engine.open(StreamFactory.createStream(storyboard, size), new PlayerListener(), size, position, surfaceHolder)) {
            player = engine;
            taskScheduler.player = engine;
        }
    }

    final void markClip(int at) {
        // Without an adapter the index is -1, so only the old mark is removed.
        int index = timelineAdapter == null ? -1 : timelineAdapter.clipIndexAt(at);
        FunnyTemplateView v = getMvpView();
        if (v == null) {
            return;
        }
        // The old item is unselected only when the index changed. For example, with 2 marked,
        // index 3 turns 2 off and 3 on, while index 2 just selects 2 again.
        if (selectedIndex >= 0 && selectedIndex != index) {
            v.setItemSelected(selectedIndex, false);
        }
        selectedIndex = index;
        if (index >= 0) {
            v.setItemSelected(index, true);
        }
    }

    private void startMarking() {
        // Any earlier task is cancelled first, so only one marking task runs.
        stopMarking();
        taskHandle = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer thread; the local copy makes the null check and the
                // send use the same handler.
                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(24579);
                }
            }
        };
        if (timer == null) {
            timer = new Timer("story-preview", true);
        }
        // The first tick comes at once, then one every 200 ms. Each tick only posts 24579, so
        // markClip runs on the main thread.
        timer.schedule(taskHandle, 0, 200);
    }

    private void stopMarking() {
        if (taskHandle != null) {
            taskHandle.cancel();
            taskHandle = null;
        }
    }

    final class PreviewHandler extends Handler {
        PreviewHandler() {
            // The main looper makes every message, including those from the timer thread, run on
            // the main thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 24576:
                    // Other queued play messages are dropped, so a burst of 24576 plays once.
                    removeMessages(24576);
                    if (player != null) {
                        player.play();
                    }
                    return;
                case 24578:
                    openPlayer();
                    return;
                case 24579:
                    if (player != null) {
                        markClip(player.getCurrentPosition());
                    }
                    return;
                default:
            }
        }
    }

    /** 2 ready (plays at once in autoplay), 3 playing, 4 paused, 5 at the end (back to the start). */
    final class PlayerListener implements PlayerEngine.StateListener {
        @Override
        public void onStateChanged(int state, int at) {
            switch (state) {
                case 2:
                    // The ready state activates and redraws the player and marks the clip at the
                    // reported position. With autoPlay, play follows 40 ms later as message 24576.
                    if (player != null) {
                        player.setActive(true);
                        player.refresh();
                    }
                    markClip(at);
                    if (autoPlay && handler != null) {
                        handler.sendEmptyMessageDelayed(24576, 40);
                    }
                    return;
                case 3:
                    playing = true;
                    startMarking();
                    return;
                case 4:
                case 5:
                    playing = false;
                    stopMarking();
                    // Only state 5 resets the player; a pause (4) keeps its position.
                    if (state == 5 && player != null) {
                        player.reset();
                    }
                    return;
                default:
            }
        }
    }

    /** A changed surface re-applies the player 40 ms later (a burst of changes is handled once). */
    public final class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is stored for openPlayer, which passes it to the engine when it first
            // opens.
            surfaceHolder = holder;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceHolder = holder;
            // The player is re-applied only once it exists. Before that, the stored holder is used
            // when the load observer's 24578 opens the player.
            if (handler != null && player != null) {
                handler.removeMessages(24578);
                handler.sendMessageDelayed(handler.obtainMessage(24578), 40);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }
}
