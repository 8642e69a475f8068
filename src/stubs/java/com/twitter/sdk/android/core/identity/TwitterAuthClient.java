// Stand-in for the Twitter Kit SDK (sign-in): signs nobody in; every authorisation fails at once.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        callback.failure(new TwitterException("Twitter sign-in is not available"));
    }

    public int getRequestCode() {
        return 140;
    }

    public void cancelAuthorize() {
    }

    /** No Twitter screen ever returns a result here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
