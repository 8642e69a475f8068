// Stand-in for the Tencent QQ open SDK (share and sign-in): keeps what is shared, signs nobody in, opens no other app.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each share bundle in SHARED (with "target" set to qq, qzone or qzone_publish) and answers
 * the listener with onComplete at once.
 */
public class Tencent {
    public static final List<Bundle> SHARED = new ArrayList<>();

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        receive("qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        receive("qzone", params, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        receive("qzone_publish", params, listener);
    }

    private static void receive(String target, Bundle params, IUiListener listener) {
        Bundle copy = new Bundle(params);
        copy.putString("target", target);
        SHARED.add(copy);
        if (listener != null) {
            listener.onComplete(copy);
        }
    }

    /** No QQ session is ever opened. */
    public boolean isSessionValid() {
        return false;
    }

    public void logout(Context context) {
    }

    /** Signs nobody in: the listener is told at once that QQ sign-in is not available. */
    public void login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ sign-in is not available", null));
        }
    }

    /** No QQ screen ever returns a result here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
