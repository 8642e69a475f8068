// A small file downloader (the app's download library is not served): agh.a(url, dir, fileName)
// makes a request, DownloadRequest.a(listener) runs it on a background thread with OkHttp.
package unnamed;

import com.downloader.request.DownloadRequest;

public final class agh {
    /** A request that saves url as dir/fileName. */
    public static DownloadRequest.a a(String url, String dir, String fileName) {
        return new DownloadRequest.a(url, dir, fileName);
    }
}
