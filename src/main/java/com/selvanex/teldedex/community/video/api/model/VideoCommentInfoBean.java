package com.selvanex.teldedex.community.video.api.model;

/**
 * One comment shown under a video in a list answer.
 */
public class VideoCommentInfoBean {
    public String id;
    public String content;
    public String publishTime;
    public UserBean user;
    public UserBean replyUser;

    public static class UserBean {
        public String auid;
        public String nickName;
        public String avatar;
    }
}
