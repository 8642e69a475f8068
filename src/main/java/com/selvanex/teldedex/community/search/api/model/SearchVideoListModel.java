/*
 * Holds one page of video search results: the video entries, the total count, whether more pages
 * exist, the page number and the keyword searched.
 */
package com.selvanex.teldedex.community.search.api.model;

import java.util.List;

import unnamed.Section;

public class SearchVideoListModel {

    public static class VideoBean {
        public String ownerName;
        public String ownerAvatarUrl;
        public String ownerAuid;
        public String videoCoverUrl;
        public int videoLikeCount;
        public int videoWidth;
        public int videoHeight;
        public String puid;
        public String title;
        /**
         * Section form of the title, kept next to the plain title string.
         */
        public Section spanTitle;
        public String pver;
    }

    public int totalCount;
    public List<VideoBean> dataList;
    public boolean hasMore;
    public int curPageNum; //当前页码
    public String keyword;
}
