/*
 * Third-party authorization operations exposed as an ARouter IProvider. Every per-account call
 * selects the platform by an int snsType, and results of an auth flow arrive through
 * authorizeCallBack.
 */
package com.selvanex.teldedex.router.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.selvanex.teldedex.router.user.model.SnsAuthTransData;

/**
 * Description : 第三方授权相关的 API
 */
public interface ISnsAuthService extends IProvider {

    /**
     * 获取第三方授权账号的展示名字
     *
     */
    String getScreenNameBySnsType(int snsType);

    void auth(Activity activity, SnsAuthTransData.Builder builder);

    /**
     * Its parameters match those of Activity.onActivityResult, plus the snsType being authorized.
     */
    void authorizeCallBack(Activity activity, int requestCode, int resultCode, int snsType, Intent data);

    void unAuth(Context context, int snsType);

    void unregisterAuthListener();

    boolean isAuthed(int snsType);
}
