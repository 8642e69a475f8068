/*
 * A system message about a video, carrying the sender's name, id and avatar, the title, the text,
 * the cover URL, and the video's puiddigest and ver.
 */
package com.selvanex.teldedex.community.message.model;

public class VideoMessageInfo extends CommonMessageInfo {
    public String title;
    public String content;
    public String avatarUrl;
    public String videoCoverUrl;
    public String nickName;
    public String userId;
    public String puiddigest;
    public String ver;

    public VideoMessageInfo(String title, String content, long time, String avatarUrl, String videoCoverUrl,
                            String nickName, String userId, String puiddigest, String ver) {
        // time is the third constructor argument, between content and avatarUrl, and is stored in
        // the base class.
        super(time);
        this.title = title;
        this.content = content;
        this.avatarUrl = avatarUrl;
        this.videoCoverUrl = videoCoverUrl;
        this.nickName = nickName;
        this.userId = userId;
        this.puiddigest = puiddigest;
        this.ver = ver;
    }
}
