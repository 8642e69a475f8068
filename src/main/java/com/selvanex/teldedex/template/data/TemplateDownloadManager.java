/*
 * Tracks one batch of downloads of two kinds: plain files queued on the MediaListAdapter
 * downloader and observed by URL, and template or effect packages handed to EffectDownloadHelper.
 * Every add method raises totalCount, and results from either path raise successCount or failCount
 * and then call checkAllDone. checkAllDone fires onAllDone when those two counts add up to the
 * total. Both inner callbacks share the counters and the listener, and release ends the file
 * subscriptions and unregisters the helper.
 */
package com.selvanex.teldedex.template.data;

import android.content.Context;

import com.selvanex.teldedex.plugin.downloader.MediaListAdapter;
import com.selvanex.teldedex.plugin.downloader.entity.CourseIssueType;
import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.c.EffectCallback;
import com.selvanex.teldedex.template.c.EffectDownloadHelper;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;


/**
 * 模板及其依赖资源的下载工具
 */
public class TemplateDownloadManager {

    private Context context;
    /**
     * One subscription per addDownload call, kept so release can dispose them all.
     */
    private List<Disposable> disposables = new ArrayList<>();
    private TemplateDownloadListener listener;
    private EffectDownloadHelper effectDownloadHelper;
    /**
     * One consumer shared by every file download, created on the first addDownload.
     */
    private DownloadCallback downloadCallback;
    /**
     * The counters are never reset, so they add up across batches: two files that both succeed
     * give onAllDone(2, 2), and a third that then fails gives onAllDone(2, 3).
     */
    private int totalCount;

    private int successCount;
    private int failCount;


