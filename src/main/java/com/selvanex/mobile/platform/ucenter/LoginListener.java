/*
 * Callback for a login attempt: success, or failure with a code and message.
 */
package com.selvanex.mobile.platform.ucenter;

/**
 * 登录回调接口
 */
public interface LoginListener {
    void onSuccess();
    void onFailure(long responseCode, String message);
}
