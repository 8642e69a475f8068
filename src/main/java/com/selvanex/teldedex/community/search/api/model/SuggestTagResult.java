package com.selvanex.teldedex.community.search.api.model;

import java.util.List;

/**
 * Tag suggestions for a prefix.
 */
public class SuggestTagResult {
    public List<SuggestTagBean> tagList;

    /**
     * One suggested tag and its video count.
     */
    public static class SuggestTagBean {
        public String tag;
        public int videoCount;
    }
}
