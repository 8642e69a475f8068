package com.selvanex.teldedex.community.message.model;

/**
 * A system message; subclasses carry the video, event or picture it shows.
 */
public class CommonMessageInfo {
    public long time;

    public CommonMessageInfo(long time) {
        this.time = time;
    }
}
