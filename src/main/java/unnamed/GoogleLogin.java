/*
 * Starts a Google sign-in that shows no screen. It builds options asking for the email and a
 * server auth code for the web client id from the app's resources, then calls silentSignIn. Both
 * listeners are tied to the activity, so the Tasks library drops them once that activity stops. On
 * success the email fills uid, name and nickname, and the auth code goes in accesstoken. On
 * failure the exception's message is passed on with code -1. Either result reaches the callback
 * only when one is set, always under platform 25.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Google login handler (type 25): signs in with Google and hands the account and its one-time
 * server auth code (as the access token the app's server checks) to the callback.
 */
public class GoogleLogin extends ShareHandler {

    public GoogleLogin(Context context) {
        super(context);
    }

    @Override
    public void performShare(Activity activity) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestServerAuthCode(activity.getString(R.string.default_web_client_id))
                .build();
        // silentSignIn succeeds only for an account that can be signed in without the user;
        // otherwise the failure listener runs.
        GoogleSignIn.getClient(activity, options).silentSignIn()
                .addOnSuccessListener(activity, new OnSuccessListener<GoogleSignInAccount>() {
                    @Override
                    public void onSuccess(GoogleSignInAccount account) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", account.getEmail());
                        bundle.putString("accesstoken", account.getServerAuthCode());
                        bundle.putString("name", account.getEmail());
                        bundle.putString("nickname", account.getEmail());
                        // A decimal string of epoch milliseconds at the moment the sign-in
                        // succeeded.
                        bundle.putString("updatetime", String.valueOf(System.currentTimeMillis()));
                        if (callback != null) {
                            callback.onSuccess(25, bundle);
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (callback != null) {
                            callback.onError(25, -1, e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void handleRequest(Context context, int platform) {
    }
}
