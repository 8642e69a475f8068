/*
 * Receives AbstractDownloader's results per adapter position: progress, failure, and either
 * success or finish, depending on the request.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface DownloadView extends BaseListener {
    void onDownloadFailed(DownloadItem item, int position, BaseQuickAdapter adapter);

    void onDownloadFinished(DownloadItem item, int position, BaseQuickAdapter adapter);

    void onDownloadSuccess(DownloadItem item, int position, BaseQuickAdapter adapter);

    void onProgress(int position, BaseQuickAdapter adapter);
}
