/*
 * Relays each WebView download request, with all five arguments unchanged, to a DownloadSink; when
 * the sink is null, the request is silently dropped.
 */
package unnamed;

import android.webkit.DownloadListener;

final class WebDownloadAdapter implements DownloadListener {
    private DownloadSink sink;

    WebDownloadAdapter(DownloadSink downloadSink) {
        this.sink = downloadSink;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (this.sink != null) {
            this.sink.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
        }
    }
}
