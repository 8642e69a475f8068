/*
 * Resolves a TemplateChild to an installed template and reports through LoadCallback. A child that
 * already has XytInfo, or that has no download url, is answered at once on the calling thread.
 * Otherwise a worker thread fetches the QETemplateInfo downUrl with RemoteDownloader and installs
 * the file. It then stores the registry's XytInfo on the child and posts the result to the main
 * looper.
 */
package com.selvanex.teldedex.templatex.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.entity.TemplateChild;

import java.io.File;

/**
 * Makes a template child usable: a child whose file is installed succeeds at once; a server
 * template is downloaded from its downUrl (with progress), installed, and its XytInfo set.
 * Callbacks run on the main thread.
 */
public class LocalChildLoader implements ChildLoader {

    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void load(final TemplateChild child, final LoadCallback callback) {
        if (child.getXytInfo() != null) {
            callback.onSuccess(child);
            return;
        }
        final QETemplateInfo info = child.getQETemplateInfo();
        if (info == null || TextUtils.isEmpty(info.downUrl)) {
            callback.onFailed(child, -1, "no download url");
            return;
        }
        new Thread(() -> {
            try {
                File file = RemoteDownloader.fetch(info.downUrl, RemoteDownloader.templateFile(info.downUrl), percent -> {
                    // Progress is posted only when the percent changes, giving about one
                    // main-thread post per percent instead of one per 8 KB buffer.
                    if (percent != child.getProgress()) {
                        child.setProgress(percent);
                        main.post(() -> callback.onProgress(child));
                    }
                });
                // A non-zero result is the XytManager error code and is passed on as the failure
                // code.
                int result = RemoteDownloader.install(file);
                if (result != 0) {
                    main.post(() -> callback.onFailed(child, result, "install failed"));
                    return;
                }
                // The XytInfo is read after install so the child holds the newly registered entry.
                // If the registry returns it, later load calls succeed at once.
                child.setXytInfo(XytManager.getXytInfo(child.getTTid()));
                child.setProgress(100);
                main.post(() -> callback.onSuccess(child));
            } catch (Exception e) {
                // Any download or install exception becomes code -1 with the exception's message.
                main.post(() -> callback.onFailed(child, -1, e.getMessage()));
            }
        }, "template-child-load").start();
    }
}
