package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Instagram login handler (type 31): opens the Instagram sign-in page through InstagramLogin and
 * hands the account it signs in to the callback; a page that closes without one is a failed
 * sign-in, with the page's message.
 */
public class InstagramLoginHandler extends ShareHandler implements InstagramLogin.ResultListener {

    public InstagramLoginHandler(Context context) {
        super(context);
    }

    @Override
    public void performShare(Activity activity) {
        InstagramLogin login = InstagramLogin.getInstance();
        login.activity = activity;
        login.listener = this;
        if (!login.login(new InstagramLogin.ActivityLauncher(activity)) && callback != null) {
            callback.onError(31, -1, "Instagram sign-in page not found");
        }
    }

    @Override
    public void onSuccess(String userId, String name, String accessToken) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", userId);
        bundle.putString("accesstoken", accessToken);
        bundle.putString("name", name);
        bundle.putString("nickname", name);
        bundle.putString("updatetime", String.valueOf(System.currentTimeMillis()));
        if (callback != null) {
            callback.onSuccess(31, bundle);
        }
    }

    /**
     * An authorisation code instead of a token: it goes to the app's server as the access token.
     */
    @Override
    public void onCode(String code) {
        onSuccess(null, null, code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0x1234: the sign-in page's request code (InstagramLogin.ActivityLauncher).
        if (requestCode == 0x1234 && resultCode != Activity.RESULT_OK && callback != null) {
            callback.onError(31, -1, data == null ? null : data.getStringExtra("error"));
        }
    }

    /**
     * Intentionally empty for this platform.
     */
    @Override
    public void handleRequest(Context context, int platform) {
    }
}
