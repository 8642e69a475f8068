/*
 * Account operations exposed as an ARouter IProvider, so other modules look up an implementation
 * by this interface. Calls return RxJava Single or Observable results that the caller must
 * subscribe to, except refreshUserToken, which returns nothing.
 */
package com.selvanex.teldedex.router.user;

import com.alibaba.android.arouter.facade.template.IProvider;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Description : 跟账户相关的方法
 */
public interface IAccountAPI extends IProvider {

    /**
     * 账号 - 更新隐私状态
     */
    Single<Boolean> changePrivacy();

    Observable<JsonObject> bindOpenID(String openID, String openIDType, String config);

    /**
     * 账号 - 冻结原因
     */
    Single<JsonObject> getFreezeReason(String config);

    /**
     * 账号 - 更新用户权限
     */
    Single<Boolean> updateUserPrivilege(String config);

    /**
     * 刷新用户 Token
     * 
     * @param forceRefresh 是否强制更新
     */
    void refreshUserToken(boolean forceRefresh);
}
