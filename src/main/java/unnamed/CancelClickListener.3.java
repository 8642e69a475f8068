package unnamed;

import android.view.View;

import com.selvanex.teldedex.plugin.downloader.MediaListAdapter;

import java.util.Map;

final class CancelClickListener implements View.OnClickListener {
    private final UploadProgressDialogFragment owner;

    public CancelClickListener(UploadProgressDialogFragment uploadProgressDialogFragment) {
        this.owner = uploadProgressDialogFragment;
    }

    /**
     * Only a live, undisposed task for this URL is torn down: it is disposed, removed from the
     * task map, sent to MediaListAdapter with action 1, and dropped from pending downloads. The
     * dialog closes in every case.
     */
    public final void onClick(View view) {
        VideoDownloader videoDownloader = this.owner.downloader;
        String url = this.owner.publishInfo.uploadedVideoUrl;
        Map<String, Disposable2> map = videoDownloader.downloadTasks;
        if (!(map == null || map.get(url) == null || map.get(url).isDisposed())) {
            map.get(url).dispose();
            map.remove(url);
            MediaListAdapter.with(AppContextImpl.getAppContext()).setAction(1).setUrl(url).execute();
            DownloadTaskRegistry2.getInstance().pendingDownloads.remove(url);
        }
        this.owner.dismissDialog();
    }
}
