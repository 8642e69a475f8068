package com.selvanex.teldedex.community.search.api.model;

import java.util.List;

/**
 * Suggestions of both kinds (keywords and tags) for a prefix.
 */
public class SuggestAllResult {
    public List<SuggestsBean> suggests;
    public List<SuggestsBean> getSuggests() { return suggests; }

    /**
     * One suggestion; source "tag" marks a tag.
     */
    public static class SuggestsBean {
        public String text;
        public int source;
        public String tag;
        public int videoCount;
        public String getText() { return text; }
        public int getSource() { return source; }
    }
}
