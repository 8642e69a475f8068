package com.selvanex.teldedex.community.video.feed.model;

/**
 * Posted by the feed's bottom bar: 1 shows the video's info, 2 its comments.
 */
public class FeedBottomEvent {
    public int mType;
    public FeedVideoInfo mFeedVideoInfo;
    public FeedBottomEvent(int type, FeedVideoInfo feedVideoInfo) { this.mType = type; this.mFeedVideoInfo = feedVideoInfo; }
}
