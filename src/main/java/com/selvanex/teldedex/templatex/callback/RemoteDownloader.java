package com.selvanex.teldedex.templatex.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a template file over HTTP into a local path on a background thread, writing to a
 * temporary file first so a broken download never leaves a partial file at path. Callbacks run on
 * the main thread.
 */
public class RemoteDownloader implements Downloader {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void download(final String url, final String path, final DownloadCallback callback) {
        main.post(() -> callback.onStart(url));
        new Thread(() -> {
            File target = new File(path);
            File temp = new File(path + ".part");
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    main.post(() -> callback.onError(url, response.code(), response.message()));
                    return;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!temp.renameTo(target)) {
                    throw new java.io.IOException("cannot move " + temp + " to " + target);
                }
                main.post(() -> callback.onSuccess(url));
            } catch (Exception e) {
                temp.delete();
                main.post(() -> callback.onError(url, -1, e.getMessage()));
            }
        }, "template-download").start();
    }
}
