/*
 * Holds one page of user search results with its page number, the keyword and whether more pages
 * exist.
 */
package com.selvanex.teldedex.community.search.api.model;

import java.util.List;

import unnamed.Section;
import androidx.databinding.ObservableField;

public class SearchUserListModel {

    public static class UserBean {
        public String name;
        public String avatarUrl;
        public int fansCount;
        public long auid;

        public Section spanName;
        public String auiddgest;

        /**
         * Observable so a follow or unfollow updates bound list rows without rebinding; it starts
         * at 0.
         */
        public ObservableField<Integer> followState = new ObservableField<>(0);
    }

    public List<UserBean> userList;
    public int pageNum;
    public boolean hasMore;
    public String keyword;
}
