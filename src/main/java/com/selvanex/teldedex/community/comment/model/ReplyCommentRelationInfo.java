/*
 * Describes which comments a reply relates to: the main comment it belongs under, the comment
 * being answered, and that comment's author id and name. InsertCommentInfoModel uses the main
 * comment id as the key for its reply map, and copies the other three values onto the new comment.
 * All fields start as "", and the setters throw on null.
 */
package com.selvanex.teldedex.community.comment.model;

import kotlin.jvm.internal.Intrinsics;


public final class ReplyCommentRelationInfo {
    /**
     * An empty value here makes insertSubComment group the reply under the key "".
     */
    private String mainCommentId = "";
    private String replyCommentId = "";
    private String replyAuid = "";
    /**
     * A non-empty name is what makes the inserted comment carry the reply prefix.
     */
    private String replyName = "";

    public final String getMainCommentId() {
        return this.mainCommentId;
    }

    public final String getReplyAuid() {
        return this.replyAuid;
    }

    public final String getReplyCommentId() {
        return this.replyCommentId;
    }

    public final String getReplyName() {
        return this.replyName;
    }

    public final void setMainCommentId(String mainCommentId) {
        Intrinsics.checkNotNullParameter(mainCommentId, "<set-?>");
        this.mainCommentId = mainCommentId;
    }

    public final void setReplyAuid(String replyAuid) {
        Intrinsics.checkNotNullParameter(replyAuid, "<set-?>");
        this.replyAuid = replyAuid;
    }

    public final void setReplyCommentId(String replyCommentId) {
        Intrinsics.checkNotNullParameter(replyCommentId, "<set-?>");
        this.replyCommentId = replyCommentId;
    }

    public final void setReplyName(String replyName) {
        Intrinsics.checkNotNullParameter(replyName, "<set-?>");
        this.replyName = replyName;
    }
}
