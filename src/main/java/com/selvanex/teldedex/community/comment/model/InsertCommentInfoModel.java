/*
 * Keeps comments the current user has just posted, so they can be shown locally. Main comments go
 * into a list, and replies go into a map of lists keyed by main comment id. Both are inserted at
 * index 0, so the newest comes first. Both insert methods build items through
 * createCommentInfoModel. It fills in the author from the login user info, sets zero likes, not
 * liked, not hot and the current time, and builds a Section for the styled text. For replies it
 * also adds a colored reply prefix and name, and applies @-user data from the payload's json. The
 * getters return the live containers, so callers share state with this object.
 */
package com.selvanex.teldedex.community.comment.model;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CommentListManager;
import unnamed.JsonPayload;
import com.selvanex.teldedex.R;
import unnamed.Section;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class InsertCommentInfoModel {
    private List<CommentItemInfoModel> mainCommentList = new ArrayList();
    private HashMap<String, List<CommentItemInfoModel>> subCommentMap = new HashMap();

    /**
     * Builds a fully populated item. Every string it copies from the payload and user info must be
     * non-null, or the Intrinsics checks throw.
     */
    private CommentItemInfoModel createCommentInfoModel(Context context, LoginUserInfo loginUserInfo, String oid, JsonPayload jsonPayload, ReplyCommentRelationInfo replyCommentRelationInfo, int viewType, String mainItemId) {
        CommentItemInfoModel insertComment = new CommentItemInfoModel(viewType, mainItemId);
        CommentInfoModel commentInfo = insertComment.getCommentInfo();
        String text = jsonPayload.content;
        Intrinsics.checkNotNullExpressionValue(text, "contentInfo.text");
        commentInfo.setContent(text);
        insertComment.getCommentInfo().setCommentId(oid);
        insertComment.getCommentInfo().setHot(false);
        insertComment.getCommentInfo().isLikedField().setValue(Boolean.FALSE);
        // Overrides the constructor default of 1 so a freshly posted comment shows zero likes.
        insertComment.getCommentInfo().getLikeCountField().setValue(Integer.valueOf(0));
        String auid = loginUserInfo.auid;
        Intrinsics.checkNotNullExpressionValue(auid, "userInfo.auid");
        insertComment.getCommentInfo().setOwnerAuid(auid);
        String avatarUrl = loginUserInfo.avatarUrl;
        Intrinsics.checkNotNullExpressionValue(avatarUrl, "userInfo.avatarUrl");
        insertComment.getCommentInfo().setOwnerAvatar(avatarUrl);
        String nickname = loginUserInfo.nickname;
        Intrinsics.checkNotNullExpressionValue(nickname, "userInfo.nickname");
        insertComment.getCommentInfo().setOwnerName(nickname);
        String publishTime = CommentListManager.formatCurrentTime(context);
        Intrinsics.checkNotNullExpressionValue(publishTime, "CommentInfoMgr.getCurIntervalTime(ctx)");
        insertComment.getCommentInfo().setPublishTime(publishTime);
        insertComment.getCommentInfo().setReplyerAuid(replyCommentRelationInfo.getReplyAuid());
        insertComment.getCommentInfo().setReplyerName(replyCommentRelationInfo.getReplyName());
        insertComment.getCommentInfo().setReplyId(replyCommentRelationInfo.getReplyCommentId());
        // The Section starts out holding the plain content. For replies its name is rebuilt below
        // to include the prefix and the replied-to name.
        insertComment.getCommentInfo().setCommentSpanTextInfo(new Section(insertComment.getCommentInfo().getContent()));
        // Main comments pass a fresh ReplyCommentRelationInfo whose name is "", so they skip the
        // reply styling.
        if (!TextUtils.isEmpty(insertComment.getCommentInfo().getReplyerName())) {
            CommentInfoModel replyCommentInfo = insertComment.getCommentInfo();
            // Trim whitespace and control characters from both ends of the reply name
            CharSequence replyerName = insertComment.getCommentInfo().getReplyerName();
            // Trims characters with code 32 or below from both ends, the same rule String.trim
            // uses. For example, "  Bob \n" becomes "Bob", and an all-space name ends with
            // startIndex past endIndex, which gives "".
            int startIndex = 0;
            int endIndex = replyerName.length() - 1;
            boolean startFound = false;
            while (startIndex <= endIndex) {
                // Reads from the front until the first non-blank character is found, then reads
                // from the back.
                char it = replyerName.charAt(!startFound ? startIndex : endIndex);
                boolean match = Intrinsics.compare(it, 32) <= 0;
                if (!startFound) {
                    if (!match) {
                        startFound = true;
                    } else {
                        startIndex++;
                    }
                } else if (!match) {
                    break;
                } else {
                    endIndex--;
                }
            }
            // The trimmed name is stored back, so the text and offsets built below use it.
            replyCommentInfo.setReplyerName(replyerName.subSequence(startIndex, endIndex + 1).toString());
            String replyPrefix = context.getString(R.string.xiaoying_str_community_comment_reply);
            Intrinsics.checkNotNullExpressionValue(replyPrefix, "ctx.getString(\n         \u2026_community_comment_reply)");
            // In an English locale a space is appended, so a prefix P gives "P Bob : hi" instead
            // of "PBob : hi".
            if (CommentListManager.isEnglishLocale()) {
                replyPrefix = replyPrefix + " ";
            }
            insertComment.getCommentInfo().getCommentSpanTextInfo().name = replyPrefix + insertComment.getCommentInfo().getReplyerName() + " : " + insertComment.getCommentInfo().getContent();
            // The second argument is the start offset in the combined text: the prefix starts at
            // 0, and the name starts right after it at replyPrefix.length(). The two parts get
            // different colors.
            insertComment.getCommentInfo().getCommentSpanTextInfo().addItem(replyPrefix, 0, ContextCompat.getColor(context, R.color.color_999999));
            insertComment.getCommentInfo().getCommentSpanTextInfo().addItem(insertComment.getCommentInfo().getReplyerName(), replyPrefix.length(), ContextCompat.getColor(context, R.color.white_p50));
        }
        // @-user data is applied only when the payload carries json.
        if (jsonPayload.json != null) {
            CommentListManager.applyAtUsersToItem(context, insertComment, jsonPayload.json);
        }
        return insertComment;
    }

    public final void clear() {
        this.mainCommentList.clear();
        this.subCommentMap.clear();
    }

    public final List<CommentItemInfoModel> getMainCommentList() {
        return this.mainCommentList;
    }

    public final HashMap<String, List<CommentItemInfoModel>> getSubCommentMap() {
        return this.subCommentMap;
    }

    /**
     * Uses an empty relation, so the result has no reply fields or prefix. The item is placed at
     * the front of the main list.
     */
    public final CommentItemInfoModel insertMainComment(Context ctx, LoginUserInfo loginUserInfo, String oid, JsonPayload contentInfo, int viewType, String mainItemId) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(loginUserInfo, "userInfo");
        Intrinsics.checkNotNullParameter(oid, "commentId");
        Intrinsics.checkNotNullParameter(contentInfo, "contentInfo");
        Intrinsics.checkNotNullParameter(mainItemId, "mainItemKey");
        CommentItemInfoModel insertComment = createCommentInfoModel(ctx, loginUserInfo, oid, contentInfo, new ReplyCommentRelationInfo(), viewType, mainItemId);
        this.mainCommentList.add(0, insertComment);
        return insertComment;
    }

    public final CommentItemInfoModel insertSubComment(Context ctx, LoginUserInfo loginUserInfo, String oid, JsonPayload contentInfo, ReplyCommentRelationInfo replyCommentRelInfo, int viewType, String mainItemId) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(loginUserInfo, "userInfo");
        Intrinsics.checkNotNullParameter(oid, "commentId");
        Intrinsics.checkNotNullParameter(contentInfo, "contentInfo");
        Intrinsics.checkNotNullParameter(replyCommentRelInfo, "replyCommentRelInfo");
        Intrinsics.checkNotNullParameter(mainItemId, "mainItemKey");
        // Gets or creates the reply list for the main comment id. If that id was never set,
        // replies are grouped under "".
        List list = (List) this.subCommentMap.get(replyCommentRelInfo.getMainCommentId());
        if (list == null) {
            list = new ArrayList();
            this.subCommentMap.put(replyCommentRelInfo.getMainCommentId(), list);
        }
        CommentItemInfoModel insertComment = createCommentInfoModel(ctx, loginUserInfo, oid, contentInfo, replyCommentRelInfo, viewType, mainItemId);
        // New replies go first within their main comment's list.
        list.add(0, insertComment);
        return insertComment;
    }

    /**
     * Replaces the list outright; the previous list is no longer touched by this object.
     */
    public final void setMainCommentList(List<CommentItemInfoModel> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.mainCommentList = list;
    }

    public final void setSubCommentMap(HashMap<String, List<CommentItemInfoModel>> hashMap) {
        Intrinsics.checkNotNullParameter(hashMap, "<set-?>");
        this.subCommentMap = hashMap;
    }
}
