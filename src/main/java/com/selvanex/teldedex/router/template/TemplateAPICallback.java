package com.selvanex.teldedex.router.template;

/**
 * Told how a template download goes.
 */
public abstract class TemplateAPICallback {

    public void onXytDownloadProgress(long templateId, int progress) {
    }

    public void onXytDownloadResult(Long templateId, boolean success) {
    }
}
