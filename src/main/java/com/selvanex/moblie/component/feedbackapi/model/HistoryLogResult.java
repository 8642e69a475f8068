package com.selvanex.moblie.component.feedbackapi.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's support conversation: the messages, the state of the latest issue, why
 * it was closed and its type.
 */
public class HistoryLogResult extends BaseResponse {
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<HistoryLogInfo> chatLogList = new ArrayList<>();
        private int issueState;
        private int completeReason;
        private int type;

        public List<HistoryLogInfo> getChatLogList() {
            return chatLogList;
        }

        public int getIssueState() {
            return issueState;
        }

        public int getCompleteReason() {
            return completeReason;
        }

        public int getType() {
            return type;
        }
    }

    /** One message: type 1 from support, else the user's; chatLogType tells text, image or video. */
    public static class HistoryLogInfo {
        private long id;
        private long issueReportId;
        private int type;
        private int chatLogType;
        private String content = "";
        private long gmtCreate;

        public long getId() {
            return id;
        }

        public long getIssueReportId() {
            return issueReportId;
        }

        public int getType() {
            return type;
        }

        public int getChatLogType() {
            return chatLogType;
        }

        public String getContent() {
            return content;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }
    }
}
