package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.community.comment.model.CommentItemInfoModel;

import java.util.List;
import io.reactivex.functions.Function;

final class CommentController$5 implements Function {

    final CommentController controller;

    final String    val$parentId;

    final String    val$commentId;

    CommentController$5(CommentController controller, String parentId, String commentId) {
        this.controller = controller;
        this.val$parentId = parentId;
        this.val$commentId = commentId;
    }

    @Override
    public final Object apply(Object response) throws Exception {
        CommentDataStore dataStore = controller.dataStore;
        String parentId = val$parentId;
        String commentId = val$commentId;

        //如果是主评论，从外层移除该评论及其所有回复
        if (TextUtils.equals(parentId, commentId)) {
            // Only the first page entry with this id is removed.
            int targetIndex = -1;
            for (int i = 0; i < dataStore.groupedItems.items.size(); i++) {
                CommentItemInfoModel     item = dataStore.groupedItems.items.get(i);
                if (TextUtils.equals(commentId, item.getCommentInfo().getCommentId())) {
                    targetIndex = i;
                    break;
                }
            }
            if (targetIndex >= 0) {
                dataStore.groupedItems.items.remove(targetIndex);
                // Here parentId equals commentId, so this drops the reply lists stored under the
                // deleted comment.
                dataStore.groupedItems.itemsByMainId.remove(parentId);
                dataStore.groupedItems.subListInfoByMainId.remove(parentId);
                // The count drops by one, even though the comment's replies are removed with it.
                dataStore.totalCount -= 1;

                List<CommentItemInfoModel>    merged = dataStore.groupedItems.flattenWithSubLists();

                CommentListManager.updateCommentCount(AppContextProvider.getAppContext(), controller.videoInfo.puid, controller.videoInfo.pver, controller.dataStore.totalCount);
                return merged;
            }

            // When the id is not found, the count stays the same, but the list is still rebuilt
            // and the count written again.
            List<CommentItemInfoModel>    merged = dataStore.groupedItems.flattenWithSubLists();
            CommentListManager.updateCommentCount(AppContextProvider.getAppContext(), controller.videoInfo.puid, controller.videoInfo.pver, controller.dataStore.totalCount);
            return merged;
        }
        //如果是回复评论，将其标记为已删除
        List<CommentItemInfoModel> children = dataStore.groupedItems.itemsByMainId.get(parentId);
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                CommentItemInfoModel     item = children.get(i);
                if (item != null && item.getCommentInfo().getCommentId().equals(commentId)) {
                    // A reply stays in the list and is only flagged as deleted, so it still
                    // appears in the merged result.
                    item.getCommentInfo().isDel().setValue(Boolean.TRUE);
                    // The loop stops at the first match, so the count drops at most once.
                    dataStore.totalCount -= 1;

                    List<CommentItemInfoModel>    merged = dataStore.groupedItems.flattenWithSubLists();
                    CommentListManager.updateCommentCount(AppContextProvider.getAppContext(), controller.videoInfo.puid, controller.videoInfo.pver, controller.dataStore.totalCount);
                    return merged;
                }
            }
        }

        List<CommentItemInfoModel>    merged = dataStore.groupedItems.flattenWithSubLists();
        CommentListManager.updateCommentCount(AppContextProvider.getAppContext(), controller.videoInfo.puid, controller.videoInfo.pver, controller.dataStore.totalCount);
        return merged;
    }
}
