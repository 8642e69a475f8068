/*
 * Applied on an io thread to the delete request's result, this removes the deleted comment from
 * the shared CommentListManager before the main-thread callback redraws. It first searches the
 * locally added comments, whose localIds and localItems lists are kept index-aligned. Only when
 * the id is not found there does it search the server-loaded cachedItems, decrement totalCount,
 * persist the count and broadcast the updated detail. It returns true whatever was found.
 */
package unnamed;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import io.reactivex.functions.Function;
import org.greenrobot.eventbus.EventBus;

final class DeleteCommentFunction implements Function {
    final VideoDetailPanel panel;
    final String commentId;

    @Override
    public final Object apply(Object o) throws Exception {
        CommentListManager manager = panel.commentManager;
        String commentId = this.commentId;
        boolean found = false;

        for (int i = 0; i < manager.localIds.size(); i++) {
            if (manager.localIds.get(i) != null && manager.localIds.get(i).equals(commentId)) {
                // Both lists are removed at the same index to keep them aligned, and the loop
                // stops at the first match.
                manager.localIds.remove(i);
                manager.localItems.remove(i);
                found = true;
                break;
            }
        }

        // A match among local comments skips the count update and event below.
        if (!found) {
            CommentListManager manager2 = panel.commentManager;
            String commentId2 = this.commentId;

            for (int i = 0; i < manager2.cachedItems.size(); i++) {
                if (manager2.cachedItems.get(i).commentId.equals(commentId2)) {
                    manager2.cachedItems.remove(i);
                    // totalCount drops by one only when a cached item matches; with no match, the
                    // unchanged count is still persisted and broadcast.
                    manager2.totalCount -= 1;
                    break;
                }
            }

            CommentListManager.updateCommentCount(panel.context,
                    panel.videoDetail.strPuid, panel.videoDetail.strPver,
                    panel.commentManager.getTotalCount());
            VideoDetailInfo videoDetailInfo = panel.videoDetail;
            videoDetailInfo.strCommentCount = "" + panel.commentManager.getTotalCount();
            EventBus.getDefault().post(new VideoDetailWrapper(panel.videoDetail));
        }
        return true;
    }

    DeleteCommentFunction(VideoDetailPanel panel, String commentId) {
        this.panel = panel;
        this.commentId = commentId;
    }
}
