// Stand-in for the Twitter Kit SDK (sign-in): the kit's configuration.
package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Built only through the nested Builder, since the constructor is package-private. Each Builder
 * setter returns the builder for chaining, but logger drops its argument, so no log level is kept.
 * build copies the current auth config and debug flag into a new config, leaving an unset auth
 * config null and debug false.
 */
public class TwitterConfig {
    final TwitterAuthConfig authConfig;
    final boolean debug;

    TwitterConfig(TwitterAuthConfig authConfig, boolean debug) {
        this.authConfig = authConfig;
        this.debug = debug;
    }

    public static class Builder {
        private TwitterAuthConfig authConfig;
        private boolean debug;

        public Builder(Context context) {
        }

        public Builder logger(DefaultLogger logger) {
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.authConfig = authConfig;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(authConfig, debug);
        }
    }
}
