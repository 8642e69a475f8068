/*
 * Positive-button handler of the delete-confirmation dialog. With the network available, it sends
 * the delete request and runs DeleteCommentFunction on an io thread to update the cached comments.
 * It then hands the result to DeleteCommentCallback on the main thread. Offline, it returns
 * without any message.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

final class DeleteCommentListener implements DialogBuilder.DialogClickListener {
    final VideoDetailPanel panel;
    final String commentId;

    @Override
    public final void onClick(DialogBuilder dialog, DialogAction action) {
        VideoDetailPanel panel = this.panel;
        String id = this.commentId;
        // The panel's own checks pass true here; this one passes false and shows no toast when
        // offline.
        if (!NetworkUtils.isNetworkAvailable(panel.context, false)) {
            return;
        }
        // The panel's source type is mapped into the source argument of the delete call.
        String mappedSource = ActionMapper.mapAction(panel.sourceType);
        CommentRequests.deleteComment(id, mappedSource)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new DeleteCommentFunction(panel, id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteCommentCallback(panel));
    }

    DeleteCommentListener(VideoDetailPanel panel, String commentId) {
        this.panel = panel;
        this.commentId = commentId;
    }
}
