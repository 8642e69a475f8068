// Stand-in for the ByteDance open SDK (share): keeps what is shared, opens no other app.
package com.bytedance.sdk.open.aweme.base;

/** What a share request carries: an image or a video object. */
public class MediaContent {
    public Object mMediaObject;
}
