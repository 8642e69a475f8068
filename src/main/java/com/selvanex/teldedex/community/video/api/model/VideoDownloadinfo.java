package com.selvanex.teldedex.community.video.api.model;

/**
 * The downloadable file of a video: its URL, size in bytes, type and download count.
 */
public class VideoDownloadinfo {
    public String url;
    public long size;
    public int type;
    public long num;
}
