/*
 * Plain data holder for a profile as it is received. Unlike LoginUserInfo, gender and admin are
 * strings here, and details such as verifiedInfoJson, businessJson and snsMapStr stay as strings.
 * UserServiceProxy.saveLoginUserInfo hands it to the user service.
 */
package com.selvanex.teldedex.router.user.model;

/**
 * A user's public profile as the server returns it.
 */
public class UserInfoResponse {
    public String auid;
    public long numberId;
    public String nickName;
    public String avatarUrl;
    public String background;
    public String description;
    public String gender;
    public String admin;
    public int fans;
    public int follows;
    public int level;
    public int liveLevel;
    public String location;
    public int grade;
    public String gradeIconUrl;
    public int privacy;
    public int publicVideoCount;
    public long totalLikeCount;
    public int unique;
    public String verifiedInfoJson;
    public String snsMapStr;
    public String mSnsInfosStr;
    public String businessJson;
    public int userSvipFlag;
    public String videoCreatorInfo;
    public int videoCount;
    public int p;
    public int p1;
    public long x;
    public int w;
}
