package com.selvanex.teldedex.community.message.model;

import java.util.List;

/**
 * One page of a message category.
 */
public class MessageSubResult {
    public List<MessageItemInfo> mMsgList;
    public boolean hasMore;
}
