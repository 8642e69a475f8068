/*
 * Bridges the effect download queue's callbacks to the app's Listener list, keyed by template id
 * strings. startDownload normalises the id, clears any cancel mark and hands an EffectInfoModel to
 * the queue. cancelDownload marks the id and tells listeners at once. Per-template callbacks check
 * the cancelled set: start and progress are dropped while an id is marked, and failure or install
 * clears the mark and is reported only if no mark was set. Batch start and finish always reach
 * every listener.
 */
package com.selvanex.teldedex.template.download;

import android.content.Context;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.teldedex.template.c.EffectDownloadManager;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide template downloads by template id (hex string), over the effect download queue:
 * every registered listener hears of every template's start, progress and outcome. A cancelled
 * template's outcome is no longer reported (the queue runs a started transfer to its end).
 */
public final class TemplateDownloadManager {

    public interface Listener {
        void onDownloadProgress(String ttid, int progress);

        void onDownloadSuccess(String ttid);

        void onDownloadFailed(String ttid);

        void onDownloadCanceled(String ttid);

        void onDownloadReset(String ttid);

        void onDownloadQueued(String ttid);

        void onDownloadPaused(String ttid);

        void onDownloadStart();

        void onDownloadStop();
    }

    private static TemplateDownloadManager instance;

    private final Context context;
    /**
     * A copy-on-write list lets a listener add or remove itself during a callback, because each
     * loop iterates a snapshot.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Holds ids in the ttidLongToHex form that startDownload and cancelDownload build. A mark only
     * suppresses callbacks whose ttid string equals that form.
     */
    private final Set<String> cancelled = ConcurrentHashMap.newKeySet();

    private TemplateDownloadManager(Context context) {
        this.context = context.getApplicationContext();
        EffectDownloadManager.getInstance(this.context).addListener(new EffectDownloadManager.DownloadListener() {
            @Override
            public void onStarted(String ttid) {
                // A transfer starting is reported to listeners as onDownloadReset.
                if (!cancelled.contains(ttid)) {
                    for (Listener l : listeners) {
                        l.onDownloadReset(ttid);
                    }
                }
            }

            @Override
            public void onProgress(String ttid, int progress) {
                if (!cancelled.contains(ttid)) {
                    for (Listener l : listeners) {
                        l.onDownloadProgress(ttid, progress);
                    }
                }
            }

            // A finished transfer is not reported. Listeners hear of success only when the
            // template is installed.
            @Override
            public void onDownloaded(String ttid) {
            }

            @Override
            public void onFailed(String ttid) {
                // remove returns true only when the id was marked, so a cancelled transfer's
                // failure is swallowed once and the mark is cleared for later downloads.
                if (!cancelled.remove(ttid)) {
                    for (Listener l : listeners) {
                        l.onDownloadFailed(ttid);
                    }
                }
            }

            @Override
            public void onInstalled(String ttid) {
                // The same rule applies to installs: a cancelled template's install clears its
                // mark without reporting success.
                if (!cancelled.remove(ttid)) {
                    for (Listener l : listeners) {
                        l.onDownloadSuccess(ttid);
                    }
                }
            }

            @Override
            public void onDeleted(String ttid) {
            }

            // Cancellation by the queue is not forwarded. cancelDownload has already notified
            // listeners.
            @Override
            public void onCancelled(String ttid) {
            }

            @Override
            public void onBatchStarted() {
                for (Listener l : listeners) {
                    l.onDownloadStart();
                }
            }

            @Override
            public void onBatchFinished() {
                for (Listener l : listeners) {
                    l.onDownloadStop();
                }
            }
        });
    }

    /**
     * Only the first caller's context is used, and later contexts are ignored.
     */
    public static synchronized TemplateDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new TemplateDownloadManager(context);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        // Adding a listener that is already registered (by equals) does nothing, so it never gets
        // each event twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Queues the template's file (engine version and size as the store gives them) for download and install. */
    public void startDownload(String ttid, String version, String url, int size) {
        // Converting the hex text to a long and back gives the same id form that cancelDownload
        // stores.
        String key = XytManager.ttidLongToHex(XytManager.ttidHexStrToLong(ttid));
        // Downloading a previously cancelled template again clears its mark, so its callbacks
        // reach listeners again.
        cancelled.remove(key);
        EffectInfoModel model = new EffectInfoModel();
        model.mTemplateId = XytManager.ttidHexStrToLong(ttid);
        model.setmUrl(url);
        EffectDownloadManager.getInstance(context).download(model, null, true);
    }

    public void cancelDownload(String ttid) {
        String key = XytManager.ttidLongToHex(XytManager.ttidHexStrToLong(ttid));
        // The queue is not stopped. The mark only hides this template's later start, progress and
        // outcome callbacks.
        cancelled.add(key);
        for (Listener l : listeners) {
            // Listeners receive the ttid as the caller passed it, not the normalised key.
            l.onDownloadCanceled(ttid);
        }
    }
}
