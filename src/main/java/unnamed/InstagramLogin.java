/*
 * Starts InstagramLoginActivity with the app id, secret and callback URL held by a process-wide
 * singleton. Callers fill the public fields, including activity, before calling login. login packs
 * those values into intent extras and hands the intent to an IntentStarter such as
 * ActivityLauncher.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry point for starting the Instagram login activity
 */
public class InstagramLogin {
    private volatile static InstagramLogin instance = null;
    public String appId;
    public String appSecret;
    public String callbackUrl;

    public Activity activity ;
    public ResultListener listener;


    public interface ResultListener {
        void onSuccess (String userId, String name, String accessToken);
        void onCode (String code);
    }

    /**
     * Double-checked locking on the volatile field yields one shared object even when several
     * threads make the first call together.
     */
    public static InstagramLogin getInstance() {
        if (instance == null) {
            synchronized (InstagramLogin.class) {
                if (instance == null) {
                    instance = new InstagramLogin();
                }
            }
        }
        return instance;
    }
    InstagramLogin(){

    }

    public final static class ActivityLauncher implements IntentStarter {
        private final Activity activity;

        public ActivityLauncher(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void startIntent(Intent intent) {
            // The result returns to this activity's onActivityResult under request code 0x1234.
            this.activity.startActivityForResult(intent, 0x1234);
        }
    }

    interface IntentStarter {
        void startIntent(Intent intent);
    }


    /**
     * Starts the Instagram login activity
     *
     * @param intentStarter helper class used to start the intent, e.g. {@link ActivityLauncher}
     *
     * @return false if the activity could not be found
     */
    public boolean login(IntentStarter intentStarter) {
        final Intent intent = new Intent();
        // activity must be set beforehand, since setClass takes the intent's target package from
        // it.
        intent.setClass(activity, InstagramLoginActivity.class);
        final Bundle b = new Bundle();
        b.putString("instagram_client_id", appId);
        b.putString("instagram_client_secret", appSecret);
        b.putString("instagram_callback_url", callbackUrl);
        intent.putExtras(b);

        // Only ActivityNotFoundException turns into false; any other exception from the starter
        // propagates to the caller.
        try {
            intentStarter.startIntent(intent);
        } catch (ActivityNotFoundException ignored) {
            return false;
        }
        return true;
    }

}
