// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.audioprovider;

import teldedex.engine.QEngine;
import teldedex.engine.base.IQSessionStateListener;
import teldedex.engine.base.QSessionState;
import teldedex.engine.base.QSessionStream;

import java.util.HashMap;

/** Feeds audio of an active stream to an observer; the stand-in decodes no samples. */
public class QAudioProvider {
    private final HashMap<Integer, Object> properties = new HashMap<>();
    private IQSessionStateListener listener;
    private AudioSourceObserver observer;
    private QSessionStream stream;

    public int init(QEngine engine, IQSessionStateListener listener) {
        this.listener = listener;
        return 0;
    }

    public int setProperty(int id, Object value) {
        properties.put(id, value);
        return 0;
    }

    public int setAudioObserver(AudioSourceObserver observer) {
        this.observer = observer;
        return 0;
    }

    public int activeStream(QSessionStream stream) {
        this.stream = stream;
        return 0;
    }

    public int deactiveStream() {
        stream = null;
        return 0;
    }

    public int start() {
        if (listener != null) {
            listener.onSessionStatus(new QSessionState(QSessionState.STATUS_RUNNING, 0, 0));
        }
        return 0;
    }

    public int stop() {
        if (listener != null) {
            listener.onSessionStatus(new QSessionState(QSessionState.STATUS_STOPPED, 0, 0));
        }
        return 0;
    }

    public int cancel() {
        return stop();
    }

    public int unInit() {
        listener = null;
        observer = null;
        return 0;
    }
}
