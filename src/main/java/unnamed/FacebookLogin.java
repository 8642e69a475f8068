/*
 * Signs in with the Facebook SDK. performShare registers a result callback on LoginManager and
 * then asks for the read permissions in params.items. The SDK's result arrives only after the
 * activity forwards its onActivityResult here, and the registered callback then passes it to the
 * shared callback under type 28. handleRequest signs out.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * Facebook login handler (type 28): signs in with the Facebook SDK, asking for the read permissions
 * the sign-in names (its items), and hands the account's id and access token to the callback.
 */
public class FacebookLogin extends ShareHandler {

    /**
     * Routes activity results to the callback registered in performShare; one manager per handler.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public FacebookLogin(Context context) {
        super(context);
    }

    @Override
    public void performShare(Activity activity) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", result.getAccessToken().getUserId());
                bundle.putString("accesstoken", result.getAccessToken().getToken());
                // updatetime is the sign-in moment in milliseconds, as text.
                bundle.putString("updatetime", String.valueOf(System.currentTimeMillis()));
                if (callback != null) {
                    callback.onSuccess(28, bundle);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel(28);
                }
            }

            @Override
            public void onError(FacebookException error) {
                if (callback != null) {
                    // The SDK gives no numeric error code, so -1 is reported with the exception
                    // message.
                    callback.onError(28, -1, error.getMessage());
                }
            }
        });
        // params.items must hold Facebook read permission names; the login screen starts from the
        // given activity.
        LoginManager.getInstance().logInWithReadPermissions(activity, params.items);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the activity's own onActivityResult, or none of the three callbacks
        // fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Signs out of Facebook.
     */
    @Override
    public void handleRequest(Context context, int platform) {
        // Ignores the context and platform arguments and only clears the Facebook session.
        LoginManager.getInstance().logOut();
    }
}
