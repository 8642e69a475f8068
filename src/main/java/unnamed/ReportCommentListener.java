/*
 * Positive-button handler of the report-confirmation dialog. With the network available, it sends
 * CommentRequests.deleteReply for the stored comment id on an io thread and lets
 * ReportCommentCallback show the outcome on the main thread. Offline, it does nothing.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

final class ReportCommentListener implements DialogBuilder.DialogClickListener {
    final VideoDetailPanel panel;
    final String commentId;

    @Override
    public final void onClick(DialogBuilder dialog, DialogAction action) {
        VideoDetailPanel instance = this.panel;
        String id = this.commentId;
        if (NetworkUtils.isNetworkAvailable(instance.context, false)) {
            CommentRequests.deleteReply(id, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReportCommentCallback(instance));
        }
    }

    ReportCommentListener(VideoDetailPanel instance, String str) {
        this.panel = instance;
        this.commentId = str;
    }
}
