package com.selvanex.teldedex.community.video.api.model;

/**
 * A hot-list video shown to the user, with the operation tag it was listed under.
 */
public class HotVideoExposureRequestInfo extends VideoExposureRequestInfo  {
    public int tagId;
}
