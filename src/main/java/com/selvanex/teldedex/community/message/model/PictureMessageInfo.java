/*
 * A system message with a picture, carrying the sender's name, id and avatar, the title, the text,
 * the picture URL, a link text and URL, and a to-do code with its content.
 */
package com.selvanex.teldedex.community.message.model;

public class PictureMessageInfo extends CommonMessageInfo {
    public String title;
    public String content;
    public String avatarUrl;
    public String pictureUrl;
    public String nickName;
    public String userId;
    public String hreftxt;
    public String hrefurl;
    /** A to-do code run on a tap; 0 or below opens hrefurl instead. */
    public int eventType;
    public String eventContent;

    public PictureMessageInfo(String title, String content, long time, String avatarUrl, String pictureUrl,
                              String nickName, String userId, String hreftxt, String hrefurl, int eventType,
                              String eventContent) {
        // time is the third constructor argument, between content and avatarUrl, and goes to the
        // base class. eventType and eventContent are the last two arguments.
        super(time);
        this.title = title;
        this.content = content;
        this.avatarUrl = avatarUrl;
        this.pictureUrl = pictureUrl;
        this.nickName = nickName;
        this.userId = userId;
        this.hreftxt = hreftxt;
        this.hrefurl = hrefurl;
        this.eventType = eventType;
        this.eventContent = eventContent;
    }
}
