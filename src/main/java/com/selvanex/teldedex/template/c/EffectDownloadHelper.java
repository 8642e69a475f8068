/*
 * Bridges the shared effect download manager to one EffectCallback: it registers a listener on
 * construction, converts string ttids to numbers, forwards events, and starts downloads after a
 * network check. Callers must call unregister when done, since the manager otherwise keeps the
 * listener, which holds this helper and its callback.
 */
package com.selvanex.teldedex.template.c;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.template.R;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

import java.lang.ref.WeakReference;

import unnamed.NetworkUtils;
import unnamed.TemplateIdUtils;
import unnamed.ToastUtils;

public class EffectDownloadHelper {
    /**
     * Started, cancelled and batch events are ignored, and an empty ttid is forwarded as 0.
     */
    private EffectDownloadManager.DownloadListener downloadListener = new EffectDownloadManager.DownloadListener() {
        public void onStarted(String ttid) {
        }

        public void onProgress(String ttid, int i) {
            if (callback != null) {
                callback.onProgress(TextUtils.isEmpty(ttid) ? 0L : TemplateIdUtils.parseTtid(ttid), i);
            }
        }

        public void onDownloaded(String ttid) {
            if (callback != null) {
                callback.onDownloaded(TextUtils.isEmpty(ttid) ? 0L : TemplateIdUtils.parseTtid(ttid));
            }
        }

        public void onFailed(String ttid) {
            if (callback != null) {
                callback.onFailed(TextUtils.isEmpty(ttid) ? 0L : TemplateIdUtils.parseTtid(ttid));
            }
        }

        public void onInstalled(String ttid) {
            Long valueOf = TextUtils.isEmpty(ttid) ? 0L : TemplateIdUtils.parseTtid(ttid);
            if (callback != null) {
                // Install is signalled first as progress -1 and then as its own event, so a
                // callback watching only progress still sees it.
                callback.onProgress(valueOf, -1);
                callback.onInstalled(valueOf);
            }
        }

        public void onDeleted(String ttid) {
            Long valueOf = TextUtils.isEmpty(ttid) ? 0L : TemplateIdUtils.parseTtid(ttid);
            if (callback != null) {
                // Deletion likewise reports progress -2 before onDeleted.
                callback.onProgress(valueOf, -2);
                callback.onDeleted(valueOf);
            }
        }

        public void onCancelled(String ttid) {
        }

        public void onBatchStarted() {
        }

        public void onBatchFinished() {
        }
    };
    private EffectCallback callback;
    private WeakReference<Context> mContextRef;

    /**
     * Field initializers run before this body, so downloadListener already exists when it is
     * registered below.
     */
    public EffectDownloadHelper(Context context, EffectCallback callBack) {
        mContextRef = new WeakReference<>(context);
        this.callback = callBack;
        EffectDownloadManager.getInstance(mContextRef.get()).addListener(downloadListener);
    }

    public void downloadEffect(EffectInfoModel effectInfoModel, String groupCode) {
        // With no connection a toast is shown and no download is started.
        if (!NetworkUtils.isNetworkConnected(mContextRef.get())) {
            ToastUtils.show(mContextRef.get(), R.string.xiaoying_str_com_msg_network_inactive, 0);
        } else {
            EffectDownloadManager.getInstance(mContextRef.get()).download(effectInfoModel, groupCode, true);
        }
    }

    public void unregister() {
        EffectDownloadManager.getInstance(mContextRef.get()).removeListener(downloadListener);
    }

    /**
     * Same as downloadEffect, except that the final flag passed to the manager is false.
     */
    public void downloadEffectSilently(EffectInfoModel effectInfoModel, String groupCode) {
        if (!NetworkUtils.isNetworkConnected(mContextRef.get())) {
            ToastUtils.show(mContextRef.get(), R.string.xiaoying_str_com_msg_network_inactive, 0);
        } else {
            EffectDownloadManager.getInstance(mContextRef.get()).download(effectInfoModel, groupCode, false);
        }
    }

}
