package com.selvanex.teldedex.router.community.event;

/**
 * Posted when a video was deleted (server id and/or local file).
 */
public class VideoDeleteEvent {
    public String puid;
    public String videoLocalPath;


    public VideoDeleteEvent() {
    }

    public VideoDeleteEvent(String puid, String videoLocalPath) {
        this.puid = puid;
        this.videoLocalPath = videoLocalPath;
    }
}
