// Stand-in for the native video engine's preview player (teldedex); keeps position and range, renders nothing.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;

import teldedex.engine.base.QDisplayContext;
import teldedex.engine.base.QSessionStream;
import teldedex.engine.clip.QClip;

/**
 * Plays one opened stream. States reported to the listener: 2 ready, 3 playing, 4 paused,
 * 5 stopped at the end of the range; they arrive on the main thread.
 */
public class PlayerEngine {

    public interface StateListener {
        void onStateChanged(int state, int position);
    }

    /**
     * Holds the same object as the opened stream; destroy clears it.
     */
    public Object source;
    private QSessionStream stream;
    private StateListener listener;
    private QDisplayContext displayContext;
    /**
     * In milliseconds. open sets it to the whole stream; setPlayRange may set null, in which case
     * the ends fall back to 0 and duration.
     */
    private VeRange playRange;
    private int duration;
    private int position;
    private boolean active;
    private boolean playing;
    private long tickAt;
    /**
     * Ticks and state callbacks both run on the main looper.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /** While playing, the position runs on with the clock (as the editor's player does); at the range's end play stops with state 5. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // Position advances by the real time since the last tick, not by a fixed 40: a tick
            // that runs 55 ms after the previous one adds 55.
            position += (int) (now - tickAt);
            tickAt = now;
            // The end is the range start plus its length, so a range of (2000, 3000) ends at 5000.
            int end = playRange == null ? duration : playRange.getmPosition() + playRange.getmTimeLength();
            if (position >= end) {
                position = end;
                playing = false;
                notifyState(5);
                return;
            }
            // Reposts itself only while playing; pause just clears the flag, and the next tick
            // returns without reposting.
            main.postDelayed(this, 40);
        }
    };

    /**
     * Duration comes from a QClip or QStoryboard session, and is 0 for any other session. The
     * start is clamped, so a seek of 9000 on a 6000 ms stream starts at 6000; state 2 is then
     * posted.
     */
    public boolean open(QSessionStream stream, StateListener listener, VeMSize size, int seekPosition, SurfaceHolder holder) {
        if (stream == null || stream.getSession() == null) {
            return false;
        }
        this.stream = stream;
        this.source = stream;
        this.listener = listener;
        duration = stream.getSession() instanceof QClip ? ((QClip) stream.getSession()).getDuration()
                : stream.getSession() instanceof teldedex.engine.storyboard.QStoryboard ? ((teldedex.engine.storyboard.QStoryboard) stream.getSession()).getDuration() : 0;
        // Each open resets the range to the whole stream.
        playRange = new VeRange(0, duration);
        position = Math.max(0, Math.min(seekPosition, duration));
        notifyState(2);
        return true;
    }

    public void play() {
        if (stream == null) {
            return;
        }
        // Resetting tickAt keeps paused time from counting; removing the pending tick keeps two
        // tick chains from doubling the advance.
        playing = true;
        tickAt = SystemClock.uptimeMillis();
        notifyState(3);
        main.removeCallbacks(tick);
        main.postDelayed(tick, 40);
    }

    /**
     * State 4 is reported only when play was running.
     */
    public void pause() {
        if (playing) {
            playing = false;
            notifyState(4);
        }
    }

    /**
     * Clamps into the play range without reporting a state: with a range of (1000, 2000), a target
     * of 500 becomes 1000.
     */
    public void seekTo(int target) {
        int start = playRange == null ? 0 : playRange.getmPosition();
        int end = playRange == null ? duration : start + playRange.getmTimeLength();
        position = Math.max(start, Math.min(target, end));
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getPosition() {
        return position;
    }

    /** The length of the opened stream. */
    public int getProgress() {
        return duration;
    }

    public VeRange getPlayRange() {
        return playRange;
    }

    /**
     * Re-clamps the current position into the new range.
     */
    public void setPlayRange(VeRange range) {
        playRange = range;
        seekTo(position);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setDisplayContext(QDisplayContext context) {
        displayContext = context;
    }

    /**
     * A negative seekPosition keeps the current position.
     */
    public void applyDisplayContext(QDisplayContext context, int seekPosition) {
        displayContext = context;
        if (seekPosition >= 0) {
            seekTo(seekPosition);
        }
    }

    /** Redraws the current frame (nothing to draw here). */
    public void refresh() {
    }

    /**
     * Returns to the range start without reporting a state.
     */
    public void reset() {
        playing = false;
        position = playRange == null ? 0 : playRange.getmPosition();
    }

    /** Lets the stream go while the screen is away; the next open starts again from pendingSeek. */
    public void deactivateStream() {
        // Unlike pause, no state is reported and the stream stays open; only destroy closes it.
        playing = false;
        active = false;
    }

    /**
     * State 5 is reported only when play was running.
     */
    public void stop() {
        if (playing) {
            playing = false;
            notifyState(5);
        }
    }

    public void release() {
        destroy();
    }

    /**
     * Clearing the listener drops later notifications, though callbacks already posted still run
     * with the listener they captured; a queued tick exits because playing is false.
     */
    public void destroy() {
        playing = false;
        if (stream != null) {
            stream.close();
        }
        stream = null;
        source = null;
        listener = null;
    }

    /**
     * Listener and position are captured at call time, so the callback reports the position at the
     * moment of the change, even if play moves on before it runs.
     */
    private void notifyState(int state) {
        StateListener l = listener;
        int at = position;
        if (l != null) {
            main.post(() -> l.onStateChanged(state, at));
        }
    }
}
