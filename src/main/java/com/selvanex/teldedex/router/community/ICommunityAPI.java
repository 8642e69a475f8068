package com.selvanex.teldedex.router.community;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Community data that other modules ask for or update.
 */
public interface ICommunityAPI extends IProvider {
    String getActivityTag(Activity activity, String themeId);

    boolean getChinaPhoneLogin();

    void refreshMessageStatisticalInfo(Context context);

    void saveUserBusinessInfo(String auid, String businessJson);

    void saveUserSvipInfo(String auid, int svipFlag);

    void saveUserVideoCreatorInfo(String auid, String videoCreatorInfo);

    void updateCommVideoDesc(String puid, String pver, String desc);

    /** Deletes the user's published video (export screen, "delete"). */
    void deleteCommVideo(Activity activity, String puid, String pver);
}
