/*
 * Contract of the chat module as an ARouter IProvider: setting up and tearing down the chat client
 * and service, reporting push-registration results, and controlling notifications.
 */
package com.selvanex.teldedex.router.community.im;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The chat module's service (IMFuncRouterImpl).
 */
public interface IIMFuncRouter extends IProvider {
    void initIMClientInside(Context context, int type, boolean inside);

    void uninitIMClient();

    void initIMService(Context context);

    void regiestrIMPushResult(Context context, String pushType, long resultCode, String token);

    void exitService();

    void setIMShowNotificationInBackgroud(boolean enabled);

    boolean checkIMServiceValid(Activity activity);

    void enableReceiveNotification(boolean enable);
}
