/*
 * Keeps one ShareHandler per sns type in a map inside a single shared instance, and builds each
 * one on first request from the caller's context. login, logout and getHandler all go through that
 * cache, so the handler that started a sign-in is the one that later gets the sign-in screen's
 * result. onActivityResult only reads the cache, so it does nothing for a type unless login,
 * logout or getHandler ran for that type first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes a social sign-in to the handler of its platform (Weibo 1, WeChat 7, QQ 10/11, Google 25,
 * Facebook 28, Twitter 29, Instagram 31, LINE 38) and keeps that handler for the sign-in screen's
 * result. A platform without a handler fails at once.
 */
public final class ShareLoginDispatcher {
    /**
     * A single static instance lets the handler cache outlive the screens that start sign-ins.
     */
    private static final ShareLoginDispatcher INSTANCE = new ShareLoginDispatcher();

    /**
     * Keys are sns types, so 10 and 11 each cache their own TencentLogin instance.
     */
    private final Map<Integer, ShareHandler> handlers = new HashMap<>();

    private ShareLoginDispatcher() {
    }

    public static ShareLoginDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the cached handler or builds one from context; an unsupported type returns null and
     * is not cached, so every call for it runs the switch again.
     */
    public ShareHandler getHandler(Context context, int snsType) {
        ShareHandler handler = handlers.get(snsType);
        if (handler == null) {
            switch (snsType) {
                case 1:
                    handler = new WeiboLogin(context);
                    break;
                case 7:
                    handler = new WechatLogin(context);
                    break;
                case 10:
                case 11:
                    handler = new TencentLogin(context);
                    break;
                case 25:
                    handler = new GoogleLogin(context);
                    break;
                case 28:
                    handler = new FacebookLogin(context);
                    break;
                case 29:
                    handler = new TwitterLogin(context);
                    break;
                case 31:
                    handler = new InstagramLoginHandler(context);
                    break;
                case 38:
                    handler = new LineLogin(context);
                    break;
                default:
                    return null;
            }
            // Cached so that later calls, including onActivityResult, reach this same instance.
            handlers.put(snsType, handler);
        }
        return handler;
    }

    /**
     * builder.type picks the platform; for an unsupported type the callback, if set, gets error
     * code -1 and no handler runs.
     */
    public void login(Activity activity, ShareParams.Builder builder) {
        ShareHandler handler = getHandler(activity, builder.type);
        if (handler == null) {
            if (builder.callback != null) {
                builder.callback.onError(builder.type, -1, "sign-in type " + builder.type + " is not supported");
            }
            return;
        }
        handler.share(activity, new ShareParams(builder, (byte) 0));
    }

    /**
     * Uses the map directly rather than getHandler, so a result for a type with no cached handler
     * is dropped instead of creating a handler.
     */
    public void onActivityResult(Activity activity, int snsType, int requestCode, int resultCode, Intent data) {
        ShareHandler handler = handlers.get(snsType);
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Ends the platform's sign-in; the handler reports it to callback.
     */
    public void logout(Context context, int snsType, ShareCallback callback) {
        // Unlike onActivityResult, this may create and cache a handler if none exists yet.
        ShareHandler handler = getHandler(context, snsType);
        if (handler != null) {
            handler.handleRequest(context, snsType, callback);
        }
    }
}
