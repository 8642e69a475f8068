// Stand-in for the Sina Weibo SDK (share): keeps what is shared, opens no other app.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each message in SHARED. The client answers through the activity's result intent
 * ("_weibo_resp_errcode": 0 ok, 1 cancel, 2 fail), which doResultIntent reads.
 */
public class WbShareHandler {
    public static final List<WeiboMultiMessage> SHARED = new ArrayList<>();

    private boolean registered;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (registered && message != null) {
            SHARED.add(message);
        }
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra("_weibo_resp_errcode")) {
            return;
        }
        switch (intent.getIntExtra("_weibo_resp_errcode", 2)) {
            case 0:
                callback.onWbShareSuccess();
                break;
            case 1:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
