package com.selvanex.teldedex.template.data.api.model;

/**
 * One track found by the music library search.
 */
public class SearchAudioInfo {
    public long id;
    public String name;
    public String auther;
    public String album;
    public int classId;
    public int orderNo;
    public String coverUrl;
    public String audioUrl;
    public String aacUrl;
    /** Length in seconds. */
    public String duration;
}
