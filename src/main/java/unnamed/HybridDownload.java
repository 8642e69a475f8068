package unnamed;

/**
 * Holds a download task and its target path, and defines the callback that reports download
 * progress.
 */
public final class HybridDownload {
	
	public static String getDownloadDir() {
		// This is plain string concatenation, so it names a subdirectory only if gifExportPath
		// ends with a path separator.
		return AppConfig4.getInstance().gifExportPath + "HybridDownloads";
	}

	public interface DownloadCallback {
		void onStart();

		/**
		 * needUpdate is true only for the final 100 that HybridDownloadListener reports on
		 * success.
		 */
		void onProgress(int progress, boolean needUpdate);

		void onFinish(String path, boolean success);
	}

	public com.selvanex.mobile.platform.download.DownloadTask downloader;
	public String downloadPath;
}
