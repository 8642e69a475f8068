package com.selvanex.teldedex.component.feedback.data.model;

/**
 * A bubble with a question the user typed.
 */
public class FBSpecificQuestionModel extends FBMessageBaseModel {
    public String specificQuestion;

    public FBSpecificQuestionModel(String specificQuestion, int messageType, long timeStamp) {
        super(messageType, timeStamp);
        this.specificQuestion = specificQuestion;
    }
}
