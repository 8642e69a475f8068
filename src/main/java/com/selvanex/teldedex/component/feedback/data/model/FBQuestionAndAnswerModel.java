package com.selvanex.teldedex.component.feedback.data.model;

import java.util.List;

/**
 * A bubble listing questions with their answers (recommended ones or the matches of a question).
 */
public class FBQuestionAndAnswerModel extends FBMessageBaseModel {
    public List<FBMessageModle> messageModelList;

    public FBQuestionAndAnswerModel(int messageType, long timeStamp) {
        super(messageType, timeStamp);
    }
}
