package com.selvanex.teldedex.community.video.api.model;

/**
 * Answer of a second review of a video that failed the first one.
 */
public class VideoTwiceReviewResult {
    public boolean result;
}
