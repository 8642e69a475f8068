/*
 * Static entry point for the user-center features: sending phone or email codes, login, token
 * refresh, logout and reading the logged-in user. The request methods return the Observable from
 * UCenterRequests for the caller to subscribe to. The account methods forward to the
 * UserCenterManager singleton, which keeps per-product user stores. init must run before the
 * account methods, because the manager builds its stores with the Context given there.
 */
package com.selvanex.mobile.platform.ucenter;

import android.content.Context;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.selvanex.mobile.platform.ucenter.api.LoginRequestParams;
import com.selvanex.mobile.platform.ucenter.api.PhoneLoginConfig;
import com.selvanex.mobile.platform.ucenter.api.UCenterRequests;
import com.selvanex.mobile.platform.ucenter.api.model.SendMailReq;
import com.selvanex.mobile.platform.ucenter.model.UserInfo;
import io.reactivex.Observable;


/**
 * 用户中心 SDK
 * 提供用户登录、登出、状态刷新等功能
 */
public class UserCenter {
    /**
     * Returns the UCenterRequests.verifyCode2 Observable unsubscribed, so nothing is sent until
     * the caller subscribes.
     */
    public static Observable<BaseResponse> requestVerification(String zoneCode, String phoneNumber, String snsId) {
        return UCenterRequests.verifyCode2(zoneCode, phoneNumber, snsId);
    }


    /**
     * Sends a login code to the phone at once (no zone routing); the answer tells whether the
     * server sent it.
     */
    public static Observable<BaseResponse> sendCode(String phoneNumber, String zone) {
        PhoneLoginConfig config = new PhoneLoginConfig();
        config.setPhone(phoneNumber);
        config.setZone(zone);
        // The request result is converted with toObservable so callers get the same type as
        // requestVerification.
        return UCenterRequests.sendCode(config).toObservable();
    }

    /**
     * Stores the context and listener, then starts a token refresh for the user saved without a
     * product id.
     */
    public static void init(Context context, UserStateListener userStateListener) {
        UserCenterManager.getInstance().init3(context, userStateListener);
    }

    public static void login(LoginRequestParams paramsBody, LoginListener loginCallBack, ZoneSwitchListener switchZone) {
        UserCenterManager.getInstance().login(paramsBody, loginCallBack, switchZone);
    }

    /**
     * Sends the phone code through SendCodeUtil.INSTANCE with the given config and returns
     * nothing, so no result is reported here.
     */
    public static void unregisterCallback(PhoneLoginConfig config) {
        SendCodeUtil.INSTANCE.sendPhoneCode(config);
    }

    public static void sendMail(SendMailReq request) {
        SendCodeUtil.INSTANCE.sendEmailCode(request);
    }

    /**
     * zoneCode becomes the manager's token parameter, which refreshToken passes on to
     * UCenterRequests.loginWithToken.
     */
    public static void refreshToken(String productId, String zoneCode, UserStateListener userStateListener) {
        UserCenterManager.getInstance().refreshToken(productId, zoneCode, userStateListener);
    }

    public static void logout(String productId) {
        UserCenterManager.getInstance().logout(productId);
    }

    public static boolean isLoggedIn(String productId) {
        return UserCenterManager.getInstance().isLoggedIn(productId);
    }

    public static UserInfo getUserInfo(String productId) {
        return UserCenterManager.getInstance().getUserInfo(productId);
    }
}
