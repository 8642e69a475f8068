/*
 * Basic user profile values: id, nickname, description, logo and background URLs, SNS JSON,
 * gender, SNS type and address.
 */
package com.selvanex.teldedex.biz.user.api.model;

public class UserInfo {
    public String strAUID;
    public String strNickName;
    public String strDesc;
    public String strLogoURL;
    public String strBackgroundUrl;
    public String snsInfoJson;

    public int nGender;
    public int mSnsType;

    public String mSnsAddr;
}
