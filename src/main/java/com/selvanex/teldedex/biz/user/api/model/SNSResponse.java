/*
 * Account data returned by a social login: token and expiry time, profile fields, a verification
 * code, user id, an extra string and an update time.
 */
package com.selvanex.teldedex.biz.user.api.model;

public class SNSResponse {
    public String accessToken;
    public String name;
    public String avatar;
    public String description;
    public String location;
    public String nickName;
    public String verifyCode;
    public String uid;
    public String gender;
    public long expiredTime;
    public String extra;
    public long updatetime;
}
