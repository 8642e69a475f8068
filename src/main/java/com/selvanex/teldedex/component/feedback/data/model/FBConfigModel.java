package com.selvanex.teldedex.component.feedback.data.model;

import java.util.List;

/**
 * The feedback form settings from the server: the issue types to pick from and the contact
 * fields offered.
 */
public class FBConfigModel {
    private List<IssueTypeBean> issueTypeList;
    private List<ContactInfoBean> contactInfoList;

    public List<IssueTypeBean> getIssueTypeList() {
        return issueTypeList;
    }

    public List<ContactInfoBean> getContactInfoList() {
        return contactInfoList;
    }

    /** One contact field: its type code (e.g. "3" phone, "4" email) and the hint shown. */
    public static class ContactInfoBean {
        private String type;
        private String content;

        public ContactInfoBean(String type, String content) {
            this.type = type;
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }

    /** One issue type: its id and title. */
    public static class IssueTypeBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
