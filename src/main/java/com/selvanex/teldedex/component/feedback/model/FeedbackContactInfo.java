package com.selvanex.teldedex.component.feedback.model;

/**
 * A contact the user left with a report: its type code and value.
 */
public class FeedbackContactInfo {
    public String type;
    public String content;

    public FeedbackContactInfo(String type, String content) {
        this.type = type;
        this.content = content;
    }
}
