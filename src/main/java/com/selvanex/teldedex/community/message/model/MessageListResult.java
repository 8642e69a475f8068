/*
 * Server answer for one page of a message category. Each RecordsBean is a TogetherBean with
 * category, read and format data added. Its together list holds further entries grouped with it,
 * each with its own sender, target and source. FromUserBean adds followState to the shared user
 * fields, and TargetUserBean adds nothing.
 */
package com.selvanex.teldedex.community.message.model;

import java.util.List;

/**
 * The server's answer for one page of a message category.
 */
public class MessageListResult {
    public List<RecordsBean> records;
    /** 1 when a further page exists. */
    public int hasMore;
    public int unread;

    public static class UserBean {
        public String userId;
        public String nickname;
        public String avatarUrl;
        public String gradeImgUrl;
        public String businessJson;
        public String videoCreatorInfo;
        public int userSvipFlag;
    }

    public static class FromUserBean extends UserBean {
        public int followState;
    }

    public static class TargetUserBean extends UserBean {
    }

    public static class SourceBean {
        public int type;
    }

    public static class TogetherBean {
        public long mid;
        public long createdAt;
        public String content;
        public String eventContent;
        public FromUserBean fromUser;
        public TargetUserBean targetUser;
        public SourceBean source;
    }

    public static class RecordsBean extends TogetherBean {
        public int category;
        public int togetherType;
        public int togetherTotalCount;
        /** 1 when read. */
        public int readed;
        public int format;
        public String title;
        public int eventType;
        public String topicComment;
        /**
         * Grouped entries use the plain TogetherBean shape, without category, read or title
         * fields.
         */
        public List<TogetherBean> together;
    }
}
