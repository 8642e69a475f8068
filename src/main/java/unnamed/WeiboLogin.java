/*
 * Handles Weibo login as platform id 1. The constructor installs the Weibo SDK with the Sina app
 * key, redirect URL and scope. performShare creates a fresh SsoHandler for the activity and starts
 * authorization. onActivityResult passes results to the latest handler, whose listener reports
 * success, cancel or failure to the callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public final class WeiboLogin extends ShareHandler {

    private SsoHandler ssoHandler;

    public WeiboLogin(Context context) {
        super(context);

        synchronized (this) {
            AuthInfo mAuthInfo = new AuthInfo(context,
                    PlatformKeys.getInstance().getSinaAppKey(context),
                    "https://redirect.example/default.html",
                    "statuses/upload, friendships/friends");
            WbSdk.install(context.getApplicationContext(), mAuthInfo);
        }

    }

    @Override
    public void performShare(Activity activity) {
        // Kept in a field because onActivityResult needs the same handler; results arriving before
        // the first call are dropped.
        ssoHandler = new SsoHandler(activity);
        WeiboAuthListener weiboAuthListener = new WeiboAuthListener(activity);
        ssoHandler.authorize(weiboAuthListener);
    }

    @Override
    public void handleRequest(Context context, int platform) {
        // As with QQ, a request is answered only with a cancel.
        if (callback != null) {
            callback.onCancel(platform);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    final class WeiboAuthListener implements WbAuthListener {
        private Context context;

        public WeiboAuthListener(Context context) {
            this.context = context;
        }

        @Override
        public void onSuccess(Oauth2AccessToken token) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", token.getUid());
            bundle.putString("accesstoken", token.getToken());
            // Seconds left, like the other platforms' "expiredtime".
            bundle.putString("expiredtime", String.valueOf((token.getExpiresTime() - System.currentTimeMillis()) / 1000));
            bundle.putString("updatetime", String.valueOf(System.currentTimeMillis()));
            if (callback != null) {
                callback.onSuccess(1, bundle);
            }
        }

        @Override
        public void cancel() {
            if (callback != null) {
                callback.onCancel(1);
            }
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            if (callback != null) {
                // The SDK's error code arrives as text and is converted with IntParser.parseInt,
                // given -1 as its second argument.
                callback.onError(1, IntParser.parseInt(errorMessage.getErrorCode(), -1), errorMessage.getErrorMessage());
            }
        }
    }
}
