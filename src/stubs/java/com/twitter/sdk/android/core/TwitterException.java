// Stand-in for the Twitter Kit SDK (sign-in): why a Twitter request failed.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
