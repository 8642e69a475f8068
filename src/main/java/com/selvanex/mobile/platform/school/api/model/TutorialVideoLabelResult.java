/*
 * Gson-mapped page of video labels. count and list are filled from the JSON keys of the same
 * names, and the getters and setters only read and write the public fields.
 */
package com.selvanex.mobile.platform.school.api.model;

import com.selvanex.teldedex.app.school.api.model.VideoLabelInfo;

import java.util.List;
import com.google.gson.annotations.SerializedName;


public class TutorialVideoLabelResult {

    @SerializedName(value = "count")
    public int count;

    @SerializedName(value = "list")
    public List<VideoLabelInfo> list;

    public int getCount() {
        return count;
    }

    public List<VideoLabelInfo> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<VideoLabelInfo> list) {
        this.list = list;
    }
}
