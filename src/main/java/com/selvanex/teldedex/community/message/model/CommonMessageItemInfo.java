/*
 * Holds a page of system messages of mixed subclasses, with paging and unread counters.
 */
package com.selvanex.teldedex.community.message.model;

import java.util.List;

/**
 * One page of system messages.
 */
public class CommonMessageItemInfo {
    public int hasMore;
    public int unread;
    public long lastMsgId;
    public List<CommonMessageInfo> commonMessageItemInfoList;
}
