package com.selvanex.teldedex.template.entity;

/**
 * One GIF of the online GIF list: its image url (also its key and template code), size in
 * pixels, and the download progress shown on its row (-1: no download under way).
 */
public class GifInfo {
    public String templateCode;
    public String url;
    public int width;
    public int height;
    public int downloadProgress = -1;
}
