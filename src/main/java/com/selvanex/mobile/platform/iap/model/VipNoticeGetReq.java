/*
 * Asks with the user's token alone; VipNoticeSetReq adds the channel and account.
 */
package com.selvanex.mobile.platform.iap.model;

public class VipNoticeGetReq {
    public String token;
}
