package com.selvanex.teldedex.router;

import android.app.Activity;
import android.content.Context;

import com.selvanex.teldedex.router.community.im.IIMFuncRouter;

/**
 * Opens a private chat and starts the chat service.
 */
public class IMRouter extends BaseRouter {
    public static final String URL_CHAT = "/VideoCommunity/Chat";

    public static void startIMChatActivity(Activity activity, String auid, String nickname, String avatarUrl, boolean autoShowIme, int chatType, int requestCode) {
        getRouterBuilder(URL_CHAT)
                .withString("key_chat_auid", auid)
                .withString("key_chat_nickname", nickname)
                .withString("key_chat_avatar", avatarUrl)
                .withBoolean("key_chat_auto_show_ime", autoShowIme)
                .withInt("chatType", chatType)
                .navigation(activity, requestCode);
    }

    public static void initIMService(Context context) {
        IIMFuncRouter imFuncRouter = BizServiceManager.getService(IIMFuncRouter.class);
        if (imFuncRouter != null) {
            imFuncRouter.initIMService(context);
        }
    }
}
