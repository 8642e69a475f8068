/*
 * Handles QQ login through the Tencent SDK as platform id 10. The constructor creates the SDK
 * instance from the QQ app key and one TencentUiListener. performShare logs out any valid session
 * and starts login. onActivityResult hands the SDK's results to that listener, which turns them
 * into callback reports.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public final class TencentLogin extends ShareHandler {

    private IUiListener uiListener;
    private volatile Tencent tencent;

    public TencentLogin(Context context) {
        super(context);
        String qqAppKey = PlatformKeys.getInstance().getQqAppKey(context);

        tencent = Tencent.createInstance(qqAppKey,context.getApplicationContext());
        uiListener=new TencentUiListener(context);
    }

    @Override
    public void performShare(Activity activity) {

        // Logging out first means each call starts login without a live session.
        if (tencent.isSessionValid()){
            tencent.logout(activity);
        }

        tencent.login(activity, "get_simple_userinfo,add_share", uiListener);
    }


    @Override
    public void handleRequest(Context context, int platform) {
        // For this platform a request is answered only with a cancel for the given id.
        if (callback != null) {
            callback.onCancel(platform);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are forwarded to the SDK; any other result is ignored.
        if (requestCode == 10100 || requestCode== 11101){
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    class TencentUiListener implements IUiListener {
        private Context context;
        public TencentUiListener(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * The response is the SDK's JSON with openid, access_token and expires_in (seconds).
         */
        @Override
        public void onComplete(Object response) {
            JSONObject json = (JSONObject) response;
            Bundle bundle = new Bundle();
            // optString yields "" for absent keys, so missing fields still produce a complete
            // bundle.
            bundle.putString("uid", json.optString("openid"));
            bundle.putString("accesstoken", json.optString("access_token"));
            bundle.putString("expiredtime", json.optString("expires_in"));
            bundle.putString("updatetime", String.valueOf(System.currentTimeMillis()));
            if (callback != null) {
                callback.onSuccess(10, bundle);
            }
        }

        @Override
        public void onError(UiError error) {
            if (callback != null) {
                // The SDK's numeric code and message pass through unchanged.
                callback.onError(10, error.errorCode, error.errorMessage);
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel(10);
            }
        }
    }
}
