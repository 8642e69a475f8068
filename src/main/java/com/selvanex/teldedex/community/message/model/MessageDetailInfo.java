package com.selvanex.teldedex.community.message.model;

import java.io.Serializable;

/**
 * One row of a message: who sent it to whom, the text, and the video or comment it is about.
 */
public class MessageDetailInfo implements Serializable {
    public String content;
    public String messageFromText;
    public String videoPuid;
    public String videoPver;
    public String videoThumbUrl;
    public String commentId;
    public boolean isDelete;
    public String receiveAuid;
    public String receiveName;
    public String receiveAvatarUrl;
    public String receiveGradeImgUrl;
    public String senderAuid;
    public String senderName;
    public String senderAvatarUrl;
    public String senderGradeImgUrl;
    public int followState;
    public String formatMessageTime;
}
