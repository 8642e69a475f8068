package com.selvanex.moblie.component.feedbackapi.model;

/**
 * Body of "open a new issue" for a question picked in the help center: who asks, on which device
 * and app, and which question.
 */
public class NewIssueRequest {
    public String userId;
    public int isVip;
    public int questionId;
    public String sysVer;
    public String deviceType;
    public String channel;
    public String appVersion;
    public String auid;
    public String appKey;
    public String countryCode;
    public String lang;

    public NewIssueRequest(String userId, int isVip, int questionId) {
        this.userId = userId;
        this.isVip = isVip;
        this.questionId = questionId;
    }
}
