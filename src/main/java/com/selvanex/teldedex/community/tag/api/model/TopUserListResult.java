package com.selvanex.teldedex.community.tag.api.model;

import java.util.List;

/**
 * A page of top users; end is 1 on the last page.
 */
public class TopUserListResult {
    public List<ActivitySimpleUserInfo> topUsers;
    public int end;
}
