package com.selvanex.teldedex.community.user.api.model;

/**
 * The users shown for an interest tag, reported as exposed.
 */
public class ExposureUsersByTagRequestParam {
    public int tagId;
    /** The users' ids joined with commas. */
    public String auiddigests;
}
