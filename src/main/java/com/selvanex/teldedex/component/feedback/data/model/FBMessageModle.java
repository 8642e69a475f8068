package com.selvanex.teldedex.component.feedback.data.model;

import java.io.Serializable;

/**
 * One question of the help answers: the question, a short answer (HTML) and the full answer page
 * (HTML).
 */
public class FBMessageModle implements Serializable {
    private String question;
    private String synopsis;
    private String answer;

    public String getSynopsis() {
        return synopsis;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
