package unnamed;

import com.selvanex.teldedex.datacenter.DownloadService;

/**
 * The client of the download service: asks it for downloads; their progress arrives as
 * "download" events (see DownloadService).
 */
public final class DownloadServiceClient extends EventCenterListeners {
    /** Downloads url to path; false when the service is not bound yet. */
    public boolean download(String url, String path) {
        if (!(service instanceof DownloadService.DownloadBinder)) {
            return false;
        }
        ((DownloadService.DownloadBinder) service).download(url, path);
        return true;
    }
}
