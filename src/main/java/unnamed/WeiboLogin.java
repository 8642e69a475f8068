package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Weibo single sign-on handler. Each constructed instance installs the SDK with a fixed redirect
 * URL and scope.
 */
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
    public void startShare(Activity activity) {
        // A new SsoHandler is created on each call. onActivityResult forwards to the latest one
        // and ignores results that arrive before any login.
        ssoHandler = new SsoHandler(activity);
        WeiboAuthListener weiboAuthListener = new WeiboAuthListener(activity);
        ssoHandler.authorize(weiboAuthListener);
    }

    /**
     * Only reports logout to the callback. No SDK logout happens here.
     */
    @Override
    public void startShareInContext(Context context, int platform) {
        if (callback != null) {
            callback.onLogout(platform);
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

    }
}
