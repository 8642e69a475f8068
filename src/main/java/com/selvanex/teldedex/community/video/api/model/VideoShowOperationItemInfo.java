package com.selvanex.teldedex.community.video.api.model;

/**
 * An operation item (banner/entry) placed in the hot list.
 */
public class VideoShowOperationItemInfo implements Comparable<VideoShowOperationItemInfo> {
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

    /** Items are placed in the list by orderNo. */
    @Override
    public int compareTo(VideoShowOperationItemInfo other) {
        return Integer.compare(orderNo, other.orderNo);
    }
}
