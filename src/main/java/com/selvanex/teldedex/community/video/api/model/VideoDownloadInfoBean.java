package com.selvanex.teldedex.community.video.api.model;

/**
 * A downloadable file as the server lists it.
 */
public class VideoDownloadInfoBean {
    public String url;
    public long size;
    public int type;
    public long num;
}
