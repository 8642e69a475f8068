package com.selvanex.teldedex.community.search.api.model;

/**
 * A keyword I searched before, with its type, count and last time.
 */
public class SearchHistoryInfo {
    public int type;
    public String keywords;
    public long updateTime;
    public int count;
}
