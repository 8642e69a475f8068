package com.selvanex.teldedex.community.search.api.model;

/**
 * A search suggestion: the keyword, how many videos it has, and its mode (1 word, 2 tag).
 */
public class SearchKeywordInfo {
    public String keyword;
    public int count;
    public int mode;

    public SearchKeywordInfo() {
    }

    public SearchKeywordInfo(String keyword, int mode, int count) {
        this.keyword = keyword;
        this.mode = mode;
        this.count = count;
    }
}
