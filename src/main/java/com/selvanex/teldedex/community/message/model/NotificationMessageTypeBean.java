package com.selvanex.teldedex.community.message.model;

/**
 * One message category of the notification center (likes, comments, followers ...): its icon,
 * name and number of unread messages.
 */
public class NotificationMessageTypeBean {
    public int iconResID;
    public String name;
    public int unreadCount;

    public NotificationMessageTypeBean() {
    }

    public NotificationMessageTypeBean(int iconResID, String name, int unreadCount) {
        this.iconResID = iconResID;
        this.name = name;
        this.unreadCount = unreadCount;
    }
}
