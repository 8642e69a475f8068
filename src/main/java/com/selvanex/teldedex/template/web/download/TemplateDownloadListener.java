/*
 * Callback through which the download fragment receives a download's overall success or failure.
 */
package com.selvanex.teldedex.template.web.download;

import unnamed.BaseListener;

public interface TemplateDownloadListener extends BaseListener {
    void notifyResult(boolean isSuccess);
}
