/*
 * Receives effect lifecycle events keyed by numeric ttid, plus integer progress values.
 */
package com.selvanex.teldedex.template.c;

public interface EffectCallback {
    void onDeleted(Long ttid);

    void onDownloaded(Long ttid);

    void onFailed(Long ttid);

    void onInstalled(Long ttid);

    void onProgress(long ttid, int progress);
}
