/*
 * Receives export events: start, progress, the saved output path, success, cancellation, or an
 * error code with its message.
 */
package com.selvanex.mobile.engine.project.export;

public interface ExportCallback {

    void onProgress(float progress);

    void onStart();

    void onSuccess();

    void onCancel();

    void onOutputSaved(String outputPath);

    void onError(int errorCode, String errorMsg);

}
