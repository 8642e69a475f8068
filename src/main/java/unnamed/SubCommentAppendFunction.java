/*
 * Maps one page of replies for a single main comment into the store's grouped list and returns the
 * full flattened list. Replies whose ids are already loaded are skipped, and the main comment's
 * sub-list is switched to show all items.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.community.comment.model.CommentItemInfoModel;
import com.selvanex.teldedex.community.comment.model.CommentTreeResult;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

public final class SubCommentAppendFunction implements Function<CommentTreeResult, List<CommentItemInfoModel>> {
    final CommentDataStore store;
    final String commentId;
    final int page;
    final Context context;
    public SubCommentAppendFunction(CommentDataStore store, String commentId, int page, Context context) {
        this.store = store;
        this.commentId = commentId;
        this.page = page;
        this.context = context;
    }

    @Override
    public final List<CommentItemInfoModel> apply(CommentTreeResult commentTreeResult) throws Exception {
        List<CommentItemInfoModel> itemsOfMainId = store.groupedItems.itemsByMainId.get(commentId);
        if (itemsOfMainId == null) {
            itemsOfMainId = new ArrayList<>();
            store.groupedItems.itemsByMainId.put(commentId, itemsOfMainId);
        }
        List<String> subItemIdList = new ArrayList<>();
        for (CommentItemInfoModel commentItemInfoModel : itemsOfMainId) {
            subItemIdList.add(commentItemInfoModel.getCommentInfo().getCommentId());
        }
        SubListInfo mainItemSubListShowCount = store.groupedItems.subListInfoByMainId.get(commentId);
        if (mainItemSubListShowCount != null) {
            // Once replies are paged in, the collapsed view of this main comment is dropped and
            // all its loaded replies are shown.
            mainItemSubListShowCount.useAllItems = true;
        }
        // More remain when existing plus incoming replies fall short of the server total, counting
        // before duplicates are removed. Example: 1 held, 10 received, total 15 gives 11 < 15, so
        // each new reply is marked not finished.
        boolean showSubListFinished = itemsOfMainId.size() + commentTreeResult.comments.size() < commentTreeResult.total;
        for (int subCommentIndex = 0; subCommentIndex < commentTreeResult.comments.size(); subCommentIndex++) {
            CommentTreeResult.CommentInfo commentInfo = commentTreeResult.comments.get(subCommentIndex);
            if (!subItemIdList.contains(commentInfo.id)) {
                // The page value is page * 100 + page, e.g. 202 for page 2.
                CommentItemInfoModel lastSubComment = new CommentItemInfoModel(page * 100 + page, commentId);
                
                lastSubComment.setCommentInfo(CommentDataStore.toModel(context, commentInfo));
                
                
                lastSubComment.setLoadSubListFinish(!showSubListFinished);
                lastSubComment.setSubTotalCount(commentTreeResult.total);
                lastSubComment.setSubListPageNum(page);
                itemsOfMainId.add(lastSubComment);
            }
        }
        return store.groupedItems.flattenWithSubLists();
    }
}
