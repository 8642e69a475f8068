package com.selvanex.teldedex.community.search.api.model;

import android.text.TextUtils;

/**
 * A hot search tag and the to-do it runs when tapped.
 */
public class SearchTagBean {
    public String keyword;
    public String iconUrl;
    public int eventType;
    public String eventContent;
    public static String changeTitle(String title) { return TextUtils.isEmpty(title) ? "" : title.replace("#", "").trim(); }
}
