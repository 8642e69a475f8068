/*
 * Declares the user module's operations as an ARouter provider that other modules reach by
 * interface: stored account data, login and logout, social sign-in, phone binding, privileges and
 * grades. Network-style lookups return RxJava Single or Observable streams, and the other methods
 * are synchronous. UserServiceProxy wraps some of these calls with fallbacks for when no
 * implementation is registered.
 */
package com.selvanex.teldedex.router.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.google.gson.JsonObject;
import com.selvanex.teldedex.router.user.model.LastLoginModel;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import com.selvanex.teldedex.router.user.model.PrivilegeGoods;
import com.selvanex.teldedex.router.user.model.UserGradeInfoResult;
import com.selvanex.teldedex.router.user.model.UserGradeUpInfo;
import com.selvanex.teldedex.router.user.model.UserInfoResponse;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The user module's service (UserServiceImpl); UserServiceProxy is the static front.
 */
public interface IUserService extends IProvider {
    LoginUserInfo getUserInfo();

    /**
     * Stores a whole login record; UserServiceProxy.saveLoginUserInfo(LoginUserInfo) forwards
     * here.
     */
    void saveUserInfo(LoginUserInfo userInfo);

    /**
     * Overload that takes a server profile instead of a login record;
     * UserServiceProxy.saveLoginUserInfo(UserInfoResponse) forwards here.
     */
    void saveUserInfo(UserInfoResponse response);

    void updateUserSnsInfo(int snsType, String snsUid, String snsAccessToken, IUserInfoModifyListener listener);

    boolean checkAccountInvalid(String auid, boolean showToast);

    void clearUserInfo();

    LastLoginModel getLastLoginUserModel();

    void saveLoginState(LastLoginModel model);

    String getAccountBindPhone(String auid);

    Observable<Boolean> checkUserBindPhone(boolean forceRefresh);

    Single<JsonObject> setPrivilegeAward(String needAward);

    Single<List<PrivilegeGoods>> getPrivilegeGoodsInfo(String goodsIds, String channel, String moduleName);

    Single<UserGradeInfoResult> getUserGradeInfo(String auid, String type);

    Single<List<UserGradeUpInfo>> getUserGradeUpInfo(String auid, int type);

    void refreshAccountInfo();

    boolean isLogin();

    boolean needMove2VerifyPage(Activity activity, int verifyState, boolean isLock);

    /**
     * UserServiceProxy.logout always passes -1L as requestId. That is the same value
     * LoginListenerWrapper reports when a broadcast carries no request id.
     */
    void logout(Context context, long requestId);

    void registerSnsLoginListener(FragmentActivity hostActivity);

    boolean startSnsLogin(FragmentActivity hostActivity, long requestId, long sessionId, int snsType, boolean isLogoutFlow, String pageSource, String phoneNumber);

    void handleSnsLoginActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data);

    boolean isSnsSDKAndApkInstalled(Context context, int snsType);

    Single<Boolean> isDelAccount(String auid);
}
