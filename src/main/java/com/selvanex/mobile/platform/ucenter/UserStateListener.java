/*
 * Receives state codes: UserCenterManager sends 1 after login, 3 when cleared and 4 after refresh.
 */
package com.selvanex.mobile.platform.ucenter;

/**
 * 用户状态监听接口
 */
public interface UserStateListener {
    void onStateChanged(int state);
}
