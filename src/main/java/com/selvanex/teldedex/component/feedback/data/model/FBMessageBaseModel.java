package com.selvanex.teldedex.component.feedback.data.model;

import java.io.Serializable;

/**
 * One bubble of the question-and-answer chat; MessageType is the adapter's view type. Kept in the
 * chat history file, hence Serializable.
 */
public class FBMessageBaseModel implements Serializable {
    public int MessageType;
    public long timeStamp;

    public FBMessageBaseModel(int messageType, long timeStamp) {
        this.MessageType = messageType;
        this.timeStamp = timeStamp;
    }
}
