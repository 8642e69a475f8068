/*
 * Main-thread observer for a comment deletion. After DeleteCommentFunction has updated the shared
 * manager, it pushes the new total and merged list into the adapter and header. An error is only
 * printed and no view is updated.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

final class DeleteCommentCallback implements SingleObserver {
    final VideoDetailPanel panel;

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onSuccess(Object obj) {
        int totalCount = panel.commentManager.getTotalCount();
        panel.adapter.newCommentCount = totalCount;
        panel.headerView.setCommentCount(totalCount);
        panel.adapter.setDataList(panel.commentManager.getMergedComments());
        panel.adapter.notifyDataSetChanged();
    }

    DeleteCommentCallback(VideoDetailPanel panel) {
        this.panel = panel;
    }
}
