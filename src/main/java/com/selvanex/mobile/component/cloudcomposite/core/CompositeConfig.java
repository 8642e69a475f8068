package com.selvanex.mobile.component.cloudcomposite.core;

/**
 * How one cloud composite task runs: the polling period and count of the result query, the size
 * above which images are compressed before upload (-1: no compression) and the media to send.
 */
public class CompositeConfig {

    private static final int DEFAULT_QUALITY = 80;

    private final long queryPeriod;
    private final int queryMaxCount;
    private final int threshold;
    private final CompositeRequest request;

    public CompositeConfig(long queryPeriod, int queryMaxCount, int threshold, CompositeRequest request) {
        this.queryPeriod = queryPeriod;
        this.queryMaxCount = queryMaxCount;
        this.threshold = threshold;
        this.request = request;
    }

    public long getQueryPeriod() {
        return queryPeriod;
    }

    public int getQueryMaxCount() {
        return queryMaxCount;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getQuality() {
        return DEFAULT_QUALITY;
    }

    public CompositeRequest getRequest() {
        return request;
    }
}
