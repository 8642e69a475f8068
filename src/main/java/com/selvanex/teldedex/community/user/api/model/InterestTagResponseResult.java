package com.selvanex.teldedex.community.user.api.model;

import java.util.List;

/**
 * The interest tags a user can pick.
 */
public class InterestTagResponseResult {
    public List<TagBean> tags;

    /**
     * One interest tag.
     */
    public static class TagBean {
        public int id;
        public String showText;
    }
}
