// Stand-in for the Likee open SDK (share): keeps what is shared, opens no other app.
package sg.bigo.likeeopensdk.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Request type that a.ShareApi.a accepts and records.
 */
public class ShareContent {
    public static class Request {
        public final int sessionId;
        public final MediaContent medias;
        public final List<String> hashTags;

        /**
         * The hash tags are copied, but medias is the same MediaContent object the builder held,
         * so one MediaContent can back several requests.
         */
        private Request(Builder builder) {
            sessionId = builder.sessionId;
            medias = builder.medias;
            hashTags = new ArrayList<>(builder.hashTags);
        }

        public static class Builder {
            /**
             * Stays 0 (and medias stays null) when its setter is never called; build() checks
             * neither value.
             */
            private int sessionId;
            private MediaContent medias;
            private final List<String> hashTags = new ArrayList<>();

            public Builder setSessionId(int sessionId) {
                this.sessionId = sessionId;
                return this;
            }

            public Builder setMedias(MediaContent medias) {
                this.medias = medias;
                return this;
            }

            /**
             * Tags keep their call order, and duplicates are kept.
             */
            public Builder addHashTag(String hashTag) {
                hashTags.add(hashTag);
                return this;
            }

            /**
             * Each call makes a new Request from the builder's current values. Building again
             * after addHashTag gives a request with the extra tag, while the earlier request keeps
             * its shorter list.
             */
            public Request build() {
                return new Request(this);
            }
        }
    }
}
