package com.selvanex.teldedex.component.feedback.data.model;

import java.util.List;

/**
 * One page of the conversation about an issue, with the issue's own text and time; isEnd is 1 on
 * the last page.
 */
public class FBDetailModel {
    private int isEnd;
    private long issueCommitTime;
    private String issueContent;
    private List<ChatListBean> chatList;

    public int getIsEnd() {
        return isEnd;
    }

    public long getIssueCommitTime() {
        return issueCommitTime;
    }

    public String getIssueContent() {
        return issueContent;
    }

    public List<ChatListBean> getChatList() {
        return chatList;
    }

    /** One message: type 0 the user, 1 support, -1 the issue itself shown as header. */
    public static class ChatListBean {
        private int type;
        private String content;
        private String contentExtend;
        private long gmtCreate;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentExtend() {
            return contentExtend;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }
    }
}
