// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.producer;

import teldedex.engine.QEngine;
import teldedex.engine.base.IQSessionStateListener;
import teldedex.engine.base.QSessionState;
import teldedex.engine.base.QSessionStream;
import teldedex.engine.base.QSessionStreamOpenParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Writes a stream to a file. The stand-in encodes no frames: it reports progress over the
 * stream's length, then leaves at the target path a file holding one line that names the stream's
 * frame size and length (STREAM_HEADER), which the stand-in's own readers take as the file's video
 * size (writtenStream).
 */
public class QProducer {
    public static final int PROP_TARGET_FILE = 1;
    public static final int PROP_DURATION = 2;
    private static final int STEPS = 10;
    private static final String STREAM_HEADER = "teldedex-stand-in-stream ";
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
            QSessionStreamOpenParam param = stream.getOpenParam();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write((STREAM_HEADER + param.mFrameSize.mWidth + " " + param.mFrameSize.mHeight + " " + total + "\n")
                        .getBytes(StandardCharsets.US_ASCII));
            } catch (IOException e) {
                err = 2;
            }
            report(QSessionState.STATUS_STOPPED, err, total);
        }, "QProducer");
        t.setDaemon(true);
        t.start();
        return 0;
    }

    /** {width, height, length in ms} of a file this producer wrote; null for any other file. */
    public static int[] writtenStream(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        byte[] head = new byte[64];
        int n;
        try (FileInputStream in = new FileInputStream(path)) {
            n = in.read(head);
        } catch (IOException e) {
            return null;
        }
        String line = n > 0 ? new String(head, 0, n, StandardCharsets.US_ASCII) : "";
        int end = line.indexOf('\n');
        if (!line.startsWith(STREAM_HEADER) || end < 0) {
            return null;
        }
        String[] parts = line.substring(STREAM_HEADER.length(), end).split(" ");
        try {
            return new int[] {Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        } catch (RuntimeException e) {
            return null;
        }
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
