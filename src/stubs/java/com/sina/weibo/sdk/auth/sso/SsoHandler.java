// Stand-in for the Sina Weibo SDK (sign-in): signs nobody in; every authorisation fails at once.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        listener.onFailure(new WbConnectErrorMessage("-1", "Weibo sign-in is not available"));
    }

    /** No Weibo screen ever returns a result here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
