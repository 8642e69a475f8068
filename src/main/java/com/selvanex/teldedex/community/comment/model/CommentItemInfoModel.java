/*
 * A list item for one comment. It holds a CommentInfoModel along with the view type and main item
 * id kept by SubListItem. It also tracks paging for the comment's reply list: whether loading has
 * finished, the page number, and the total reply count. formatLoadMoreText builds the label for
 * expanding replies, and isMainComment tells a top-level comment from a reply.
 */
package com.selvanex.teldedex.community.comment.model;

import android.text.TextUtils;

import unnamed.AppContextProvider;
import com.selvanex.teldedex.R;
import unnamed.SubListItem;
import kotlin.jvm.internal.Intrinsics;

public final class CommentItemInfoModel extends SubListItem {

    private CommentInfoModel commentInfo;
    private boolean isLoadSubListFinish;
    private int subListPageNum;
    private int subTotalCount;

    public CommentItemInfoModel(int viewType, String mainItemId) {
        super(viewType, mainItemId);
        Intrinsics.checkNotNullParameter(mainItemId, "mainItemId");

        this.commentInfo = new CommentInfoModel();
        // Starts true; the page number and total count start at 0.
        this.isLoadSubListFinish = true;
    }

    /**
     * With currentCnt above 0 it returns a fixed "expand more" string. Otherwise it fills the
     * other template with subTotalCount; for example, 0 loaded and subTotalCount 12 produces that
     * template with 12 inserted.
     */
    public final String formatLoadMoreText(int currentCnt) {
        String formatLoadMoreText;
        if (currentCnt > 0) {
            formatLoadMoreText = AppContextProvider.getInstance().getString(R.string.xiaoying_community_expand_more_comment);
            Intrinsics.checkNotNullExpressionValue(formatLoadMoreText, "vmsBaseApplication.getI\u2026nity_expand_more_comment)");
        } else {
            formatLoadMoreText = AppContextProvider.getInstance().getString(R.string.xiaoying_community_expand_comment, Integer.valueOf(subTotalCount));
            Intrinsics.checkNotNullExpressionValue(formatLoadMoreText, "vmsBaseApplication.getI\u2026\n          subTotalCount)");
        }
        return formatLoadMoreText;
    }

    public final CommentInfoModel getCommentInfo() {
        return this.commentInfo;
    }

    public final int getSubListPageNum() {
        return this.subListPageNum;
    }

    public final int getSubTotalCount() {
        return this.subTotalCount;
    }

    public final boolean isLoadSubListFinish() {
        return this.isLoadSubListFinish;
    }

    public final boolean isMainComment() {
        // An item counts as the main comment when its own comment id equals the main item id it
        // was built with. TextUtils.equals also treats two nulls as equal.
        return TextUtils.equals(this.commentInfo.getCommentId(), getMainItemId());
    }

    public final void setCommentInfo(CommentInfoModel commentInfoModel) {
        Intrinsics.checkNotNullParameter(commentInfoModel, "<set-?>");
        this.commentInfo = commentInfoModel;
    }

    public final void setLoadSubListFinish(boolean isLoadSubListFinish) {
        this.isLoadSubListFinish = isLoadSubListFinish;
    }

    public final void setSubListPageNum(int subListPageNum) {
        this.subListPageNum = subListPageNum;
    }

    public final void setSubTotalCount(int subTotalCount) {
        this.subTotalCount = subTotalCount;
    }
}
