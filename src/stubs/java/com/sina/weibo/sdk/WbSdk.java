// Stand-in for the Sina Weibo SDK (share): keeps what is shared, opens no other app.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/** Answers as if the client were installed, so shares reach WbShareHandler. */
public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }

    public static boolean isWbInstall(Context context) {
        return true;
    }

    public static boolean supportMultiImage(Context context) {
        return true;
    }
}
