package unnamed;

import android.webkit.DownloadListener;

/**
 * Adapts platform download events; the sink is fixed at construction.
 */
final class WebDownloadAdapter implements DownloadListener {
    private DownloadSink sink;

    WebDownloadAdapter(DownloadSink downloadSink) {
        this.sink = downloadSink;
    }

    @Override
    public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        if (this.sink != null) {
            this.sink.onDownloadStart(str, str2, str3, str4, j);
        }
    }
}
