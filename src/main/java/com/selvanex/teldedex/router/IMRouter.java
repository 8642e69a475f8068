/*
 * Opening a chat goes through ARouter with the peer's id, nickname, avatar and keyboard flag as
 * extras. Chat service setup is handed to whichever module provides IIMFuncRouter, looked up at
 * call time through BizServiceManager.
 */
package com.selvanex.teldedex.router;

import android.app.Activity;
import android.content.Context;

import com.selvanex.teldedex.router.community.im.IIMFuncRouter;

/**
 * Opens a private chat and starts the chat service.
 */
public class IMRouter extends BaseRouter {
    public static final String URL_CHAT = "/VideoCommunity/Chat";

    /** enterAnim/exitAnim: the screen transition (0, 0 for the default one). */
    public static void startIMChatActivity(Activity activity, String auid, String nickname, String avatarUrl, boolean autoShowIme, int enterAnim, int exitAnim) {
        getRouterBuilder(URL_CHAT)
                .withString("key_chat_auid", auid)
                .withString("key_chat_nickname", nickname)
                .withString("key_chat_avatar", avatarUrl)
                .withBoolean("key_chat_auto_show_ime", autoShowIme)
                .withTransition(enterAnim, exitAnim)
                .navigation(activity);
    }

    public static void initIMService(Context context) {
        IIMFuncRouter imFuncRouter = BizServiceManager.getService(IIMFuncRouter.class);
        // With no provider registered, the chat service is not started and the call returns
        // silently.
        if (imFuncRouter != null) {
            imFuncRouter.initIMService(context);
        }
    }
}
