package unnamed;

import com.selvanex.mobile.platform.download.DownloadError;
import com.selvanex.mobile.platform.download.DownloadListener;

/**
 * Relays one download's events to an optional DownloadCallback. On success or failure it also
 * removes the URL from DownloadTaskRegistry, so the registry no longer tracks a finished download.
 */
public final class HybridDownloadListener implements DownloadListener {
	@Override
	public void onSuccess() {
		if (callback != null) {
			// Success always reports a full 100 before onFinish, whatever the last progress value
			// was.
			callback.onProgress(100, true);
			callback.onFinish(path, true);
		}

		DownloadTaskRegistry.getInstance().removeTask(url);
	}

	@Override
	public void onFailure(DownloadError error) {
		if (callback != null) {
			callback.onFinish(path, false);
		}
		DownloadTaskRegistry.getInstance().removeTask(url);
	}

	@Override
	public void onProgress(long progress, long max) {
		if (callback != null) {
			// 用 long 计算再转 int，避免 int*100 溢出。
			int percent = (int) (progress * 100L / max);
			callback.onProgress(percent, false);
        }
    }

    /**
     * path is what onFinish reports; url is the registry key.
     */
    public HybridDownloadListener(HybridDownload owner, HybridDownload.DownloadCallback callback, String url, String path) {
        this.hybridDownload = owner;
        this.callback = callback;
        this.url = url;
        this.path = path;
    }

	final HybridDownload hybridDownload;
	final HybridDownload.DownloadCallback callback;
	final String url;
	final String path;
}
