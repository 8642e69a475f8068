package com.selvanex.mobile.platform.school.api.model;

import java.util.List;

import unnamed.jym;

/**
 * count comes from its own key and is never kept in step with list's size.
 */
public class TutorialVideoLabelResult {

    @jym(a = "count")
    public int count;

    @jym(a = "list")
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
