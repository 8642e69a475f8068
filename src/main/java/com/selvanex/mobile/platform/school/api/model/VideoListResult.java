/*
 * Gson-mapped page of VideoInfo entries paired with a count. The accessors only read and write the
 * public fields, so count is never derived from the list's size.
 */
package com.selvanex.mobile.platform.school.api.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;


public class VideoListResult {

    @SerializedName(value = "count")
    public int count;

    @SerializedName(value = "list")
    public List<VideoInfo> list;

    public int getCount() {
        return count;
    }

    public List<VideoInfo> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<VideoInfo> list) {
        this.list = list;
    }
}
