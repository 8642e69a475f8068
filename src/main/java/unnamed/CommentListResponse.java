package unnamed;

import java.util.List;

/**
 * A page of a video's comments ("p/pa"), each with its author and the user it answers.
 */
public class CommentListResponse {
    public int totalCount;
    public List<CommentResponseItem> items;

    /** One comment. */
    public static class CommentResponseItem {
        public String commentId;
        public String parentId;
        public String content;
        public String createTime;
        public String extraJson;
        public int counter;
        public int replyFlag;
        public int likeFlag;
        public UserInfo userInfo;
        public ReplyInfo replyInfo;
    }

    /** The author of a comment. */
    public static class UserInfo {
        public String userId;
        public String nickname;
        public String avatarUrl;
        public String level;
        public String genderText;
        public String businessInfo;
        public String headBorderInfo;
        public int svipFlag;
    }

    /** The user a reply answers. */
    public static class ReplyInfo {
        public String userId;
        public String replyNickname;
        public String businessInfo;
        public String businessExtra;
        public int svipFlag;
    }
}
