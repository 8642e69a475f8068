/*
 * Relays download events from VideoDownloader into one FeedBottomView, through its static helpers.
 * onPrepared resets progress and shows an empty clip icon. onProgressUpdate fills that icon.
 * onComplete counts successful downloads and restores the static icon.
 */
package unnamed;

import android.view.View;

final class FeedBottomDownloadCallback implements VideoDownloader.DownloadCallback {
    final FeedBottomView feedBottomView;

    FeedBottomDownloadCallback(FeedBottomView feedBottomView) {
        this.feedBottomView = feedBottomView;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onPrepared(String url) {
        // Each callback first compares the URL with the bound video's URL, so events for any other
        // download leave the view and its FeedVideoInfo untouched.
        if (this.feedBottomView.feedVideoInfo.videoUrl.equals(url)) {
            this.feedBottomView.feedVideoInfo.isDownloading = true;
            this.feedBottomView.feedVideoInfo.downloadProgress = 0;
            FeedBottomView.startDownloadProgress(this.feedBottomView);
        }
    }

    @Override
    public final void onProgressUpdate(String url, int progress, boolean done) {
        if (this.feedBottomView.feedVideoInfo.videoUrl.equals(url)) {
            if (done) {
                this.feedBottomView.feedVideoInfo.isDownloading = false;
                FeedBottomView.resetDownloadIcon(this.feedBottomView);
            } else {
                this.feedBottomView.feedVideoInfo.isDownloading = true;
                this.feedBottomView.feedVideoInfo.downloadProgress = progress;
                if (this.feedBottomView.downloadProgressText.getVisibility() != View.VISIBLE) {
                    this.feedBottomView.downloadProgressText.setVisibility(View.VISIBLE);
                }
                // Progress is scaled by 100 into a ClipDrawable level, whose range is 0 to 10000:
                // progress 45 gives level 4500, revealing 45% of the icon.
                this.feedBottomView.downloadLevel = progress * 100;
                // A level above 10000 (progress over 100) is kept in downloadLevel but not applied
                // to the drawable.
                if (this.feedBottomView.downloadLevel <= 10000) {
                    this.feedBottomView.downloadClipDrawable.setLevel(this.feedBottomView.downloadLevel);
                }
                this.feedBottomView.downloadView.setCompoundDrawablesWithIntrinsicBounds(null, this.feedBottomView.downloadClipDrawable, null, null);
            }
        }
    }

    @Override
    public final void onComplete(String url, boolean success) {
        if (this.feedBottomView.feedVideoInfo.videoUrl.equals(url)) {
            // The count rises only on success; on failure the downloading flag is still cleared
            // and the static icon still returns.
            if (success) {
                FeedBottomView.incrementDownloadCount(this.feedBottomView);
            }
            this.feedBottomView.feedVideoInfo.isDownloading = false;
            FeedBottomView.resetDownloadIcon(this.feedBottomView);
        }
    }
}
