/*
 * Queues effect template downloads on a single worker thread, so they run one at a time in call
 * order. A concurrent set of hex ids drops a second request for an id that is still queued or
 * running. TemplateManager's downloading mark is set before the download is queued and cleared
 * after it ends. For each download, listeners hear the optional batch start, onStarted, any
 * onProgress, onDownloaded, then onInstalled or onFailed, then the optional batch end. Every event
 * is posted through one main-thread Handler, which keeps them in that order.
 */
package com.selvanex.teldedex.template.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.teldedex.template.data.TemplateManager;
import com.selvanex.teldedex.templatex.callback.RemoteDownloader;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads effect templates one after another and installs them; every listener hears each
 * template's start, progress, download, install or failure by its id ("0x" hex). Listener calls
 * run on the main thread.
 */
public class EffectDownloadManager {

    /**
     * This class sends onStarted, onProgress, onDownloaded, onInstalled or onFailed, and the batch
     * events, all on the main thread.
     */
    public interface DownloadListener {
        void onStarted(String ttid);

        void onProgress(String ttid, int progress);

        void onDownloaded(String ttid);

        void onFailed(String ttid);

        void onInstalled(String ttid);

        void onDeleted(String ttid);

        void onCancelled(String ttid);

        void onBatchStarted();

        void onBatchFinished();
    }

    private static EffectDownloadManager instance;

    /**
     * A copy-on-write list lets a listener add or remove itself while an event is being delivered
     * on the main thread.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Holds an id from download() until the worker finishes it; calls for that id in between are
     * ignored.
     */
    private final Set<String> queued = ConcurrentHashMap.newKeySet();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized EffectDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new EffectDownloadManager();
        }
        return instance;
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Queues the template's download; a template already queued is not queued again. notify: the
     * batch start and end are reported around this download.
     */
    public void download(EffectInfoModel model, String groupCode, final boolean notify) {
        final String ttid = XytManager.ttidLongToHex(model.mTemplateId);
        final String url = model.getmUrl();
        // add returns false when the id is already present, so a duplicate request sends no events
        // at all.
        if (!queued.add(ttid)) {
            return;
        }
        // The mark is set before queueing, so a template waiting behind other downloads already
        // shows as downloading.
        TemplateManager.getInstance().setDownloading(ttid, true);
        worker.execute(() -> {
            if (notify) {
                post(l -> l.onBatchStarted());
            }
            post(l -> l.onStarted(ttid));
            boolean installed = false;
            try {
                // A missing address takes the same path as a failed download: onFailed is sent,
                // with no onProgress or onDownloaded.
                if (TextUtils.isEmpty(url)) {
                    throw new java.io.IOException("no download url for " + ttid);
                }
                File file = RemoteDownloader.fetch(url, RemoteDownloader.templateFile(url), percent -> post(l -> l.onProgress(ttid, percent)));
                post(l -> l.onDownloaded(ttid));
                // Only an install result of 0 counts as installed; any other value, or any
                // exception above, leads to onFailed.
                installed = RemoteDownloader.install(file) == 0;
            } catch (Exception e) {
                installed = false;
            }
            // The id is released and the mark is cleared before the outcome is posted, so a
            // listener reacting to onFailed can call download again and be queued.
            queued.remove(ttid);
            TemplateManager.getInstance().setDownloading(ttid, false);
            if (installed) {
                post(l -> l.onInstalled(ttid));
            } else {
                post(l -> l.onFailed(ttid));
            }
            if (notify) {
                post(l -> l.onBatchFinished());
            }
        });
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    /**
     * Runnables on one Handler run in post order, so each listener sees the worker's events in the
     * order they were sent. A listener receives only the events delivered while it is in the list.
     */
    private void post(Event event) {
        main.post(() -> {
            for (DownloadListener listener : listeners) {
                event.send(listener);
            }
        });
    }
}
