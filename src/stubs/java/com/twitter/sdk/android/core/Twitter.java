// Stand-in for the Twitter Kit SDK (sign-in): keeps the configuration, signs nobody in.
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
