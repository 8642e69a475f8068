package com.selvanex.teldedex.community.mixedpage.model;

/**
 * A video as the mixed page's modules show it.
 */
public class SimpleVideoInfo {
    public String puid;
    public String pver;
    public String coverUrl;
    public String videoUrl;
    public String videotitle;
    public String videoDesc;
    public String userName;
    public String traceRec;
    public int width;
    public int height;
    public int todoCode;
    public String todoContent;
}
