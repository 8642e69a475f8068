package com.selvanex.mobile.platform.iap.model;

/**
 * Where subscription notices go: noticeType picks the channel (phone or e-mail), noticeAccount the address.
 */
public class VipNoticeSetReq {
    public String token;
    public int noticeType;
    public String noticeAccount;
}
