/*
 * Holds one tag search hit; none of its fields carry serialized-name annotations.
 */
package com.selvanex.teldedex.community.tag.api.model;

import unnamed.Section;

public class SearchTagInfo {

    public Section displayText;

    public int videoSize;
    public String ayiddigest;
    public String tag;
}
