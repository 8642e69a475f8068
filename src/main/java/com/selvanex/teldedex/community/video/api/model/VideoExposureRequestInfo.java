package com.selvanex.teldedex.community.video.api.model;

/**
 * A video shown to the user, reported as exposed.
 */
public class VideoExposureRequestInfo {
    public String puiddigest;
    public int ver;
    public String from;
}
