package com.selvanex.teldedex.community.video.feed.model;

/**
 * The user started or stopped seeking the feed's player.
 */
public class VideoSeekTouchEvent {
    public boolean mIsSeeking;
    public VideoSeekTouchEvent(boolean isSeeking) { this.mIsSeeking = isSeeking; }
}
