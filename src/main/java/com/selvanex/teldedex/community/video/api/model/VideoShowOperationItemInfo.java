package com.selvanex.teldedex.community.video.api.model;

/**
 * An operation item (banner/entry) placed in the hot list.
 */
public class VideoShowOperationItemInfo {
    public int categoryId;
    public String code;
    public String id;
    public String modelcode;
    public String title;
    public String url;
    public int type;
    public int orderNo;
    public int eventType;
    public String eventContent;
}
