package com.selvanex.teldedex.community.video.feed.model;

/**
 * Result of an action from the feed's "more" menu on one video.
 */
public class FeedMoreActionEvent {
    public int mType;
    public boolean isSuccess;
    public String puid;
    public String pver;
    public FeedMoreActionEvent() { }
    public FeedMoreActionEvent(int type) { this.mType = type; }
}
