/*
 * Pluggable upload step: upload sends one local file and answers through the listener with a cid
 * on success, or a message and code on failure.
 */
package com.selvanex.mobile.component.cloudcomposite.callback;

import android.net.Uri;

public interface Uploader {

    interface UploadListener {
        void onSuccess(Uri uri, String cid);

        void onFailure(String msg, int code);
    }

    void upload(Uri filePath, MediaType mediaType, UploadListener listener);

}
