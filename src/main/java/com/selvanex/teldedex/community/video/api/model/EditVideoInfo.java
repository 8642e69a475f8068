package com.selvanex.teldedex.community.video.api.model;

import org.json.JSONObject;

/**
 * The editable fields of one of my published videos, sent to editVideoInfo.
 */
public class EditVideoInfo {
    public String puiddigest;
    public int ver;
    public String title;
    public String desc;
    public String tags;
    public String refer;
    public JSONObject referJson;
    public String coverUrl;
    public String getRefer() { return refer; }
    public String getTags() { return tags; }
}
