/*
 * Callback that ignores every event, usable as a base where only some methods need overriding.
 */
package com.selvanex.teldedex.template.c;

public class NoOpEffectCallback implements EffectCallback {
    public void onProgress(long ttid, int progress) {
    }

    public void onDownloaded(Long ttid) {
    }

    public void onInstalled(Long ttid) {
    }

    public void onDeleted(Long ttid) {
    }

    public void onFailed(Long ttid) {
    }
}
