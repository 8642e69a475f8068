package com.selvanex.teldedex.community.video.feed.model;

/**
 * State of a share started from the feed (1 started, 2 done, 3 failed) on one SNS.
 */
public class FeedShareEvent {
    public int snsType;
    public int state;
    public FeedShareEvent(int snsType, int state) { this.snsType = snsType; this.state = state; }
}
