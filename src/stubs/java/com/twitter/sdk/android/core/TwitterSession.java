// Stand-in for the Twitter Kit SDK (sign-in): a signed-in Twitter account.
package com.twitter.sdk.android.core;

/**
 * Holds a signed-in Twitter account's auth token, numeric user id and user name, all fixed at
 * construction and read through getters. The TwitterAuthClient shown never builds one, as its
 * authorize always fails.
 */
public class TwitterSession {
    private final TwitterAuthToken authToken;
    private final long userId;
    private final String userName;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        this.authToken = authToken;
        this.userId = userId;
        this.userName = userName;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
