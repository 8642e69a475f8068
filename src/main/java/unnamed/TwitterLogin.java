/*
 * Handles Twitter login as platform id 29. The constructor initializes the Twitter SDK with the
 * keys from PlatformKeys and creates a TwitterAuthClient. performShare starts authorization with a
 * callback that turns the session into a success bundle or reports failure. onActivityResult must
 * hand the client its result for that callback to run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public class TwitterLogin extends ShareHandler {

    private static final String TAG = "pnv";
    public TwitterAuthClient authClient;

    public TwitterLogin(Context context) {
        super(context);
        String fabricApiKey = PlatformKeys.getInstance().getFabricApiKey(context);
        String fabricSecret = PlatformKeys.getInstance().getFabricSecret(context);

        TwitterConfig config = new TwitterConfig.Builder(context.getApplicationContext())
                .logger(new DefaultLogger(3))
                .twitterAuthConfig(new TwitterAuthConfig(fabricApiKey, fabricSecret))
                .debug(false)
                .build();
        Twitter.initialize(config);

        authClient = new TwitterAuthClient();
    }

    @Override
    public void performShare(Activity activity) {
        authClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = result.data;
                Bundle bundle = new Bundle();
                // The user name fills both name and nickname; no expiry is included, only the
                // token and the current time.
                bundle.putString("uid", String.valueOf(session.getUserId()));
                bundle.putString("accesstoken", session.getAuthToken().token);
                bundle.putString("name", session.getUserName());
                bundle.putString("nickname", session.getUserName());
                bundle.putString("updatetime", String.valueOf(System.currentTimeMillis()));
                if (callback != null) {
                    callback.onSuccess(29, bundle);
                }
            }

            @Override
            public void failure(TwitterException exception) {
                if (callback != null) {
                    // Failures carry code -1 with the exception's message.
                    callback.onError(29, -1, exception.getMessage());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (authClient != null && requestCode == authClient.getRequestCode()) {
            // A cancelled result is handled here and not forwarded: authorization is cancelled and
            // onCancel(29) is sent, so the SDK never receives this result.
            if (resultCode == Activity.RESULT_CANCELED) {
                authClient.cancelAuthorize();
                if (callback != null) {
                    callback.onCancel(29);
                }
                return;
            }
            // Other results for the client's request code go to the SDK, which then calls the
            // success or failure callback set in performShare.
            authClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void handleRequest(Context context, int platform) {

    }

}
