package com.selvanex.teldedex.community.user.api.model;

import java.util.List;

/**
 * The users shown for an interest tag, reported as exposed.
 */
public class ExposureUsersByTagRequestParam {
    public int tagId;
    public List<String> auiddigests;
}
