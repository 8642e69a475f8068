// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.producer;

import teldedex.engine.QEngine;
import teldedex.engine.base.IQSessionStateListener;
import teldedex.engine.base.QSessionState;
import teldedex.engine.base.QSessionStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Writes a stream to a file. The stand-in encodes no frames: it reports progress over the
 * stream's length, then leaves an empty file at the target path.
 */
public class QProducer {
    public static final int PROP_TARGET_FILE = 1;
    public static final int PROP_DURATION = 2;
    private static final int STEPS = 10;
    private final HashMap<Integer, Object> properties = new HashMap<>();
    private IQSessionStateListener listener;
    private QSessionStream stream;
    private volatile boolean cancelled;

    public int init(QEngine engine, IQSessionStateListener listener) {
        this.listener = listener;
        return 0;
    }

    public int setProperty(int id, Object value) {
        properties.put(id, value);
        return 0;
    }

    public int activeStream(QSessionStream stream) {
        this.stream = stream;
        return stream == null ? 1 : 0;
    }

    public int start() {
        Object target = properties.get(PROP_TARGET_FILE);
        if (!(target instanceof String) || stream == null) {
            return 1;
        }
        Object duration = properties.get(PROP_DURATION);
        int total = duration instanceof Integer ? (Integer) duration : 0;
        Thread t = new Thread(() -> {
            for (int i = 1; i <= STEPS && !cancelled; i++) {
                report(QSessionState.STATUS_RUNNING, 0, total * i / STEPS);
            }
            if (cancelled) {
                report(QSessionState.STATUS_STOPPED, 1, 0);
                return;
            }
            int err = 0;
            File file = new File((String) target);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.flush();
            } catch (IOException e) {
                err = 2;
            }
            report(QSessionState.STATUS_STOPPED, err, total);
        }, "QProducer");
        t.setDaemon(true);
        t.start();
        return 0;
    }

    public int cancel() {
        cancelled = true;
        return 0;
    }

    public int unInit() {
        listener = null;
        return 0;
    }

    private void report(int status, int err, int time) {
        IQSessionStateListener l = listener;
        if (l != null) {
            l.onSessionStatus(new QSessionState(status, err, time));
        }
    }
}
