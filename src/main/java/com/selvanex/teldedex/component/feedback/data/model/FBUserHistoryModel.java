package com.selvanex.teldedex.component.feedback.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's reported issues; isEnd is 1 on the last page.
 */
public class FBUserHistoryModel {
    private int isEnd;
    private List<ReportBean> report;

    public int getIsEnd() {
        return isEnd;
    }

    public List<ReportBean> getReport() {
        return report;
    }

    /** One reported issue: id, text, last change time and whether it has an unread reply (1). */
    public static class ReportBean implements Serializable {
        private long id;
        private String content;
        private long gmtModified;
        private int isNew;

        public long getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(long gmtModified) {
            this.gmtModified = gmtModified;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }
    }
}
