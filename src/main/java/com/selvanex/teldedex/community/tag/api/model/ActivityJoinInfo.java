package com.selvanex.teldedex.community.tag.api.model;

import unnamed.jym;

/**
 * Keys a, b and e are taken; c and d are not used.
 */
public class ActivityJoinInfo {
    @jym(a = "a")
    public String activityId;
    @jym(a = "b")
    public String keyword;
    @jym(a = "e")
    public String todoType;
}
