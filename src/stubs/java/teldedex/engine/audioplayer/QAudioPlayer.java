// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.audioplayer;

import teldedex.engine.QEngine;
import teldedex.engine.base.IQSessionStateListener;
import teldedex.engine.base.QRange;
import teldedex.engine.base.QSessionState;

import java.util.HashMap;

/** Plays nothing; keeps its state, position and properties and reports each change. */
public class QAudioPlayer {
    private final HashMap<Integer, Object> properties = new HashMap<>();
    private IQSessionStateListener listener;
    private QRange range;
    /**
     * Set only by Init and seekTo, and copied into every reported state.
     */
    private int position;
    private State state;

    /**
     * Starts at the range's index 0 (the start position), or at 0 when range is null, then reports
     * READY, so the listener is called before Init returns. Example: QRange(2000, 5000) gives a
     * READY state at position 2000.
     */
    public int Init(QEngine engine, String path, QRange range, IQSessionStateListener listener) {
        this.range = range;
        this.listener = listener;
        this.position = range != null ? range.get(0) : 0;
        report(QSessionState.STATUS_READY);
        return 0;
    }

    /**
     * Clears listener and state, so getState returns null until the next Init and later reports
     * reach no listener.
     */
    public int UnInit() {
        listener = null;
        state = null;
        return 0;
    }

    public int setProperty(int id, Object value) {
        properties.put(id, value);
        return 0;
    }

    /**
     * The position does not advance while running; a play report carries whatever Init or seekTo
     * last set.
     */
    public int play() {
        report(QSessionState.STATUS_RUNNING);
        return 0;
    }

    public int pause() {
        report(QSessionState.STATUS_PAUSED);
        return 0;
    }

    /**
     * Makes no report; the new position shows up in the next play or pause report. Example:
     * seekTo(3000) then pause() gives a PAUSED state at 3000.
     */
    public int seekTo(int position) {
        this.position = position;
        return 0;
    }

    public int refreshStream() {
        return 0;
    }

    /**
     * Returns null before Init and after UnInit.
     */
    public State getState() {
        return state;
    }

    /**
     * Updates the snapshot before notifying, so a listener that calls getState sees the new
     * status. The listener always gets error code 0.
     */
    private void report(int status) {
        state = new State(status, position);
        if (listener != null) {
            listener.onSessionStatus(new QSessionState(status, 0, position));
        }
    }

    public static class State {
        public final int status;
        public final int position;

        State(int status, int position) {
            this.status = status;
            this.position = position;
        }
    }
}
