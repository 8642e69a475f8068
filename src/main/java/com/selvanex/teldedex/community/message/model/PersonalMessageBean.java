package com.selvanex.teldedex.community.message.model;

/**
 * One row of the private message list: a chat (type 4097) or a system message box (4098 to 4100).
 */
public class PersonalMessageBean {
    public int type;
    public String auid;
    public String name;
    public String avatarUrl;
    public String content;
    public String formatTime;
    public int unreadCount;
}