    public TemplateDownloadManager(Context context, TemplateDownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Counts are compared as they stand, so totalCount must already include every task of the
     * batch when a result arrives, or onAllDone fires at a partial total.
     */
    private void checkAllDone() {
        boolean allDone = (successCount + failCount == totalCount);
        if (allDone) {
            if (listener != null) {
                listener.onAllDone(successCount, totalCount);
            }
        }
    }

    /**
     * Queues the file at priority 1, starts it, then subscribes to that URL's updates through the
     * shared callback.
     */
    public void addDownload(String url, String path, String name) {
        if (downloadCallback == null) {
            downloadCallback = new DownloadCallback();
        }
        MediaListAdapter.getInstance(context)
                .setPriority(1)
                .addTask(url, path, name)
                .start();

        Disposable disposable = MediaListAdapter.getInstance(context).observe(url)
                .subscribe(downloadCallback);
        disposables.add(disposable);
        // Counted only after the subscription exists; the results of this task come back through
        // DownloadCallback.
        totalCount++;
    }

    /**
     * Results of this package arrive through XytDownloadCallback, which the helper was built with.
     */
    public void addTemplate(long ttid, String url) {
        if (effectDownloadHelper == null) {
            effectDownloadHelper = new EffectDownloadHelper(context, new XytDownloadCallback());
        }
        EffectInfoModel effectInfoModel = new EffectInfoModel();
        effectInfoModel.mTemplateId = ttid;
        effectInfoModel.setmUrl(url);

        effectDownloadHelper.downloadEffect(effectInfoModel, "xytTemplate");
        totalCount ++;
    }

    public void addTemplateInfo(TemplateInfo templateInfo){
        if (effectDownloadHelper == null) {
            effectDownloadHelper = new EffectDownloadHelper(context, new XytDownloadCallback());
        }
        EffectInfoModel effectInfoModel = new EffectInfoModel();
        // Long.decode accepts decimal, hex with "0x" or "#", and octal with a leading zero; a
        // malformed ttid throws before any download starts or totalCount changes.
        effectInfoModel.mTemplateId = Long.decode(templateInfo.ttid);
        effectInfoModel.setmUrl(templateInfo.strUrl);
        effectDownloadHelper.downloadEffect(effectInfoModel, "xytTemplate");
        // The info is saved as soon as the download is queued, before its result is known.
        TemplateManager.getInstance().saveTemplateInfo(templateInfo);
        totalCount ++;
    }

    /**
     * One task per list element; an empty list adds nothing and does not trigger onAllDone.
     */
    public void addEffects(List<EffectInfoModel> effectList) {
        if (effectDownloadHelper == null) {
            effectDownloadHelper = new EffectDownloadHelper(context, new XytDownloadCallback());
        }
        for (EffectInfoModel effectInfoModel : effectList) {
            effectDownloadHelper.downloadEffect(effectInfoModel, "xytTemplate");
            totalCount++;
        }
    }

    /**
     * Disposing the subscriptions stops further DownloadCallback events, so no file callbacks
     * reach the listener after release.
     */
    public void release() {
        if (effectDownloadHelper != null) {
            effectDownloadHelper.unregister();
        }
        if (disposables.size() > 0) {
            for (Disposable disposable: disposables) {
                disposable.dispose();
            }
        }
    }

    /**
     * File events are keyed by URL and package events by ttid.
     */
    public interface TemplateDownloadListener{
        void onFileDone(String url, boolean success, String path);
        void onFileProgress(String url, int progress);
        void onAllDone(int successCount, int totalCount);
        void onXytDownloadProgress(long ttid, int progress);
        void onXytDownloadResult(Long ttid, boolean success);
    }

    /**
     * Empty handlers for callers that need a non-null listener but ignore every event.
     */
    public static class NoOpDownloadListener implements TemplateDownloadListener {

        @Override
        public void onFileDone(String url, boolean success, String path) {

        }

        @Override
        public void onFileProgress(String url, int progress) {

        }

        @Override
        public void onAllDone(int successCount, int totalCount) {

        }

        @Override
        public void onXytDownloadProgress(long ttid, int progress) {

        }

        @Override
        public void onXytDownloadResult(Long ttid, boolean success) {

        }
    }


    class DownloadCallback implements Consumer<CourseIssueType> {

        @Override
        public void accept(CourseIssueType entry) throws Exception {
            // Flags other than the three handled cases are ignored.
            switch (entry.getFlag()) {
                // 下载进度
                case 9992:
                    long progress = entry.getDownloadInfo().getProgress();
                    if (listener != null) {
                        // The long progress value is cast to int for the listener.
                        listener.onFileProgress(entry.getUrl(), (int) progress);
                    }
                    break;
                // 下载成功
                case 9994:
                    successCount ++;
                    if (listener != null) {
                        // Path and name are joined with no separator added, so the path must end
                        // in one: "/sdcard/t/" plus "a.zip" gives "/sdcard/t/a.zip".
                        listener.onFileDone(entry.getUrl(), true, entry.getPath() + entry.getName());
                    }
                    checkAllDone();
                    break;
                // 下载失败
                case 9995:
                    failCount ++;
                    if (listener != null) {
                        listener.onFileDone(entry.getUrl(), false, entry.getPath() + entry.getName());
                    }
                    checkAllDone();
                    break;
            }
        }


    }

    /**
     * A package counts as a success only once installed, since onDownloaded does nothing; failures
     * and deletions both count as failures.
     */
    class XytDownloadCallback implements EffectCallback {
        @Override
        public void onDownloaded(Long ttid) {

        }

        @Override
        public void onInstalled(Long ttid) {
            successCount ++;
            if (listener != null) {
                listener.onXytDownloadResult(ttid, true);
            }
            // Once every task has a result, the helper is unregistered and dropped. The next
            // template or effect added creates a new one.
            if (effectDownloadHelper != null && successCount + failCount == totalCount) {
                effectDownloadHelper.unregister();
                effectDownloadHelper = null;
            }
            // This runs after the helper is torn down, so a listener that adds more work from
            // onAllDone gets a fresh helper.
            checkAllDone();
        }

        @Override
        public void onFailed(Long ttid) {
            failCount ++;
            if (listener != null) {
                listener.onXytDownloadResult(ttid, false);
            }
            if (effectDownloadHelper != null && successCount + failCount == totalCount) {
                effectDownloadHelper.unregister();
                effectDownloadHelper = null;
            }
            checkAllDone();
        }

        @Override
        public void onProgress(long ttid, int progress) {
            if (listener != null) {
                listener.onXytDownloadProgress(ttid, progress);
            }
        }

        @Override
        public void onDeleted(Long ttid) {
            // A deletion counts as a failure and unregisters the helper whatever the counts are,
            // so the next template or effect added creates a new one.
            failCount ++;
            if (listener != null) {
                listener.onXytDownloadResult(ttid, false);
            }
            if (effectDownloadHelper != null) {
                effectDownloadHelper.unregister();
                effectDownloadHelper = null;
            }
            checkAllDone();
        }
    }
}
