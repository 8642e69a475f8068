/*
 * Runs file downloads for one bound client. The binder's download call gives each request a rising
 * id and queues it on a single worker thread, so downloads run one at a time in the order
 * requested. run streams the HTTP response into the target file and calls report, which packs the
 * details into a Bundle and passes them to the client set through setClient; while no client is
 * set, reports are dropped.
 */
package com.selvanex.teldedex.datacenter;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.EventCenterListeners;

/**
 * Downloads files in the background for its bound client. Each download reports "download"
 * events: state STATE_RUNNING with its progress (0-100), then STATE_DONE or STATE_FAILED. The
 * data holds "_id", "progress_1", "state", "user_data" (the address) and "path".
 */
public class DownloadService extends Service {
    public static final int STATE_RUNNING = 196608;
    public static final int STATE_DONE = 262144;
    public static final int STATE_FAILED = 327680;

    /**
     * One thread only: a second download waits until the first finishes or fails.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Ids start at 1 and rise by one per request; getAndIncrement keeps them distinct when
     * download is called from several threads.
     */
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final DownloadBinder binder = new DownloadBinder();
    private EventCenterListeners client;

    public final class DownloadBinder extends Binder implements EventCenterListeners.ServiceBinder {
        @Override
        public void setClient(EventCenterListeners listeners) {
            // A new client also receives the reports of downloads already running; null stops
            // reporting.
            client = listeners;
        }

        public void download(final String url, final String path) {
            final int id = nextId.getAndIncrement();
            executor.execute(() -> run(id, url, path));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Drops queued downloads, which then send no report, and interrupts the worker thread.
        executor.shutdownNow();
        super.onDestroy();
    }

    private void run(int id, String url, String path) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 reports failure before the target file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                report(id, url, path, STATE_FAILED, 0);
                return;
            }
            // getContentLength gives -1 when the server sends no length; progress then stays 0
            // until the final report.
            long total = connection.getContentLength();
            File target = new File(path);
            // Creates missing parent folders; a path with no parent folder skips this step.
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    // Computed in long so large files don't overflow; 3,000,000 of 12,000,000
                    // bytes gives 25.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Reports only when the whole percent changes, so one percent step gives one
                    // event rather than one per 8 KB read.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        report(id, url, path, STATE_RUNNING, progress);
                    }
                }
            }
            // Sent after try-with-resources has closed both streams, so the file is fully written
            // when the client sees STATE_DONE.
            report(id, url, path, STATE_DONE, 100);
        } catch (Exception e) {
            // Any exception, such as a bad address or a failed write, reports failure; a partly
            // written file stays at path.
            report(id, url, path, STATE_FAILED, 0);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void report(int id, String url, String path, int state, int progress) {
        // Read once into a local so the null check and the dispatch use the same client even if
        // setClient runs meanwhile.
        EventCenterListeners listeners = client;
        if (listeners == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putInt("_id", id);
        data.putInt("progress_1", progress);
        data.putInt("state", state);
        data.putString("user_data", url);
        data.putString("path", path);
        listeners.dispatch("download", state, data);
    }
}
