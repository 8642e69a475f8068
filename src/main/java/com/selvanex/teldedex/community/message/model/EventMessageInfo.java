/*
 * A system message about an event, carrying the sender's name, id and avatar, the title, the text,
 * and the event's cover and title.
 */
package com.selvanex.teldedex.community.message.model;

public class EventMessageInfo extends CommonMessageInfo {
    public String title;
    public String content;
    public String avatarUrl;
    public String eventCoverUrl;
    public String eventTitle;
    public String nickName;
    public String userId;
    public String ayid;

    public EventMessageInfo(String title, String content, long time, String avatarUrl, String eventCoverUrl,
                            String eventTitle, String nickName, String userId, String ayid) {
        // time is the third constructor argument, between content and avatarUrl, and is stored in
        // the base class.
        super(time);
        this.title = title;
        this.content = content;
        this.avatarUrl = avatarUrl;
        this.eventCoverUrl = eventCoverUrl;
        this.eventTitle = eventTitle;
        this.nickName = nickName;
        this.userId = userId;
        this.ayid = ayid;
    }
}
