/*
 * Gson model for one hot tag, holding its text, order, count and linked activity id, read from
 * keys a to d.
 */
package com.selvanex.teldedex.community.tag.api.model;

import com.google.gson.annotations.SerializedName;


public class HotTagInfo {
    @SerializedName(value = "a")
    public String tagText;
    @SerializedName(value = "b")
    public String order;
    @SerializedName(value = "c")
    public int count;

    @SerializedName(value = "d")
    public String activityId;
}
