// Stand-in for the Facebook SDK (share): keeps what is shared, opens no other app.
package com.facebook.share;

public interface Sharer {
    class Result {
        public final String postId;

        public Result(String postId) {
            this.postId = postId;
        }
    }
}
