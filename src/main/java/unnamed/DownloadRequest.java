/*
 * Builder collects the fields and build creates the request. start queues it on DownloadClient's
 * executor, and run executes on a pool thread. run streams the response into the .part file,
 * renames that file to the target, and posts progress and outcome through MAIN. The volatile
 * cancelled flag is set by cancel and read between chunks and again on the main thread. A tag
 * links the request to DownloadClient.running so that DownloadClient.cancel(tag) can find it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One file download. The body goes to "fileName.part" in the folder and is renamed when complete;
 * progress (at most every 100 ms) and the outcome are posted to the main thread.
 */
public final class DownloadRequest implements Runnable, Comparable<DownloadRequest> {
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final class Builder {
        final String url;
        final String dirPath;
        final String fileName;
        public DownloadPriority priority = DownloadPriority.MEDIUM;
        public Object tag;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }

    private final String url;
    private final File target;
    private final DownloadPriority priority;
    private final Object tag;
    /**
     * Taken when the request is built, not when it starts. It breaks ties between equal priorities
     * so that earlier-built requests start first.
     */
    private final long sequence = SEQUENCE.incrementAndGet();
    private volatile boolean cancelled;
    private DownloadStateListener stateListener;
    public DownloadProgressListener progressListener;

    private DownloadRequest(Builder builder) {
        url = builder.url;
        target = new File(builder.dirPath, builder.fileName);
        // A null priority falls back to MEDIUM, so compareTo never compares against null.
        priority = builder.priority == null ? DownloadPriority.MEDIUM : builder.priority;
        tag = builder.tag;
    }

    public void start(DownloadStateListener listener) {
        stateListener = listener;
        if (tag != null) {
            // A second request with the same tag replaces the first in the map. The first can then
            // no longer be cancelled by tag, and its remove(tag, this) in finally leaves the newer
            // entry in place.
            DownloadClient.running.put(tag, this);
        }
        // The pool has three core threads, so a request waits in the priority queue only while all
        // three are busy. Priority orders only the requests that are waiting.
        DownloadClient.executor.execute(this);
    }

    void cancel() {
        cancelled = true;
        // remove only takes effect while the request is still queued. A running request stops at
        // its next flag check instead.
        DownloadClient.executor.remove(this);
    }

    @Override
    public int compareTo(DownloadRequest other) {
        // Lower enum ordinals start first: HIGH (1) against MEDIUM (2) gives a negative result.
        int byPriority = priority.compareTo(other.priority);
        return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
    }

    @Override
    public void run() {
        // The .part file sits next to the target, so the final rename stays within the same
        // folder.
        File part = new File(target.getPath() + ".part");
        try {
            if (cancelled) {
                return;
            }
            File dir = target.getParentFile();
            // The result of mkdirs is not checked. If the folder is missing, opening the output
            // stream throws, and that is reported as a failure below.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (Response response = DownloadClient.client().newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status is reported with its code. The response is closed by
                // try-with-resources on every path.
                if (!response.isSuccessful() || body == null) {
                    fail(new DownloadFailure(response.code(), "HTTP " + response.code() + " for " + url, null));
                    return;
                }
                // contentLength is -1 when unknown and is clamped to 0 here.
                final long total = Math.max(body.contentLength(), 0);
                long written = 0;
                // Starting at 0 lets the first chunk post progress, after which posts are at least
                // 100 ms apart.
                long lastPost = 0;
                byte[] buffer = new byte[16 * 1024];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // Returning here posts no outcome; the finally block still deletes the
                        // partial .part file.
                        if (cancelled) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        written += n;
                        long now = SystemClock.uptimeMillis();
                        if (now - lastPost >= 100) {
                            lastPost = now;
                            postProgress(written, total);
                        }
                    }
                }
                // Any existing target is deleted first so that the rename does not meet it. A
                // failed delete or rename is reported with code 0.
                if ((target.exists() && !target.delete()) || !part.renameTo(target)) {
                    fail(new DownloadFailure(0, "cannot write " + target, null));
                    return;
                }
                // With an unknown size, total is set to written, so 5000 bytes are reported as
                // (5000, 5000) and the listener sees completion.
                postProgress(written, total == 0 ? written : total);
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (stateListener != null) {
                        stateListener.onDownloadComplete();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions that occur after cancel are swallowed; any other exception is reported
            // with code 0 and its message.
            if (!cancelled) {
                fail(new DownloadFailure(0, e.getMessage(), e));
            }
        } finally {
            // After a successful rename the .part file no longer exists, so this only clears
            // partial data left by a failure or a cancel.
            part.delete();
            if (tag != null) {
                DownloadClient.running.remove(tag, this);
            }
        }
    }

    private void postProgress(final long current, final long total) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // cancelled is checked again on the main thread, so progress posted before a
                // cancel but delivered after it is dropped.
                if (progressListener != null && !cancelled) {
                    progressListener.onProgress(current, total);
                }
            }
        });
    }

    private void fail(final DownloadFailure failure) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onError(failure);
                }
            }
        });
    }
}
