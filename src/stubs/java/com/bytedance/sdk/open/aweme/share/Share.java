// Stand-in for the ByteDance open SDK (share): keeps what is shared, opens no other app.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;

import java.util.ArrayList;
import java.util.List;

public class Share {
    /** Every request handed to share(), oldest first. */
    public static final List<Request> SHARED = new ArrayList<>();

    public static class Request {
        public MediaContent mMediaContent;
        public ArrayList<String> mHashTagList;
        public String callerLocalEntry;
    }
}
