package com.selvanex.teldedex.community.search.api.model;

import java.util.List;

/**
 * Keyword suggestions for a prefix.
 */
public class SuggestResult {
    public List<String> suggests;
    public List<String> getSuggests() { return suggests; }
}
