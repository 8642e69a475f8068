package com.selvanex.mobile.component.oss.callback;

/**
 * Outcome of one upload, told by the key it was started with.
 */
public interface UploadCallback {
    void onUploadSuccess(String key, String url);

    void onUploadFailed(String key, int code, String msg);

    void onUploadProgress(String key, int progress);
}
