package com.selvanex.teldedex.community.tag.api.model;

import unnamed.jym;

/**
 * order is a String under key b, while count is an int.
 */
public class HotTagInfo {
    @jym(a = "a")
    public String tagText;
    @jym(a = "b")
    public String order;
    @jym(a = "c")
    public int count;

    @jym(a = "d")
    public String activityId;
}
