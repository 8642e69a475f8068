/*
 * Gson model for an activity join entry, read from JSON keys a, b and e.
 */
package com.selvanex.teldedex.community.tag.api.model;

import com.google.gson.annotations.SerializedName;


public class ActivityJoinInfo {
    @SerializedName(value = "a")
    public String activityId;
    @SerializedName(value = "b")
    public String keyword;
    @SerializedName(value = "e")
    public String todoType;
}
