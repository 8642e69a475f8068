/*
 * Callback pair: a success notice, or a failure with error code and message.
 */
package com.selvanex.teldedex.router.user;

/**
 * Description : 用户信息修改回调
 */
public interface IUserInfoModifyListener {
    void onUserInfoModifySuccess();

    void onUserInfoModifyFailure(String errorCode, String msg);
}
