package com.selvanex.teldedex.templatex.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selvanex.mobile.component.template.TemplateInstallListener;
import com.selvanex.mobile.component.template.XytManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.AppConfig4;
import unnamed.AppContextProvider;

/**
 * Downloads a template file over HTTP into the template folder on a background thread and installs
 * it. The file is written to a temporary file first so a broken download never leaves a partial
 * file behind. Callbacks run on the main thread.
 */
public class RemoteDownloader implements Downloader {

    /** Progress of a running download, in percent. */
    public interface ProgressListener {
        void onProgress(int percent);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void download(final String templateCode, final String url, final DownloadCallback callback) {
        main.post(() -> callback.onStart(templateCode));
        new Thread(() -> {
            try {
                File target = fetch(url, templateFile(url), null);
                int result = install(target);
                if (result == 0) {
                    main.post(() -> callback.onSuccess(templateCode));
                } else {
                    main.post(() -> callback.onError(templateCode, result, "install failed"));
                }
            } catch (Exception e) {
                main.post(() -> callback.onError(templateCode, -1, e.getMessage()));
            }
        }, "template-download").start();
    }

    /** Where the template file of url is kept: the template folder, under the url's file name. */
    public static File templateFile(String url) {
        String base = AppConfig4.getInstance().templatePath;
        if (TextUtils.isEmpty(base)) {
            base = AppContextProvider.getInstance().getFilesDir().getAbsolutePath() + "/Templates/";
        }
        String name = url;
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        return new File(new File(base, "download"), name);
    }

    /** Installs a downloaded template file; 0 on success, else an XytManager error code. */
    public static int install(File file) {
        final int[] result = {XytManager.ERR_PARSE};
        XytManager.install(file.getAbsolutePath(), new TemplateInstallListener() {
            @Override
            public void onSuccess() {
                result[0] = 0;
            }

            @Override
            public void onFailed(int code) {
                result[0] = code;
            }
        });
        return result[0];
    }

    /** Downloads url into target on the calling thread; throws on an HTTP or IO failure. */
    public static File fetch(String url, File target, ProgressListener listener) throws IOException {
        File temp = new File(target.getPath() + ".part");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long total = response.body().contentLength();
            long done = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null && total > 0) {
                        listener.onProgress((int) (done * 100 / total));
                    }
                }
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            return target;
        } catch (IOException e) {
            temp.delete();
            throw e;
        }
    }
}
