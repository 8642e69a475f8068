package com.selvanex.teldedex.community.comment.model;

import java.util.List;

/**
 * A page of a video's comments, each with its first replies.
 */
public class CommentTreeResult {
    public List<CommentTreeInfo> comments;
    public int total;

    /**
     * One comment.
     */
    public static class CommentInfo {
        public String id;
        public String content;
        public String publishTime;
        public Integer isLiked;
        public Integer state;
        public String replyId;
        public String referredUsers;
        public UserBean user;
        public UserBean replyUser;
    }

    /**
     * A main comment and its replies.
     */
    public static class CommentTreeInfo extends CommentInfo {
        public int replyCount;
        public List<CommentInfo> replyCommentList;
    }

    /**
     * The author of a comment, or the user it replies to.
     */
    public static class UserBean {
        public String auid;
        public String nickName;
        public String profileImageUrl;
        public String businessJson;
        public String videoCreatorInfo;
        public int userSvipFlag;
    }
}
