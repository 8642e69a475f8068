package com.selvanex.mobile.platform.download;

/**
 * Told on the main thread how a download goes. The end is reported twice, in both forms
 * (onSuccess and onComplete, onFailure and onError); a listener overrides the form it uses.
 */
public interface DownloadListener {
    default void onProgress(long downloaded, long total) {
    }

    default void onSuccess() {
    }

    default void onComplete() {
    }

    default void onFailure(DownloadError error) {
    }

    default void onError(DownloadException e) {
    }
}
