package com.selvanex.teldedex.router.community.publish;

/**
 * A video once uploaded: its id, page and file.
 */
public class PublishVideoInfo {
    public String puid;
    public String pver;
    public String videoViewUrl;
    public String uploadedVideoUrl;
    public String videoOwnerName;
    public String videoDesc;
    public String applyTemplateId;
    public int videoDuration;
    public long videoSize;
    public int shareFlag;
}
