package com.selvanex.teldedex.template.online;

/**
 * Download of one online item; onStart and onProgress come on the caller's handler.
 */
public interface TemplateDownloadCallback {
    void onStart();

    void onProgress(int progress, String path);

    void onFinished(String filePath);

    void onFailed();
}
