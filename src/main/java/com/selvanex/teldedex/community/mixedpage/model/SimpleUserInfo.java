package com.selvanex.teldedex.community.mixedpage.model;

import java.util.List;

/**
 * A user as the mixed page and the top-user lists show it.
 */
public class SimpleUserInfo {
    public String auid;
    public String name;
    public String avatarUrl;
    public int followCount;
    public int likeCount;
    public int followFlag;
    public int ordernumber;
    public List<SimpleVideoInfo> mUserVideoList;
}
