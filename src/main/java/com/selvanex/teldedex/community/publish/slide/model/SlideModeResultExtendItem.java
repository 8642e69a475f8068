/*
 * Gson-mapped shape of a slide template's extend JSON: an optional example video, user videos,
 * identifying metadata, and counted description entries.
 */
package com.selvanex.teldedex.community.publish.slide.model;

import java.util.List;

import unnamed.SlideVideoItem;

public class SlideModeResultExtendItem {
    public SlideVideoItem exampleVideo;
    public String hashtag;
    public String id;
    public List<ModelListBean> list;


    public String name;

    public int showUserVideo;
    public String url;
    public List<SlideVideoItem> userVideoList;
    public long videoLimit;

    public static class ModelListBean {
        public int count;
        public String desc;
        public String title;
    }
}
