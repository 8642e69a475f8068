// Stand-in for the PRDownloader library (not served): com.downloader.request.DownloadRequest, one
// download (see PRDownloader): setOnProgressListener sets the progress listener; start(listener)
// starts it (the library returns a download id; this stand-in returns nothing). The file is
// written to a temporary name and renamed when complete.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.downloader.Priority;
import com.downloader.Error;
import com.downloader.OnProgressListener;
import com.downloader.OnDownloadListener;

public final class DownloadRequest {
    /**
     * One OkHttp client is shared by all requests. MAIN posts every listener call onto the main
     * thread.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    final String url;
    final String dir;
    final String fileName;
    final Priority priority;
    /**
     * Read on the worker thread at each chunk, so set it before start.
     */
    OnProgressListener onProgressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dir = builder.dir;
        this.fileName = builder.fileName;
        this.priority = builder.priority;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    public void start(final OnDownloadListener listener) {
        // Each call starts a new thread, named after the file, that runs the whole download.
        Thread thread = new Thread(() -> run(listener), "download-" + fileName);
        // LOW maps to MIN_PRIORITY (1) and MEDIUM to NORM_PRIORITY (5). HIGH and IMMEDIATE both
        // map to MAX_PRIORITY (10).
        thread.setPriority(priority == Priority.LOW ? Thread.MIN_PRIORITY : priority == Priority.MEDIUM ? Thread.NORM_PRIORITY : Thread.MAX_PRIORITY);
        thread.start();
    }

    private void run(final OnDownloadListener listener) {
        File target = new File(dir, fileName);
        // Bytes go to fileName.part in the same directory, and the target name appears only after
        // a complete copy.
        File part = new File(dir, fileName + ".part");
        // The call blocks this worker thread, and try-with-resources closes the response on every
        // path.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                // An HTTP failure reports its status code with a null cause, for example
                // Error(404, null). No file is created on this path.
                final int code = response.code();
                MAIN.post(() -> listener.onError(new Error(code, null)));
                return;
            }
            // The directory is created only after a successful response. Its result is ignored,
            // and a failure surfaces when FileOutputStream throws.
            new File(dir).mkdirs();
            // OkHttp gives -1 when the length is unknown, and that value is passed to onProgress
            // unchanged.
            final long total = response.body().contentLength();
            long done = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // A fresh copy is taken for each lambda because done keeps changing. One post
                    // is made per read of up to 16384 bytes, so a 1 MiB body gives at least 64
                    // progress calls.
                    final long downloaded = done;
                    final OnProgressListener progress = onProgressListener;
                    if (progress != null) {
                        MAIN.post(() -> progress.onProgress(downloaded, total));
                    }
                }
            }
            // A failed rename is turned into an exception so that it takes the same cleanup path
            // as I/O errors.
            if (!part.renameTo(target)) {
                throw new java.io.IOException("cannot rename " + part);
            }
            MAIN.post(listener::onDownloadComplete);
        } catch (final Exception e) {
            // Any exception, from network, disk or rename, deletes the partial file and reports
            // code 0 with the cause. HTTP failures, by contrast, carry their code and a null
            // cause.
            part.delete();
            MAIN.post(() -> listener.onError(new Error(0, e)));
        }
    }
}
