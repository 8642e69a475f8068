// Stand-in for the Facebook SDK (share): keeps what is shared, opens no other app.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Immutable link share, assembled by its Builder: each setter returns the builder for chaining,
 * and build copies the url and quote into final fields.
 */
public class ShareLinkContent extends ShareContent {
    public final Uri contentUrl;
    public final String quote;

    private ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        quote = builder.quote;
    }

    public static class Builder {
        private Uri contentUrl;
        private String quote;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        /**
         * Fields left unset stay null in the built content, and later setter calls do not change
         * content already built.
         */
        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
