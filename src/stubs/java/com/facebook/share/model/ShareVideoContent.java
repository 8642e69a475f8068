// Stand-in for the Facebook SDK (share): keeps what is shared, opens no other app.
package com.facebook.share.model;

/**
 * Immutable video share carrying a video and an optional hashtag, filled by chained Builder
 * setters and fixed when build copies them into final fields.
 */
public class ShareVideoContent extends ShareContent {
    public final ShareVideo video;
    public final ShareHashtag shareHashtag;

    private ShareVideoContent(Builder builder) {
        video = builder.video;
        shareHashtag = builder.shareHashtag;
    }

    public static class Builder {
        private ShareVideo video;
        private ShareHashtag shareHashtag;

        public Builder setVideo(ShareVideo video) {
            this.video = video;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            this.shareHashtag = shareHashtag;
            return this;
        }

        /**
         * Unset parts stay null; ShareDialog's show stores such content and reports success
         * without checking it.
         */
        public ShareVideoContent build() {
            return new ShareVideoContent(this);
        }
    }
}
