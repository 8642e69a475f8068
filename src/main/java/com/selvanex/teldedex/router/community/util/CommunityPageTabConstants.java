package com.selvanex.teldedex.router.community.util;

/**
 * Keys of the community page tabs.
 */
public class CommunityPageTabConstants {
    public static final String KEY_SAVED_TAB_ID = "pref_key_community_saved_tab_id";
}
