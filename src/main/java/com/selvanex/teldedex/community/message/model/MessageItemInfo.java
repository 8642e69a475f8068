package com.selvanex.teldedex.community.message.model;

import java.io.Serializable;
import java.util.List;

/**
 * One message of a category list; messages of several senders about the same thing come together
 * in detailList.
 */
public class MessageItemInfo implements Serializable {
    public long msgId;
    public int category;
    public int togetherType;
    public int togetherTotalCount;
    public String source;
    public boolean isRead;
    public int msgFormat;
    public String commentmsg;
    public List<MessageDetailInfo> detailList;
}
