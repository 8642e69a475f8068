/*
 * Runs a silent Google sign-in and reports the outcome to a FragmentHolder through a single
 * onSignedIn call.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Google sign-in of the Google Photos category: signs in with the photos read scope and hands
 * the account's server auth code to the holder, which trades it for tokens.
 */
public final class SessionProvider {
    static final String PHOTOS_SCOPE = "https://www.googleapis.com/auth/photoslibrary.readonly";

    public void login(final Activity activity, final FragmentHolder holder) {
        if (activity == null) {
            return;
        }
        // Asks for a server auth code issued for the web client id in the default_web_client_id
        // resource, together with the photos read-only scope.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(PHOTOS_SCOPE))
                .requestServerAuthCode(activity.getString(R.string.default_web_client_id))
                .build();
        // silentSignIn shows no UI and relies on an earlier sign-in. Both listeners are bound to
        // the activity, so they are dropped when it stops.
        GoogleSignIn.getClient(activity, options).silentSignIn()
                .addOnSuccessListener(activity, new OnSuccessListener<GoogleSignInAccount>() {
                    @Override
                    public void onSuccess(GoogleSignInAccount account) {
                        holder.onSignedIn(account.getServerAuthCode());
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Every failure reports null, so the holder has to treat a null code as
                        // not signed in.
                        holder.onSignedIn(null);
                    }
                });
    }
}
