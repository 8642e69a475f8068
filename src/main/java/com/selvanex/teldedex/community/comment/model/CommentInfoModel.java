/*
 * A mutable holder for one comment's data: ids, author, text, publish time, hot flag, reply target
 * and a map of @-mentioned users. Like count, liked state and deleted state are wrapped in
 * ObservableValue objects, so other code can watch and change them in place. commentSpanTextInfo
 * holds the styled text and has no default. Its getter throws until a Section has been set. Every
 * object-typed setter throws on null through the Kotlin Intrinsics checks.
 */
package com.selvanex.teldedex.community.comment.model;

import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.ObservableValue;
import unnamed.Section;
import kotlin.jvm.internal.Intrinsics;

public final class CommentInfoModel {

    private String commentId = "";
    private String ownerAuid = "";
    private String ownerName = "";
    private String ownerAvatar = "";
    private String content = "";
    private String publishTime = "";
    private boolean isHot;
    /**
     * The constructor starts this at 1; InsertCommentInfoModel resets it to 0 for newly posted
     * comments.
     */
    private ObservableValue<Integer> likeCountField;
    private ObservableValue<Boolean> isLikedField;
    /**
     * Starts as Collections.emptyMap(), which is immutable. Entries must be supplied by replacing
     * the map through setAtUserMap, not by calling put.
     */
    private Map<String, String> atUserMap;
    private String replyId;
    private String replyerAuid;
    private String replyerName;
    private ObservableValue<Boolean> isDel;
    /**
     * Public and null until setCommentSpanTextInfo is called. Reads through the getter fail while
     * it is unset.
     */
    public Section commentSpanTextInfo;

    public CommentInfoModel() {
        likeCountField = new ObservableValue(Integer.valueOf(1));
        isLikedField = new ObservableValue(Boolean.FALSE);
        atUserMap = java.util.Collections.emptyMap();
        replyId = "";
        replyerAuid = "";
        replyerName = "";
        isDel = new ObservableValue(Boolean.FALSE);
    }

    public final Map<String, String> getAtUserMap() {
        return this.atUserMap;
    }

    public final String getCommentId() {
        return this.commentId;
    }

    public final Section getCommentSpanTextInfo() {
        Section section = this.commentSpanTextInfo;
        // throwUninitializedPropertyAccessException always throws, so this getter never returns
        // null.
        if (section == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commentSpanTextInfo");
        }
        return section;
    }

    public final String getContent() {
        return this.content;
    }

    public final ObservableValue<Integer> getLikeCountField() {
        return this.likeCountField;
    }

    public final String getOwnerAuid() {
        return this.ownerAuid;
    }

    public final String getOwnerAvatar() {
        return this.ownerAvatar;
    }

    public final String getOwnerName() {
        return this.ownerName;
    }

    public final String getPublishTime() {
        return this.publishTime;
    }

    public final String getReplyId() {
        return this.replyId;
    }

    public final String getReplyerAuid() {
        return this.replyerAuid;
    }

    public final String getReplyerName() {
        return this.replyerName;
    }

    public final ObservableValue<Boolean> isDel() {
        return this.isDel;
    }

    public final boolean isHot() {
        return this.isHot;
    }

    public final ObservableValue<Boolean> isLikedField() {
        return this.isLikedField;
    }

    public final void setAtUserMap(Map<String, String> map) {
        // Intrinsics.checkNotNullParameter throws on a null argument, so these fields never hold
        // null once set through a setter.
        Intrinsics.checkNotNullParameter(map, "<set-?>");
        this.atUserMap = map;
    }

    public final void setCommentId(String commentId) {
        Intrinsics.checkNotNullParameter(commentId, "<set-?>");
        this.commentId = commentId;
    }

    public final void setCommentSpanTextInfo(Section section) {
        Intrinsics.checkNotNullParameter(section, "<set-?>");
        this.commentSpanTextInfo = section;
    }

    public final void setContent(String content) {
        Intrinsics.checkNotNullParameter(content, "<set-?>");
        this.content = content;
    }

    /**
     * Replaces the whole ObservableValue instance. Anything that kept a reference to the previous
     * instance keeps watching that one, not the new one.
     */
    public final void setDel(ObservableValue<Boolean> observableValue) {
        Intrinsics.checkNotNullParameter(observableValue, "<set-?>");
        this.isDel = observableValue;
    }

    public final void setHot(boolean isHot) {
        this.isHot = isHot;
    }

    /**
     * Like setDel, this swaps the wrapper object itself rather than its value.
     */
    public final void setLikeCountField(ObservableValue<Integer> obsInt) {
        Intrinsics.checkNotNullParameter(obsInt, "<set-?>");
        this.likeCountField = obsInt;
    }

    /**
     * Swaps the wrapper object, not the boolean inside it.
     */
    public final void setLikedField(ObservableValue<Boolean> isLikedField) {
        Intrinsics.checkNotNullParameter(isLikedField, "<set-?>");
        this.isLikedField = isLikedField;
    }

    public final void setOwnerAuid(String ownerAuid) {
        Intrinsics.checkNotNullParameter(ownerAuid, "<set-?>");
        this.ownerAuid = ownerAuid;
    }

    public final void setOwnerAvatar(String ownerAvatar) {
        Intrinsics.checkNotNullParameter(ownerAvatar, "<set-?>");
        this.ownerAvatar = ownerAvatar;
    }

    public final void setOwnerName(String ownerName) {
        Intrinsics.checkNotNullParameter(ownerName, "<set-?>");
        this.ownerName = ownerName;
    }

    public final void setPublishTime(String publishTime) {
        Intrinsics.checkNotNullParameter(publishTime, "<set-?>");
        this.publishTime = publishTime;
    }

    public final void setReplyId(String replyId) {
        Intrinsics.checkNotNullParameter(replyId, "<set-?>");
        this.replyId = replyId;
    }

    public final void setReplyerAuid(String replyerAuid) {
        Intrinsics.checkNotNullParameter(replyerAuid, "<set-?>");
        this.replyerAuid = replyerAuid;
    }

    public final void setReplyerName(String replyerName) {
        Intrinsics.checkNotNullParameter(replyerName, "<set-?>");
        this.replyerName = replyerName;
    }
}
