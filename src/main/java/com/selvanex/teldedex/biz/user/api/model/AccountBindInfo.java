/*
 * Holds one account binding: bound id, bind type, nickname, creation and modification times.
 */
package com.selvanex.teldedex.biz.user.api.model;

public class AccountBindInfo {
    public String bindId;
    public int bindType;
    public long createTime;
    public String nickname;
    public long modifyTime;
    public String auiddigest;
}
