// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.audioprovider;

import teldedex.engine.QEngine;
import teldedex.engine.base.IQSessionStateListener;
import teldedex.engine.base.QSessionState;
import teldedex.engine.base.QSessionStream;
import teldedex.engine.storyboard.QStoryboard;

import java.util.HashMap;

/**
 * Feeds the audio of an active storyboard stream to the observer in 500 ms packets of the format
 * set as property 36865 (QAudioInfo); the stand-in decodes no sound, so the packets are silence.
 */
public class QAudioProvider {
    private final HashMap<Integer, Object> properties = new HashMap<>();
    private IQSessionStateListener listener;
    private AudioSourceObserver observer;
    /**
     * Set by activeStream and cleared by deactiveStream; start feeds packets only when the session
     * of this stream is a QStoryboard.
     */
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

    /**
     * Reports RUNNING even when nothing will be fed. Packets go out only if a stream and an
     * observer are both set and the stream's session is a QStoryboard.
     */
    public int start() {
        if (listener != null) {
            listener.onSessionStatus(new QSessionState(QSessionState.STATUS_RUNNING, 0, 0));
        }
        // These copies are taken once, so a later activeStream does not redirect a feeder that has
        // already started.
        QSessionStream active = stream;
        AudioSourceObserver target = observer;
        if (active == null || target == null || !(active.getSession() instanceof QStoryboard)) {
            return 0;
        }
        int duration = ((QStoryboard) active.getSession()).getDuration();
        Object format = properties.get(36865);
        // Without a QAudioInfo under 36865 a blank one is used. The floors below then give 1 byte
        // per second, so each 500 ms packet holds 1*500/1000 = 0 bytes.
        QAudioInfo info = format instanceof QAudioInfo ? (QAudioInfo) format : new QAudioInfo();
        // Example: 44100 Hz, 2 channels and 16 bits give 44100*2*16/8 = 176400 bytes per second.
        int bytesPerSecond = Math.max(1, info.mSampleRate) * Math.max(1, info.mChannel) * Math.max(8, info.mBitsPerSample) / 8;
        Thread feeder = new Thread(() -> {
            // The loop ends at the duration, or as soon as observer is no longer the captured one
            // (after setAudioObserver or unInit). Example: with duration 1200 at 176400 bytes/s,
            // packets go out at 0, 500 and 1000, holding 88200, 88200 and 176400*200/1000 = 35280
            // bytes.
            for (int time = 0; time < duration && observer == target; time += 500) {
                target.onSourcePacket(new byte[bytesPerSecond * Math.min(500, duration - time) / 1000], time);
            }
        }, "QAudioProvider");
        // A daemon thread, so a feeder still running does not keep the JVM alive.
        feeder.setDaemon(true);
        feeder.start();
        return 0;
    }

    public int stop() {
        if (listener != null) {
            listener.onSessionStatus(new QSessionState(QSessionState.STATUS_STOPPED, 0, 0));
        }
        return 0;
    }

    /**
     * Behaves the same as stop: it reports STOPPED to the listener.
     */
    public int cancel() {
        return stop();
    }

    public int unInit() {
        listener = null;
        observer = null;
        return 0;
    }
}
