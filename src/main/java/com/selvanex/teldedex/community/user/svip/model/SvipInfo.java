package com.selvanex.teldedex.community.user.svip.model;

/**
 * Whether a user is a super VIP.
 */
public class SvipInfo {
    public String auid;
    public boolean isSvip;
}
