/*
 * Adapts EffectDownloadManager's events to listeners registered per template id. The constructor
 * adds one listener to the shared manager; it records the latest percent for each id and fans each
 * event out to that id's listeners. download() looks up the template's record to get its address
 * and hands a minimal model to the shared manager. Progress is cleared on failure and set to 100
 * on install.
 */
package com.selvanex.teldedex.template.data;

import android.content.Context;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.c.EffectDownloadManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads store templates by id (the address comes from the store's record) and tells the
 * listeners registered for each id of its progress and outcome; the last progress of each id is
 * kept.
 */
public class TemplateDownloadManager2 {

    public interface DownloadListener2 {
        boolean onDownloadProgress(String ttid, int progress);

        boolean onDownloadSuccess(String ttid);

        boolean onDownloadFailed(String ttid);
    }

    private final Context context;
    /**
     * Keys are normalised ids; each value is a copy-on-write list, so callbacks may register while
     * an event is being delivered.
     */
    private final Map<String, List<DownloadListener2>> listeners = new ConcurrentHashMap<>();
    private final Map<String, Integer> progress = new ConcurrentHashMap<>();

    public TemplateDownloadManager2(Context context) {
        this.context = context.getApplicationContext();
        // The shared manager delivers these events on the main thread, so the listener calls below
        // run there.
        EffectDownloadManager.getInstance(this.context).addListener(new EffectDownloadManager.DownloadListener() {
            @Override
            public void onStarted(String ttid) {
            }

            @Override
            public void onProgress(String ttid, int percent) {
                // The newest percent replaces the earlier one for this id.
                progress.put(ttid, percent);
                for (DownloadListener2 l : listenersOf(ttid)) {
                    l.onDownloadProgress(ttid, percent);
                }
            }

            @Override
            public void onDownloaded(String ttid) {
            }

            @Override
            public void onFailed(String ttid) {
                // After a failure, getProgress falls back to 0.
                progress.remove(ttid);
                for (DownloadListener2 l : listenersOf(ttid)) {
                    l.onDownloadFailed(ttid);
                }
            }

            @Override
            public void onInstalled(String ttid) {
                // onInstalled, not onDownloaded, marks the download complete at 100.
                progress.put(ttid, 100);
                for (DownloadListener2 l : listenersOf(ttid)) {
                    l.onDownloadSuccess(ttid);
                }
            }

            @Override
            public void onDeleted(String ttid) {
            }

            @Override
            public void onCancelled(String ttid) {
            }

            @Override
            public void onBatchStarted() {
            }

            @Override
            public void onBatchFinished() {
            }
        });
    }

    private static String key(String ttid) {
        // Parsing to a number and writing it back as hex gives ids that parse to the same number
        // one shared key.
        return XytManager.ttidLongToHex(XytManager.ttidHexStrToLong(ttid));
    }

    private List<DownloadListener2> listenersOf(String ttid) {
        List<DownloadListener2> list = listeners.get(key(ttid));
        // An id with no listeners gets a fresh empty list that is not stored, so its events reach
        // no one.
        return list != null ? list : new CopyOnWriteArrayList<DownloadListener2>();
    }

    public void registerListener(String ttid, DownloadListener2 listener) {
        List<DownloadListener2> list = listeners.get(key(ttid));
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(key(ttid), list);
        }
        // Registering the same listener twice for an id has no further effect.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /** Starts the download of the store template with this id; an unknown id fails at once. */
    public void download(String ttid) {
        TemplateInfo info = TemplateManager.getInstance().getTemplateInfo(ttid);
        if (info == null) {
            // An unknown id is reported as failed at once on the caller's thread, and nothing is
            // queued.
            for (DownloadListener2 l : listenersOf(ttid)) {
                l.onDownloadFailed(ttid);
            }
            return;
        }
        EffectInfoModel model = new EffectInfoModel();
        model.mTemplateId = XytManager.ttidHexStrToLong(ttid);
        model.setmUrl(info.strUrl);
        // notify is false, so no batch events are sent. If this id is already queued, the shared
        // manager ignores the call, and listeners hear only the events of the download in
        // progress.
        EffectDownloadManager.getInstance(context).download(model, info.strSceneCode, false);
    }

    /** The last progress (0 to 100) of the template's download, 0 when none ran. */
    public int getProgress(String ttid) {
        Integer value = progress.get(key(ttid));
        return value != null ? value : 0;
    }

    public String getTemplatePath(String ttid) {
        return XytManager.getTemplatePath(XytManager.ttidHexStrToLong(ttid));
    }
}
