/*
 * Downloads the listed templates that are not installed yet and reports a single result to the
 * view. init must run before startDownload so that downloadHelper exists. startDownload collects
 * the missing ids into pending and asks the helper for each one. The helper's onInstalled and
 * onFailed callbacks remove ids from pending. When the last id goes, the helper is unregistered
 * and the view gets true unless any download failed.
 */
package com.selvanex.teldedex.template.web.download;

import android.app.Activity;

import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.teldedex.template.c.EffectCallback;
import com.selvanex.teldedex.template.c.EffectDownloadHelper;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.MvpPresenter;

/**
 * Downloads the templates a to-do asks for (background music or theme templates) before it runs,
 * and tells the view once every one has been installed (true) or one has failed (false).
 */
public class TemplateDownloadPresenter extends MvpPresenter<TemplateDownloadListener> {

    private final List<EffectInfoModel> templateList = new ArrayList<>();
    /**
     * These are the ids still awaited. Because this is a Set, a template listed twice needs only
     * one finish.
     */
    private final Set<Long> pending = new HashSet<>();
    private EffectDownloadHelper downloadHelper;
    /**
     * Set by any onFailed and reset only in startDownload, so it stays set for the rest of the
     * run.
     */
    private boolean failed;

    public void init(Activity activity) {
        downloadHelper = new EffectDownloadHelper(activity, new EffectCallback() {
            @Override
            public void onDeleted(Long ttid) {
            }

            @Override
            public void onDownloaded(Long ttid) {
            }

            @Override
            public void onFailed(Long ttid) {
                // A failure still counts as finished, so the run can end and report false.
                failed = true;
                finish(ttid);
            }

            @Override
            public void onInstalled(Long ttid) {
                finish(ttid);
            }

            @Override
            public void onProgress(long ttid, int progress) {
            }
        });
    }

    public void setTemplateList(List<EffectInfoModel> list) {
        templateList.clear();
        if (list != null) {
            templateList.addAll(list);
        }
    }

    /** Whether every template is installed already. */
    public boolean isAllDownloaded(List<EffectInfoModel> list) {
        // A null or empty list counts as all downloaded.
        if (list != null) {
            for (EffectInfoModel model : list) {
                if (TemplateInfoManager.getInstance().needDownload(model.mTemplateId)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Downloads the templates not installed yet, one after another. */
    public void startDownload(Activity activity) {
        // Both are reset so a previous run's failures and leftover ids do not affect this run.
        failed = false;
        pending.clear();
        for (EffectInfoModel model : templateList) {
            if (TemplateInfoManager.getInstance().needDownload(model.mTemplateId)) {
                pending.add(model.mTemplateId);
            }
        }
        // When nothing is missing, success is reported at once and the helper is never called.
        if (pending.isEmpty()) {
            notifyView(true);
            return;
        }
        // Every id goes into pending before any download starts, so an early callback cannot empty
        // the set and report too soon.
        for (EffectInfoModel model : templateList) {
            if (pending.contains(model.mTemplateId)) {
                downloadHelper.downloadEffectSilently(model, model.mType);
            }
        }
    }

    private void finish(Long ttid) {
        // remove returns false for ids that are not awaited, so late or unrelated callbacks cannot
        // end the run. With A and B pending, installing A leaves B, and a failure of B then
        // empties the set and reports false.
        if (pending.remove(ttid) && pending.isEmpty()) {
            downloadHelper.unregister();
            notifyView(!failed);
        }
    }

    private void notifyView(boolean success) {
        // With no view attached, the result is dropped.
        if (getMvpView() != null) {
            getMvpView().notifyResult(success);
        }
    }
}
