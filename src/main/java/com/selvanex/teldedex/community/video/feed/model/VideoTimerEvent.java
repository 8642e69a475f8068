package com.selvanex.teldedex.community.video.feed.model;

/**
 * The feed player's position, posted while it plays.
 */
public class VideoTimerEvent {
    public int curPosition;
    public VideoTimerEvent(int curPosition) { this.curPosition = curPosition; }
}
