package com.selvanex.teldedex.community.video.feed.model;

/**
 * A video's privacy (view permission) was changed.
 */
public class FeedPrivacyEvent {
    public String mPuid;
    public String mPver;
    public int mViewParm;
    public FeedPrivacyEvent(String puid, String pver, int viewParm) { this.mPuid = puid; this.mPver = pver; this.mViewParm = viewParm; }
}
